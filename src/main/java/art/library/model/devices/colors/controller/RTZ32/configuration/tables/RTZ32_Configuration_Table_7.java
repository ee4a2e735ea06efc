/*
 * Converts per-group yellow transition times, stored as four rows of MAXIMUM_NUMBER_GROUPS values.
 * Each value packs a simple time in its high nibble and a double time in its low nibble.
 * deserialize walks row i and then group j, gives a group a new four-element transitions array
 * when its array is missing or the wrong size, and creates a new transition object for every slot.
 * serialize walks the same order and writes 0 for any null transition.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group_Transition;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_7 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_7() {

    }

    public RTZ32_Configuration_Table_7(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A 128-byte payload is read one byte per value instead of through merge.
        if (data.length == 128) {
            merged = ArrayUtils.toIntArray(data);
        }
        // position advances row by row, so the value for row i and group j sits at index i *
        // MAXIMUM_NUMBER_GROUPS + j.
        int position = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; j++) {
                if (configuration.groups[j].transitions == null || configuration.groups[j].transitions.length != 4) {
                    configuration.groups[j].transitions = new RTZ32_Configuration_Group_Transition[4];
                }
                configuration.groups[j].transitions[i] = new RTZ32_Configuration_Group_Transition();
                // Example: 0x35 gives yellowTimeSimple 3 and yellowTimeDouble 5.
                configuration.groups[j].transitions[i].yellowTimeSimple = ((merged[position] >> 4) & 0x0f);
                configuration.groups[j].transitions[i].yellowTimeDouble = ((merged[position] >> 0) & 0x0f);
                position++;
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; j++) {
                // Each group's transitions array must already exist with at least four slots; only
                // a null element is accepted here, and it is written as 0.
                if (configuration.groups[j].transitions[i] != null) {
                    int datatimes = 0;
                    // Times are expected in the range 0-15. A simple time of 3 and a double time
                    // of 5 pack back to 0x35.
                    datatimes = datatimes + (configuration.groups[j].transitions[i].yellowTimeSimple << 4);
                    datatimes = datatimes + configuration.groups[j].transitions[i].yellowTimeDouble;
                    write(bos, datatimes);
                } else {
                    write(bos, 0);
                }
            }
        }
        bos.close();
        return bos.toByteArray();
    }
}
