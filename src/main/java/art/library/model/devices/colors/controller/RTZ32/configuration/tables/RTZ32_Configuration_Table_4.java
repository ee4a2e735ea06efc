/*
 * Maps each program's six variable phases to start and end times. Deserialize reads a fixed block
 * of twelve values per program, two per phase. Serialize fills any missing phase, sorts the
 * program's phases and writes them back as start/end pairs in that sorted order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_4 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_4() {
        super();
    }

    public RTZ32_Configuration_Table_4(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // 216 bytes matches twelve one-byte values per program when there are 18 programs; then
        // the bytes are used directly instead of merged.
        if (bytes.length == 216) {
            values = ArrayUtils.toIntArray(bytes);
        }

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // The array is resized to eight and filled only when absent or of another length;
            // slots 6 and 7 are never read from this table.
            if (configuration.programs[i].variablePhases == null || configuration.programs[i].variablePhases.length != 8) {
                configuration.programs[i].variablePhases = new RTZ32_Configuration_Program_VariablePhase[8];
                for (int j = 0; j < 8; ++j) {
                    configuration.programs[i].variablePhases[j] = new RTZ32_Configuration_Program_VariablePhase();
                }
            }

            // six phases per program, each a start/end pair
            for (int j = 0; j < 6; ++j) {
                configuration.programs[i].variablePhases[j] = new RTZ32_Configuration_Program_VariablePhase();
                configuration.programs[i].variablePhases[j].phase = j + 1;
                // Indexing is by position, not a running counter: program 2, phase 3 (j = 2) reads
                // start from values[28] and end from values[29].
                configuration.programs[i].variablePhases[j].startTime = values[12 * i + j * 2 + 0];
                configuration.programs[i].variablePhases[j].endTime = values[12 * i + j * 2 + 1];
            }
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // Only the first six slots are null-filled here; the variablePhases array itself must
            // already exist, as deserialize leaves it.
            for (int j = 0; j < 6; ++j) {
                if (configuration.programs[i].variablePhases[j] == null) {
                    configuration.programs[i].variablePhases[j] = new RTZ32_Configuration_Program_VariablePhase();
                }
            }
            // Sorting happens before writing, so phases go out in the order sortVariablePhases
            // leaves them, which can differ from the order deserialize stored; phase numbers are
            // not written.
            configuration.programs[i].sortVariablePhases();
            for (int j = 0; j < 6; ++j) {
                this.write(bos, configuration.programs[i].variablePhases[j].startTime);
                this.write(bos, configuration.programs[i].variablePhases[j].endTime);
            }
        }
        bos.close();

        return bos.toByteArray();
    }
}
