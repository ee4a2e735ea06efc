/*
 * Carries six increment values per program. Deserialize replaces each program's increments object
 * and fills increment1 to increment6 from the next six values. Serialize writes those six fields
 * per program in the same order, making a default object for any program that lacks one.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Increments;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_45 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_45() {
        super();
    }

    public RTZ32_Configuration_Table_45(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // 108 bytes is six one-byte values per program for 18 programs, so the bytes are taken one
        // per value.
        if (bytes.length == 108) {
            values = ArrayUtils.toIntArray(bytes);
        }

        // position advances six per program, so program i's increments start at values[6i];
        // program 3 reads values[18] to values[23].
        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            configuration.programs[i].increments = new RTZ32_Configuration_Program_Increments();

            configuration.programs[i].increments.increment1 = values[position++];
            configuration.programs[i].increments.increment2 = values[position++];
            configuration.programs[i].increments.increment3 = values[position++];
            configuration.programs[i].increments.increment4 = values[position++];
            configuration.programs[i].increments.increment5 = values[position++];
            configuration.programs[i].increments.increment6 = values[position++];
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // Null increments are replaced with a default object, so every program still
            // contributes six values and the layout stays aligned with deserialize.
            if (configuration.programs[i].increments == null) {
                configuration.programs[i].increments = new RTZ32_Configuration_Program_Increments();
            }

            this.write(bos, configuration.programs[i].increments.increment1);
            this.write(bos, configuration.programs[i].increments.increment2);
            this.write(bos, configuration.programs[i].increments.increment3);
            this.write(bos, configuration.programs[i].increments.increment4);
            this.write(bos, configuration.programs[i].increments.increment5);
            this.write(bos, configuration.programs[i].increments.increment6);
        }

        bos.close();

        return bos.toByteArray();
    }
}
