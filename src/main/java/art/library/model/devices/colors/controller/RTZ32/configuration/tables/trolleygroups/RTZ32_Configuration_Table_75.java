/*
 * Reads and writes tolerance and inhibition times for the four trolley time records held in
 * configuration.trolleys.times. deserialize rebuilds all four records from eight consecutive
 * values and numbers them from one. serialize writes the same two fields per record in the same
 * order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Times;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_75 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_75() {
        super();
    }

    public RTZ32_Configuration_Table_75(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);

        // Eight bytes is 4 x 2 values. At that length ArrayUtils.toIntArray(data) replaces the
        // merge result.
        if (data.length == 0x08) {
            merged = ArrayUtils.toIntArray(data);
        }

        if (configuration.trolleys == null) {
            configuration.trolleys = new RTZ32_Configuration_Trolleys();
        }

        // A times array of any other length is replaced, and the loop then gives every slot a new
        // record.
        if (configuration.trolleys.times == null || configuration.trolleys.times.length != 4) {
            configuration.trolleys.times = new RTZ32_Configuration_Trolleys_Times[4];
        }

        int position = 0;
        for (int i = 0; i < 4; i++) {
            configuration.trolleys.times[i] = new RTZ32_Configuration_Trolleys_Times();
            configuration.trolleys.times[i].number = i + 1;
            // Record i reads positions 2i and 2i + 1, so the record numbered 3 (i = 2) uses values
            // 4 and 5.
            configuration.trolleys.times[i].toleranceTime = merged[position++];
            configuration.trolleys.times[i].inhibitionTime = merged[position++];
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // configuration.trolleys and all four times entries must already be set, because serialize
        // creates none of them.
        for (int i = 0; i < 4; i++) {
            write(bos, configuration.trolleys.times[i].toleranceTime);
            write(bos, configuration.trolleys.times[i].inhibitionTime);
        }

        bos.close();

        return bos.toByteArray();
    }
}
