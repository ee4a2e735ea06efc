/*
 * Loads and stores the four controller-wide trolley saturation records, which are held once on the
 * configuration rather than per program. Each record is a flat run of 14 values: four detectors,
 * four presence times, three closing groups and three opening groups. Deserialize creates trolleys
 * and the saturations array if they are missing, then rebuilds every record. Serialize writes the
 * same fields in the same order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Saturation;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_81 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_81() {
    }

    public RTZ32_Configuration_Table_81(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);

        int[] merged = merge(data);
        // Exactly 56 raw bytes, one per value for four records of 14, are taken directly; any
        // other length uses the base class's merge.
        if (data.length == 56)
            merged = ArrayUtils.toIntArray(data);

        // The outer loop runs once and k carries the position, so record j starts at merged[14j];
        // for example, record 2 reads merged[28..41].
        for (int i = 0, k = 0; i < 1; i++) {
            if (configuration.trolleys == null)
                configuration.trolleys = new RTZ32_Configuration_Trolleys();

            if (configuration.trolleys.saturations == null || configuration.trolleys.saturations.length != 4)
                configuration.trolleys.saturations = new RTZ32_Configuration_Trolleys_Saturation[4];

            for (int j = 0; j < 4; j++) {
                configuration.trolleys.saturations[j] = new RTZ32_Configuration_Trolleys_Saturation();
                // Records are numbered from 1, while their array index starts at 0.
                configuration.trolleys.saturations[j].number = j + 1;

                // The four inner arrays are allocated fresh on each load, fixing their sizes at 4,
                // 4, 3 and 3, which are the indexes serialize reads.
                configuration.trolleys.saturations[j].detectors = new int[4];
                configuration.trolleys.saturations[j].presenceTimes = new int[4];
                configuration.trolleys.saturations[j].groupsClosing = new int[3];
                configuration.trolleys.saturations[j].groupsOpening = new int[3];

                // Values are consumed strictly in field order, so reordering these lines changes
                // which position each field reads, and serialize must mirror any such change.
                configuration.trolleys.saturations[j].detectors[0] = merged[k++];
                configuration.trolleys.saturations[j].detectors[1] = merged[k++];
                configuration.trolleys.saturations[j].detectors[2] = merged[k++];
                configuration.trolleys.saturations[j].detectors[3] = merged[k++];

                configuration.trolleys.saturations[j].presenceTimes[0] = merged[k++];
                configuration.trolleys.saturations[j].presenceTimes[1] = merged[k++];
                configuration.trolleys.saturations[j].presenceTimes[2] = merged[k++];
                configuration.trolleys.saturations[j].presenceTimes[3] = merged[k++];

                configuration.trolleys.saturations[j].groupsClosing[0] = merged[k++];
                configuration.trolleys.saturations[j].groupsClosing[1] = merged[k++];
                configuration.trolleys.saturations[j].groupsClosing[2] = merged[k++];
                configuration.trolleys.saturations[j].groupsOpening[0] = merged[k++];
                configuration.trolleys.saturations[j].groupsOpening[1] = merged[k++];
                configuration.trolleys.saturations[j].groupsOpening[2] = merged[k++];
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // A null record writes nothing, so the output holds 14 values for each non-null record, in
        // index order. trolleys, the saturations array with at least four slots, and each record's
        // inner arrays must exist.
        for (int i = 0; i < 4; i++)
            if (configuration.trolleys.saturations[i] != null) {
                write(bos, configuration.trolleys.saturations[i].detectors[0]);
                write(bos, configuration.trolleys.saturations[i].detectors[1]);
                write(bos, configuration.trolleys.saturations[i].detectors[2]);
                write(bos, configuration.trolleys.saturations[i].detectors[3]);

                write(bos, configuration.trolleys.saturations[i].presenceTimes[0]);
                write(bos, configuration.trolleys.saturations[i].presenceTimes[1]);
                write(bos, configuration.trolleys.saturations[i].presenceTimes[2]);
                write(bos, configuration.trolleys.saturations[i].presenceTimes[3]);

                write(bos, configuration.trolleys.saturations[i].groupsClosing[0]);
                write(bos, configuration.trolleys.saturations[i].groupsClosing[1]);
                write(bos, configuration.trolleys.saturations[i].groupsClosing[2]);
                write(bos, configuration.trolleys.saturations[i].groupsOpening[0]);
                write(bos, configuration.trolleys.saturations[i].groupsOpening[1]);
                write(bos, configuration.trolleys.saturations[i].groupsOpening[2]);
            }

        bos.close();
        return bos.toByteArray();
    }
}
