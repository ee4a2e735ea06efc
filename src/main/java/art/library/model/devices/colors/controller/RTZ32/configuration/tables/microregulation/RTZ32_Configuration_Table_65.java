/*
 * Reads and writes one configuration table that holds three level values for each of eight
 * microregulation accesses. deserialize turns the payload into ints. It creates the
 * microregulation object and its eight-slot accesses array when they are missing, then fills new
 * access objects numbered 1 to 8. serialize writes the same 24 values back in the same order.
 * Tables 66 and 68 later store phase and delay on the objects created here.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.microregulation;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Microregulation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Microregulation_Access;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_65 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_65() {
    }

    public RTZ32_Configuration_Table_65(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A payload of exactly 24 bytes, three per access, takes its values from
        // ArrayUtils.toIntArray instead of merge.
        if (data.length == 24) merged = ArrayUtils.toIntArray(data);
        if (configuration.microregulation == null) configuration.microregulation = new RTZ32_Configuration_Microregulation();
        if (configuration.microregulation.accesses == null || configuration.microregulation.accesses.length != 8) {
            configuration.microregulation.accesses = new RTZ32_Configuration_Microregulation_Access[8];
        }
        int position = 0;
        // Values come as consecutive A, B, C triples, so access i reads positions 3i to 3i+2. For
        // example, the third access (number 3) reads positions 6, 7 and 8. Each slot gets a new
        // object, so any phase or delay set on it earlier is lost.
        for (int i = 0; i < 8; i++) {
            configuration.microregulation.accesses[i] = new RTZ32_Configuration_Microregulation_Access();
            configuration.microregulation.accesses[i].number = i + 1;
            configuration.microregulation.accesses[i].levelA = merged[position++];
            configuration.microregulation.accesses[i].levelB = merged[position++];
            configuration.microregulation.accesses[i].levelC = merged[position++];
        }
    }

    // 65
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        // Writes 24 values in the triple order read above. A null microregulation writes nothing
        // and returns an empty array; otherwise accesses must hold eight non-null entries.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (int i = 0; i < 8; i++) {
            if (configuration.microregulation != null) {
                write(bos, configuration.microregulation.accesses[i].levelA);
                write(bos, configuration.microregulation.accesses[i].levelB);
                write(bos, configuration.microregulation.accesses[i].levelC);
            }
        }
        bos.close();
        return bos.toByteArray();
    }
}
