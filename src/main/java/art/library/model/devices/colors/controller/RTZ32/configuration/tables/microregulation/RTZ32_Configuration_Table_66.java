/*
 * Reads and writes the phase of each of the eight microregulation accesses, one value per access
 * in access order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.microregulation;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_66 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_66() {
    }

    public RTZ32_Configuration_Table_66(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // An 8-byte payload, one byte per access, is read through ArrayUtils.toIntArray instead of
        // merge.
        if (data.length == 8) merged = ArrayUtils.toIntArray(data);
        // Nothing is created here. microregulation and its accesses array must already hold eight
        // entries, as table 65's deserialize leaves them.
        for (int i = 0; i < 8; i++) {
            configuration.microregulation.accesses[i].phase = merged[i];
        }
    }

    // 66
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (int i = 0; i < 8; i++) {
            if (configuration.microregulation != null) {
                // A null microregulation gives an empty result; otherwise exactly eight values are
                // written.
                write(bos, configuration.microregulation.accesses[i].phase);
            }
        }
        bos.close();
        return bos.toByteArray();
    }
}
