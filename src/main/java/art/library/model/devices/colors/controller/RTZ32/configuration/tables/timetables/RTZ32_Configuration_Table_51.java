/*
 * Reads and writes four fixed-program values in this order: fixedProgram, fixedProgramDay,
 * fixedTable, fixedTableDay. Each deserialize replaces the fixedProgram object. serialize writes
 * defaults when none is present.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.timetables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Fixed_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_51 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_51() {
    }

    public RTZ32_Configuration_Table_51(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // Exactly 4 bytes, one per value, are read through ArrayUtils.toIntArray instead of merge.
        if (data.length == 4) merged = ArrayUtils.toIntArray(data);
        configuration.fixedProgram = new RTZ32_Configuration_Fixed_Program();
        configuration.fixedProgram.fixedProgram = merged[0];
        configuration.fixedProgram.fixedProgramDay = merged[1];
        configuration.fixedProgram.fixedTable = merged[2];
        configuration.fixedProgram.fixedTableDay = merged[3];
    }

    // 51
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Creating the default stores it in configuration as a side effect, so it stays in place
        // after serialize returns.
        if (configuration.fixedProgram == null) configuration.fixedProgram = new RTZ32_Configuration_Fixed_Program();
        write(bos, configuration.fixedProgram.fixedProgram);
        write(bos, configuration.fixedProgram.fixedProgramDay);
        write(bos, configuration.fixedProgram.fixedTable);
        write(bos, configuration.fixedProgram.fixedTableDay);
        bos.close();
        return bos.toByteArray();
    }
}
