/*
 * Reads and writes sixteen group-time records, one per trolley and slot, each packed into two
 * values that hold two four-bit fields apiece. deserialize creates any missing trolley structures
 * and splits each value into its high and low nibble. serialize rebuilds the values from the same
 * fields, in the same slot-major order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_71 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_71() {
        super();
    }

    public RTZ32_Configuration_Table_71(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);

        // 32 bytes is 4 x 4 x 2, the number of values read. At that length
        // ArrayUtils.toIntArray(data) is used in place of the merge result.
        if (data.length == 0x20) {
            merged = ArrayUtils.toIntArray(data);
        }

        if (configuration.trolleys == null) {
            configuration.trolleys = new RTZ32_Configuration_Trolleys();
        }

        if (configuration.trolleys.trolleys == null || configuration.trolleys.trolleys.length != 4) {
            configuration.trolleys.trolleys = new RTZ32_Configuration_Trolleys_Trolley[4];
        }

        int position = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (configuration.trolleys.trolleys[j] == null) {
                    configuration.trolleys.trolleys[j] = new RTZ32_Configuration_Trolleys_Trolley();
                }

                if (configuration.trolleys.trolleys[j].groupTimes == null || configuration.trolleys.trolleys[j].groupTimes.length != 4) {
                    configuration.trolleys.trolleys[j].groupTimes = new RTZ32_Configuration_Trolleys_Trolley_Times_Group[4];
                }

                configuration.trolleys.trolleys[j].groupTimes[i] = new RTZ32_Configuration_Trolleys_Trolley_Times_Group();
                // The high-nibble read leaves position unchanged and the low-nibble read advances
                // it, so both fields come from one value. For example, 0x5A gives pregreenTime 5
                // and minimumPassTime 10.
                configuration.trolleys.trolleys[j].groupTimes[i].pregreenTime = (merged[position] >> 4) & 0xF;
                configuration.trolleys.trolleys[j].groupTimes[i].minimumPassTime = merged[position++] & 0xF;
                // The second value of the pair is split the same way, which leaves position at the
                // start of the next record.
                configuration.trolleys.trolleys[j].groupTimes[i].minimumPassTimeDegraded = (merged[position] >> 4) & 0xF;
                configuration.trolleys.trolleys[j].groupTimes[i].minimumPassTimeDegradedContrary = merged[position++] & 0xF;
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // Each field must lie in the range 0 to 15 to survive a round trip, because
                // deserialize keeps only four bits of it. For example, pregreenTime 5 and
                // minimumPassTime 10 rebuild 0x5A.
                int value1 = 0;
                value1 += configuration.trolleys.trolleys[j].groupTimes[i].pregreenTime << 4;
                value1 += configuration.trolleys.trolleys[j].groupTimes[i].minimumPassTime;

                int value2 = 0;
                value2 += configuration.trolleys.trolleys[j].groupTimes[i].minimumPassTimeDegraded << 4;
                value2 += configuration.trolleys.trolleys[j].groupTimes[i].minimumPassTimeDegradedContrary;

                // value1 is written before value2 to match the order in which deserialize reads
                // them.
                write(bos, value1);
                write(bos, value2);
            }
        }

        bos.close();

        return bos.toByteArray();
    }
}
