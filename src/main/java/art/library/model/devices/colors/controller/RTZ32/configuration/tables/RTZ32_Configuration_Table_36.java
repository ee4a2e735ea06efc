/*
 * Reads and writes the sixteen group/type pairs in configuration.groupsType2, one pair per impulse
 * 1 to 16, in impulse order. Deserialize rebuilds every entry from the payload. Serialize writes
 * the same pairs back in the same order, two values per impulse.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group_Type;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_36 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_36() {
        super();
    }

    public RTZ32_Configuration_Table_36(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // 32 bytes is two one-byte values for each of the 16 impulses, so the payload is taken
        // byte by byte instead of merged.
        if (bytes.length == 16 * 2) {
            values = ArrayUtils.toIntArray(bytes);
        }

        // An existing array of the right size is kept, but every slot is still replaced with a new
        // object below.
        if (configuration.groupsType2 == null || configuration.groupsType2.length != 16) {
            configuration.groupsType2 = new RTZ32_Configuration_Group_Type[16];
        }

        int position = 0;
        for (int i = 0; i < 16; ++i) {
            configuration.groupsType2[i] = new RTZ32_Configuration_Group_Type();
            // impulse is not read from the payload; it comes from the slot position, so slot 0 is
            // impulse 1.
            configuration.groupsType2[i].impulse = i + 1;
            // These read the merged values, not the raw bytes, so a nibble payload gives whole
            // values.
            configuration.groupsType2[i].group = values[position++];
            configuration.groupsType2[i].type = values[position++];
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        // There is no null check here, so all 16 entries of groupsType2 must be present, as
        // deserialize leaves them.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < 16; ++i) {
            this.write(bos, configuration.groupsType2[i].group);
            this.write(bos, configuration.groupsType2[i].type);
        }

        bos.close();

        return bos.toByteArray();
    }
}
