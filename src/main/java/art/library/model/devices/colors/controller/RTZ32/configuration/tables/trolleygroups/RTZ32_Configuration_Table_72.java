/*
 * Reads and writes one packed value for each of eight trolley entries in every program, with a
 * two-bit type in the top bits and a six-bit maximum wait time below it. deserialize walks
 * configuration.programs up to RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS and creates trolley data as
 * needed. serialize writes the entries back in the same program-then-entry order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Times1;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_72 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_72() {
        super();
    }

    public RTZ32_Configuration_Table_72(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);

        // At 144 bytes the result of ArrayUtils.toIntArray(data) replaces the merge result.
        if (data.length == 0x90) {
            merged = ArrayUtils.toIntArray(data);
        }

        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            // A program must already exist at every index below the constant; only the trolley
            // part beneath it is created here.
            RTZ32_Configuration_Program program = configuration.programs[i];

            if (program.trolley == null) {
                program.trolley = new RTZ32_Configuration_Program_Trolley();
            }

            if (program.trolley.times1 == null || program.trolley.times1.length != 8) {
                program.trolley.times1 = new RTZ32_Configuration_Program_Trolley_Times1[8];
            }

            // Entry j of program i is read from position i * 8 + j.
            for (int j = 0; j < 8; j++) {
                program.trolley.times1[j] = new RTZ32_Configuration_Program_Trolley_Times1();
                // 0xC5 splits into type 3 from bits 7-6 and maximumWaitTime 5 from bits 5-0.
                // Reading the type does not advance position.
                program.trolley.times1[j].type = (merged[position] >> 6) & 3;
                program.trolley.times1[j].maximumWaitTime = merged[position++] & 0x3F;
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            RTZ32_Configuration_Program program = configuration.programs[i];

            if (program.trolley == null) {
                program.trolley = new RTZ32_Configuration_Program_Trolley();
            }

            for (int j = 0; j < 8; j++) {
                int value1 = 0;

                if (program.trolley.times1[j] == null) {
                    program.trolley.times1[j] = new RTZ32_Configuration_Program_Trolley_Times1();
                }

                // type must fit in two bits and maximumWaitTime in six for the value to come back
                // unchanged, because deserialize masks them with 3 and 0x3F.
                value1 += program.trolley.times1[j].type << 6;
                value1 += program.trolley.times1[j].maximumWaitTime;

                write(bos, value1);
            }
        }

        bos.close();

        return bos.toByteArray();
    }
}
