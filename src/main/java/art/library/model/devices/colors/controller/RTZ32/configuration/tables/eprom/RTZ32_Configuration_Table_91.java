/*
 * Reads the group incompatibility matrix as bit flags. For each group i, MAXIMUM_NUMBER_GROUPS / 8
 * consecutive values are read, and bit b of the value for column block j sets incompatibilities[j
 * + b]. serialize always throws, so this table can only be read.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.eprom;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

public class RTZ32_Configuration_Table_91 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_91() {

    }

    public RTZ32_Configuration_Table_91(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A 128-byte payload is used byte for byte instead of the merge result.
        if (data.length == 128) {
            merged = ArrayUtils.toIntArray(data);
        }
        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i++) {
            // j moves in steps of 8, one value per block. Example: the value 0x05 for j = 0 sets
            // incompatibilities[0] and [2] to true and the other six to false. The array needs
            // MAXIMUM_NUMBER_GROUPS entries.
            for (int j = 0; j < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; j += 8) {
                int value = merged[position++];
                configuration.groups[i].incompatibilities[j + 0] = ((value >> 0) & 1) > 0;
                configuration.groups[i].incompatibilities[j + 1] = ((value >> 1) & 1) > 0;
                configuration.groups[i].incompatibilities[j + 2] = ((value >> 2) & 1) > 0;
                configuration.groups[i].incompatibilities[j + 3] = ((value >> 3) & 1) > 0;
                configuration.groups[i].incompatibilities[j + 4] = ((value >> 4) & 1) > 0;
                configuration.groups[i].incompatibilities[j + 5] = ((value >> 5) & 1) > 0;
                configuration.groups[i].incompatibilities[j + 6] = ((value >> 6) & 1) > 0;
                configuration.groups[i].incompatibilities[j + 7] = ((value >> 7) & 1) > 0;
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        // Writing this table is refused unconditionally.
        throw new Exception("Not allowed");
    }
}
