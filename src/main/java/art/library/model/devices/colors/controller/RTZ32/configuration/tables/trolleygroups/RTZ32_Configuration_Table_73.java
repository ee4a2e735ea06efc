/*
 * Reads and writes, for every program, three retractable windows given as start and end times,
 * followed by four cancellation entries given as time and timeout. Each program therefore takes
 * fourteen consecutive values. deserialize creates the program's trolley, retractables and
 * cancellations containers when they are absent or the wrong size. serialize emits the same fields
 * in the same order, creating only the missing entries inside arrays that must already exist.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Cancellation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_73 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_73() {
        super();
    }

    public RTZ32_Configuration_Table_73(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);

        // At 252 bytes, ArrayUtils.toIntArray(data) supplies the values in place of merge.
        if (data.length == 0xFC) {
            merged = ArrayUtils.toIntArray(data);
        }

        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            // configuration.programs must hold a program at every index below
            // MAXIMUM_NUMBER_PROGRAMS.
            RTZ32_Configuration_Program program = configuration.programs[i];

            if (program.trolley == null) {
                program.trolley = new RTZ32_Configuration_Program_Trolley();
            }

            // An array of the wrong length is replaced whole, and the loops below then refill
            // every slot with a new object.
            if (program.trolley.retractables == null || program.trolley.retractables.length != 3) {
                program.trolley.retractables = new RTZ32_Configuration_Program_Trolley_Retractable[3];
            }

            if (program.trolley.cancellations == null || program.trolley.cancellations.length != 4) {
                program.trolley.cancellations = new RTZ32_Configuration_Program_Trolley_Cancellation[4];
            }

            // Within a program the six retractable values come first. Program 2 starts at 2 * 14 =
            // 28, so its first cancellation time is at 28 + 6 = 34.
            for (int j = 0; j < 3; j++) {
                program.trolley.retractables[j] = new RTZ32_Configuration_Program_Trolley_Retractable();
                program.trolley.retractables[j].startTime = merged[position++];
                program.trolley.retractables[j].endTime = merged[position++];
            }

            for (int j = 0; j < 4; j++) {
                program.trolley.cancellations[j] = new RTZ32_Configuration_Program_Trolley_Cancellation();
                program.trolley.cancellations[j].time = merged[position++];
                program.trolley.cancellations[j].timeout = merged[position++];
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            RTZ32_Configuration_Program program = configuration.programs[i];

            // Retractables are written before cancellations, mirroring the read order.
            // program.trolley and both arrays must already exist, while null entries inside them
            // are replaced by new default objects before writing.
            for (int j = 0; j < 3; j++) {
                if (program.trolley.retractables[j] == null) {
                    program.trolley.retractables[j] = new RTZ32_Configuration_Program_Trolley_Retractable();
                }

                write(bos, program.trolley.retractables[j].startTime);
                write(bos, program.trolley.retractables[j].endTime);
            }

            for (int j = 0; j < 4; j++) {
                if (program.trolley.cancellations[j] == null) {
                    program.trolley.cancellations[j] = new RTZ32_Configuration_Program_Trolley_Cancellation();
                }

                write(bos, program.trolley.cancellations[j].time);
                write(bos, program.trolley.cancellations[j].timeout);
            }
        }

        bos.close();

        return bos.toByteArray();
    }
}
