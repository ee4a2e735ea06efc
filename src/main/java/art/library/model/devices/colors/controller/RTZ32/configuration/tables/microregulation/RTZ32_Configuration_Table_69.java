/*
 * Reads and writes three microregulation values, abort1, abort2 and recover, in that order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.microregulation;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_69 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_69() {
    }

    public RTZ32_Configuration_Table_69(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A payload of exactly 3 bytes is read through ArrayUtils.toIntArray instead of merge.
        if (data.length == 3) merged = ArrayUtils.toIntArray(data);
        // microregulation must already exist. Unlike table 65's deserialize, this method does not
        // create it.
        configuration.microregulation.abort1 = merged[0];
        configuration.microregulation.abort2 = merged[1];
        configuration.microregulation.recover = merged[2];
    }

    // 69
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // A null microregulation gives an empty array; otherwise the three values are written in
        // read order.
        if (configuration.microregulation != null) {
            write(bos, configuration.microregulation.abort1);
            write(bos, configuration.microregulation.abort2);
            write(bos, configuration.microregulation.recover);
        }
        bos.close();
        return bos.toByteArray();
    }
}
