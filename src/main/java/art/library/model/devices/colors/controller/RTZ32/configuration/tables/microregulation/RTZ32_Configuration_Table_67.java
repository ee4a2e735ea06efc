/*
 * Reads and writes nine microregulation settings in a fixed order: levels F1 to F3, then
 * priorities F1 to F3, then congestion values F1 to F3.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.microregulation;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_67 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_67() {
    }

    public RTZ32_Configuration_Table_67(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // Exactly 9 bytes means one byte per setting, taken through ArrayUtils.toIntArray instead
        // of merge.
        if (data.length == 9) merged = ArrayUtils.toIntArray(data);
        // Positions 0-2 are levels, 3-5 priorities and 6-8 congestion values, so priorityF2 comes
        // from position 4. microregulation must already exist, as it does after table 65's
        // deserialize.
        configuration.microregulation.levelF1 = merged[0];
        configuration.microregulation.levelF2 = merged[1];
        configuration.microregulation.levelF3 = merged[2];
        configuration.microregulation.priorityF1 = merged[3];
        configuration.microregulation.priorityF2 = merged[4];
        configuration.microregulation.priorityF3 = merged[5];
        configuration.microregulation.congestionF1 = merged[6];
        configuration.microregulation.congestionF2 = merged[7];
        configuration.microregulation.congestionF3 = merged[8];
    }

    // 67
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Writes in the order the values are read, so the output parses back into the same fields.
        // A null microregulation gives an empty array.
        if (configuration.microregulation != null) {
            write(bos, configuration.microregulation.levelF1);
            write(bos, configuration.microregulation.levelF2);
            write(bos, configuration.microregulation.levelF3);
            write(bos, configuration.microregulation.priorityF1);
            write(bos, configuration.microregulation.priorityF2);
            write(bos, configuration.microregulation.priorityF3);
            write(bos, configuration.microregulation.congestionF1);
            write(bos, configuration.microregulation.congestionF2);
            write(bos, configuration.microregulation.congestionF3);
        }
        bos.close();
        return bos.toByteArray();
    }
}
