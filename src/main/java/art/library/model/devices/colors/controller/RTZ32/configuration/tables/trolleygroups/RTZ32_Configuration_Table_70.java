/*
 * Reads and writes sixteen approach-time records, one for each pair of slot index and trolley
 * index, each made of fourteen integer values. deserialize creates the trolleys container and each
 * trolley's approachTimes array when they are missing, then fills the records in slot-major order.
 * serialize walks the same nested loops and writes the same fourteen fields in the same order, so
 * the two methods must stay in step for a round trip. Both methods work directly on the
 * configuration.trolleys object.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Approach;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_70 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_70() {
        super();
    }

    public RTZ32_Configuration_Table_70(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        // The base deserialize receives the raw bytes before any decoding is done here.
        super.deserialize(configuration, data);
        int[] merged = merge(data);

        // 224 bytes is exactly 4 x 4 x 14, the number of values the loops read. At that length the
        // result of ArrayUtils.toIntArray(data) replaces the merge result. Otherwise merged must
        // hold at least 224 entries, or the reads go past its end.
        if (data.length == 0xE0) {
            merged = ArrayUtils.toIntArray(data);
        }

        if (configuration.trolleys == null) {
            configuration.trolleys = new RTZ32_Configuration_Trolleys();
        }

        // A trolleys array of any length other than four is replaced whole, and the trolleys it
        // held are dropped.
        if (configuration.trolleys.trolleys == null || configuration.trolleys.trolleys.length != 4) {
            configuration.trolleys.trolleys = new RTZ32_Configuration_Trolleys_Trolley[4];
        }

        // position advances by fourteen per record, so the record for slot i of trolley j starts
        // at (i * 4 + j) * 14. For slot 1 of trolley 2 that is (4 + 2) * 14 = 84.
        int position = 0;
        for (int i = 0; i < 4; i++) {
            // The outer loop is the slot and the inner loop is the trolley, so the four trolleys'
            // records for one slot sit next to each other. serialize nests its loops the same way.
            for (int j = 0; j < 4; j++) {
                if (configuration.trolleys.trolleys[j] == null) {
                    configuration.trolleys.trolleys[j] = new RTZ32_Configuration_Trolleys_Trolley();
                }

                // In practice this reallocation happens only on the first slot pass for a trolley.
                // Later passes find the four-entry array already in place, which keeps the slots
                // filled earlier.
                if (configuration.trolleys.trolleys[j].approachTimes == null || configuration.trolleys.trolleys[j].approachTimes.length != 4) {
                    configuration.trolleys.trolleys[j].approachTimes = new RTZ32_Configuration_Trolleys_Trolley_Times_Approach[4];
                }

                // Each slot gets a new record, so values from an earlier load are replaced rather
                // than merged.
                configuration.trolleys.trolleys[j].approachTimes[i] = new RTZ32_Configuration_Trolleys_Trolley_Times_Approach();
                configuration.trolleys.trolleys[j].approachTimes[i].announcementTime = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].approachTimePosition1 = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimePosition1 = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].approachTimePosition2 = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimePosition2 = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].approachTimePosition3 = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimePosition3 = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].approachTimePosition4 = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimePosition4 = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimeTrafficLight = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].delayTimeTrafficLight = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].detectionTimeDouble = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].cancellationTimeout = merged[position++];
                configuration.trolleys.trolleys[j].approachTimes[i].delayTimeDetectionCancellation = merged[position++];
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        // Fields are written in the exact order deserialize reads them. Every trolley and all four
        // of its approachTimes entries must already exist, because nothing here creates them.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].announcementTime);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].approachTimePosition1);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimePosition1);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].approachTimePosition2);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimePosition2);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].approachTimePosition3);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimePosition3);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].approachTimePosition4);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimePosition4);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].timeoutTimeTrafficLight);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].delayTimeTrafficLight);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].detectionTimeDouble);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].cancellationTimeout);
                write(bos, configuration.trolleys.trolleys[j].approachTimes[i].delayTimeDetectionCancellation);
            }
        }

        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
        // that was written.
        bos.close();

        return bos.toByteArray();
    }
}
