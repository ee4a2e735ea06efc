/*
 * Copies one value per group into minimumRedLampFlashing, with value i going to groups[i]. The
 * values come from the raw bytes when there is exactly one byte per group, and from merge(data)
 * otherwise. serialize always throws, so this table can only be read.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.eprom;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

public class RTZ32_Configuration_Table_94 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_94() {

    }

    public RTZ32_Configuration_Table_94(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        if (data.length == RTZ32_Constants.MAXIMUM_NUMBER_GROUPS) {
            merged = ArrayUtils.toIntArray(data);
        }
        // merged needs at least MAXIMUM_NUMBER_GROUPS entries, or the loop fails with an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i++) {
            configuration.groups[i].minimumRedLampFlashing = merged[i];
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        throw new Exception("Not allowed");
    }
}
