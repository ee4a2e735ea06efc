/*
 * Loads and stores the start and end times of the last two variable phases of every program. These
 * sit in slots 6 and 7 of variablePhases and carry phase numbers 7 and 8. Both methods walk the
 * programs in index order and handle slot 6 before slot 7, start before end, so each program takes
 * four consecutive values.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_79 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_79() {
    }

    public RTZ32_Configuration_Table_79(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);

        int[] merged = merge(data);
        // Exactly 72 raw bytes are taken as one value per byte; any other length goes through the
        // base class's merge.
        if (data.length == 72)
            merged = ArrayUtils.toIntArray(data);

        // k runs across all programs, so program 0 reads merged[0..3] and program 1 reads
        // merged[4..7].
        for (int i = 0, k = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++)
            for (int j = 0; j < 2; j++) {
                configuration.programs[i].variablePhases[6 + j] = new RTZ32_Configuration_Program_VariablePhase();
                configuration.programs[i].variablePhases[6 + j].phase = 7 + j;
                configuration.programs[i].variablePhases[6 + j].startTime = merged[k++];
                configuration.programs[i].variablePhases[6 + j].endTime = merged[k++];
            }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++)
            for (int j = 0; j < 2; j++) {
                // A missing slot is filled with a new empty phase, so its default times are
                // written and every program still takes four values.
                if (configuration.programs[i].variablePhases[6 + j] == null)
                    configuration.programs[i].variablePhases[6 + j] = new RTZ32_Configuration_Program_VariablePhase();

                write(bos, configuration.programs[i].variablePhases[6 + j].startTime);
                write(bos, configuration.programs[i].variablePhases[6 + j].endTime);
            }

        bos.close();
        return bos.toByteArray();
    }
}
