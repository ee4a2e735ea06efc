/*
 * Packs three trolley synchronization settings of every program into one value per program, and
 * unpacks them again. Deserialize reads value i for program i and splits it into two-bit fields.
 * Serialize rebuilds each value from the same fields and writes the values in program order, so a
 * value written out reads back unchanged as long as every field stays within 0 to 3.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Times2;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_78 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_78() {
    }

    public RTZ32_Configuration_Table_78(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);

        // The base class's merge result is used unless the raw data holds exactly one byte per
        // program; in that case each byte is taken directly as that program's value.
        int[] merged = merge(data);
        if (data.length == RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS)
            merged = ArrayUtils.toIntArray(data);

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            RTZ32_Configuration_Program program = configuration.programs[i];

            if (program.trolley == null)
                program.trolley = new RTZ32_Configuration_Program_Trolley();
            // times2 is always replaced, so settings from an earlier load are dropped even when
            // trolley already existed.
            program.trolley.times2 = new RTZ32_Configuration_Program_Trolley_Times2();

            // Bits 0-1 give the type, bits 2-3 the maximum adjust time and bits 4-5 the direction;
            // for example, 54 yields type 2, adjust 1 and direction 3.
            program.trolley.times2.synchronizationType = merged[i] & 3;
            program.trolley.times2.synchronizationMaximumAdjustTime = (merged[i] >> 2) & 3;
            program.trolley.times2.synchronizationDirection = (merged[i] >> 4) & 3;
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            RTZ32_Configuration_Program program = configuration.programs[i];

            int value1 = 0;
            // Only times2 is created on demand here, so program.trolley must already exist.
            if (program.trolley.times2 == null)
                program.trolley.times2 = new RTZ32_Configuration_Program_Trolley_Times2();
            value1 += program.trolley.times2.synchronizationType;
            // The fields are added without masking, so each must stay within 0 to 3; type 2,
            // adjust 1 and direction 3 give 2 + 4 + 48 = 54.
            value1 += program.trolley.times2.synchronizationMaximumAdjustTime << 2;
            value1 += program.trolley.times2.synchronizationDirection << 4;

            write(bos, value1);
        }

        bos.close();
        return bos.toByteArray();
    }
}
