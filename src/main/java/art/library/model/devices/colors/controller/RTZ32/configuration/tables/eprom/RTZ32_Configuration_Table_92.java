/*
 * Reads one incompatibilityNoRed flag per group, with eight groups packed into each value. The
 * value read at step i covers the groups that getGroup returns for the numbers i+1 to i+8, and bit
 * 0 goes to i+1. When getGroup returns null for a number, that group is skipped and its bit is
 * ignored. serialize always throws, so this table can only be read.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.eprom;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

public class RTZ32_Configuration_Table_92 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_92() {

    }

    public RTZ32_Configuration_Table_92(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A four-byte payload is used byte for byte. The loop reads MAXIMUM_NUMBER_GROUPS / 8
        // values, one for every block of eight groups.
        if (data.length == 4) {
            merged = ArrayUtils.toIntArray(data);
        }
        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i += 8) {
            // Bit b of this value belongs to group number i + b + 1. Example: with i = 8 and value
            // 0x81, groups 9 and 16 are set to true and groups 10 to 15 to false.
            int value = merged[position++];
            RTZ32_Configuration_Group g1 = configuration.getGroup(i + 1);
            RTZ32_Configuration_Group g2 = configuration.getGroup(i + 2);
            RTZ32_Configuration_Group g3 = configuration.getGroup(i + 3);
            RTZ32_Configuration_Group g4 = configuration.getGroup(i + 4);
            RTZ32_Configuration_Group g5 = configuration.getGroup(i + 5);
            RTZ32_Configuration_Group g6 = configuration.getGroup(i + 6);
            RTZ32_Configuration_Group g7 = configuration.getGroup(i + 7);
            RTZ32_Configuration_Group g8 = configuration.getGroup(i + 8);
            // Only groups that exist receive a flag. A null group leaves its bit unused, and no
            // other field is touched.
            if (g1 != null) {
                g1.incompatibilityNoRed = ((value >> 0) & 1) == 1;
            }
            if (g2 != null) {
                g2.incompatibilityNoRed = ((value >> 1) & 1) == 1;
            }
            if (g3 != null) {
                g3.incompatibilityNoRed = ((value >> 2) & 1) == 1;
            }
            if (g4 != null) {
                g4.incompatibilityNoRed = ((value >> 3) & 1) == 1;
            }
            if (g5 != null) {
                g5.incompatibilityNoRed = ((value >> 4) & 1) == 1;
            }
            if (g6 != null) {
                g6.incompatibilityNoRed = ((value >> 5) & 1) == 1;
            }
            if (g7 != null) {
                g7.incompatibilityNoRed = ((value >> 6) & 1) == 1;
            }
            if (g8 != null) {
                g8.incompatibilityNoRed = ((value >> 7) & 1) == 1;
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        // Writing this table is refused unconditionally.
        throw new Exception("Not allowed");
    }
}
