/*
 * Reads and writes one value per group, the fictitious field, for every slot up to
 * MAXIMUM_NUMBER_GROUPS. deserialize first passes data to the base class, then takes the values
 * from merge(data), except that a payload of exactly one byte per group is converted directly.
 * serialize writes the same field for each group, in the same index order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_46 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_46() {

    }

    public RTZ32_Configuration_Table_46(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // When there is exactly one byte per group, the raw bytes become the values directly and
        // the merge result is discarded.
        if (data.length == RTZ32_Constants.MAXIMUM_NUMBER_GROUPS) {
            merged = ArrayUtils.toIntArray(data);
        }
        int position = 0;
        // Value k goes to groups[k], so merged needs at least MAXIMUM_NUMBER_GROUPS entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i++) {
            configuration.groups[i].fictitious = merged[position++];
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The values are written in the group order that deserialize reads them.
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i++) {
            write(bos, configuration.groups[i].fictitious);
        }
        bos.close();
        return bos.toByteArray();
    }
}
