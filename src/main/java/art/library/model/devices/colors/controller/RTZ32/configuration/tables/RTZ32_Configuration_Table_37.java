/*
 * Reads and writes the sixteen group/type pairs in configuration.groupsType3, one pair per impulse
 * 1 to 16, laid out like the groupsType2 table. Deserialize creates a fresh entry for every
 * impulse from consecutive values. Serialize emits group then type for each entry in the same
 * order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group_Type;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_37 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_37() {
        super();
    }

    public RTZ32_Configuration_Table_37(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // With 32 bytes, each byte is one value, matching two values for each of the 16 impulses.
        if (bytes.length == 16 * 2) {
            values = ArrayUtils.toIntArray(bytes);
        }

        // The array is only reallocated when absent or not 16 long; its slots are overwritten
        // either way.
        if (configuration.groupsType3 == null || configuration.groupsType3.length != 16) {
            configuration.groupsType3 = new RTZ32_Configuration_Group_Type[16];
        }

        int position = 0;
        for (int i = 0; i < 16; ++i) {
            configuration.groupsType3[i] = new RTZ32_Configuration_Group_Type();
            // The impulse number is derived from the index (index 4 is impulse 5) and is never
            // stored in the payload.
            configuration.groupsType3[i].impulse = i + 1;
            // These read the merged values, not the raw bytes, so a nibble payload gives whole
            // values.
            configuration.groupsType3[i].group = values[position++];
            configuration.groupsType3[i].type = values[position++];
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        // Serialize expects all 16 groupsType3 entries to exist, which deserialize guarantees.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < 16; ++i) {
            this.write(bos, configuration.groupsType3[i].group);
            this.write(bos, configuration.groupsType3[i].type);
        }

        bos.close();

        return bos.toByteArray();
    }
}
