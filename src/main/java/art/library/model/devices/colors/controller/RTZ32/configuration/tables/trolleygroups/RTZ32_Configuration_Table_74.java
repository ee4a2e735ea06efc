/*
 * Reads and writes pedestrian times for four trolleys across six pedestrian entries. Each entry
 * holds one minimum green time shared by all trolleys, then a pair of safety times per trolley,
 * which makes nine values per entry and 54 in all. deserialize copies the shared value into every
 * trolley's record. serialize takes that value from trolley 0 alone, and it creates any missing
 * trolley, pedestrians array or record with defaults before writing.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_74 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_74() {
        super();
    }

    public RTZ32_Configuration_Table_74(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);

        // 54 is 6 x (1 + 4 x 2). At that length ArrayUtils.toIntArray(data) is used instead of
        // merge.
        if (data.length == 54) {
            merged = ArrayUtils.toIntArray(data);
        }

        if (configuration.trolleys == null) {
            configuration.trolleys = new RTZ32_Configuration_Trolleys();
        }

        if (configuration.trolleys.trolleys == null || configuration.trolleys.trolleys.length != 4) {
            configuration.trolleys.trolleys = new RTZ32_Configuration_Trolleys_Trolley[4];
        }

        int position = 0;
        // Entry i begins at i * 9. For i = 2 the green time is at 18, and trolley 1's safetyTime1
        // is at 18 + 1 + 1 * 2 = 21.
        for (int i = 0; i < 6; i++) {
            // The green time is read once per entry, before the trolley loop, so all four trolleys
            // get the same minimumGreenTime.
            int minimumGreenTime = merged[position++];

            for (int j = 0; j < 4; j++) {
                if (configuration.trolleys.trolleys[j] == null) {
                    configuration.trolleys.trolleys[j] = new RTZ32_Configuration_Trolleys_Trolley();
                }

                if (configuration.trolleys.trolleys[j].pedestrians == null || configuration.trolleys.trolleys[j].pedestrians.length != 6) {
                    configuration.trolleys.trolleys[j].pedestrians = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[6];
                }

                configuration.trolleys.trolleys[j].pedestrians[i] = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian();
                // number is one-based, so entry index 0 becomes number 1.
                configuration.trolleys.trolleys[j].pedestrians[i].number = i + 1;

                configuration.trolleys.trolleys[j].pedestrians[i].minimumGreenTime = minimumGreenTime;
                configuration.trolleys.trolleys[j].pedestrians[i].safetyTime1 = merged[position++];
                configuration.trolleys.trolleys[j].pedestrians[i].safetyTime2 = merged[position++];
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        if (configuration.trolleys == null) {
            configuration.trolleys = new RTZ32_Configuration_Trolleys();
        }

        if (configuration.trolleys.trolleys == null || configuration.trolleys.trolleys.length != 4) {
            configuration.trolleys.trolleys = new RTZ32_Configuration_Trolleys_Trolley[4];
        }

        for (int i = 0; i < 6; i++) {
            // Only trolley 0 supplies the shared minimum green time, so differing values on the
            // other trolleys are not written.
            if (configuration.trolleys.trolleys[0] == null) {
                configuration.trolleys.trolleys[0] = new RTZ32_Configuration_Trolleys_Trolley();
            }

            // A missing pedestrians array is created here with six entries.
            if (configuration.trolleys.trolleys[0].pedestrians == null) {
                configuration.trolleys.trolleys[0].pedestrians = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[6];
            }

            if (configuration.trolleys.trolleys[0].pedestrians[i] == null) {
                configuration.trolleys.trolleys[0].pedestrians[i] = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian();
            }

            write(bos, configuration.trolleys.trolleys[0].pedestrians[i].minimumGreenTime);

            for (int j = 0; j < 4; j++) {
                if (configuration.trolleys.trolleys[j] == null) {
                    configuration.trolleys.trolleys[j] = new RTZ32_Configuration_Trolleys_Trolley();
                }

                // Only a null pedestrians array is replaced here. An array of a different length
                // is left in place, so it needs at least six entries.
                if (configuration.trolleys.trolleys[j].pedestrians == null) {
                    configuration.trolleys.trolleys[j].pedestrians = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[6];
                }

                if (configuration.trolleys.trolleys[j].pedestrians[i] == null) {
                    configuration.trolleys.trolleys[j].pedestrians[i] = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian();
                }

                // The two safety times for each trolley follow the green time in trolley order,
                // matching the layout that deserialize reads.
                write(bos, configuration.trolleys.trolleys[j].pedestrians[i].safetyTime1);
                write(bos, configuration.trolleys.trolleys[j].pedestrians[i].safetyTime2);
            }
        }

        bos.close();

        return bos.toByteArray();
    }
}
