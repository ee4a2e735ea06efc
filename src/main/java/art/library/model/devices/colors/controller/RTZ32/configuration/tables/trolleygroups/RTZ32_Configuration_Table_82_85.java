/*
 * Loads and stores one of four per-program trolley saturation windows, the one chosen by the table
 * number held by the base class. For each program, in index order, the table carries eight values:
 * start time, end time, three closing times and three opening times. Deserialize replaces only its
 * own slot and leaves the other three in place unless the array has to be recreated. Serialize
 * writes the slot back in the same order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Saturation;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

/**
 * Per-program trolley saturation times; tables 82 to 85 map to saturations 0 to 3.
 */
public class RTZ32_Configuration_Table_82_85 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_82_85() {
    }

    public RTZ32_Configuration_Table_82_85(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);

        int[] merged = merge(data);
        // Exactly 144 raw bytes are taken as one value per byte; any other length goes through the
        // base class's merge.
        if (data.length == 144)
            merged = ArrayUtils.toIntArray(data);

        // k advances by eight per program, so for table 84, program 2 fills saturations[2] from
        // merged[16..23].
        for (int i = 0, k = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            if (configuration.programs[i].trolley == null)
                configuration.programs[i].trolley = new RTZ32_Configuration_Program_Trolley();

            // A missing or wrongly sized array is replaced by four empty slots, discarding slots
            // loaded by the other three tables; an array of the right length is kept.
            if (configuration.programs[i].trolley.saturations == null || configuration.programs[i].trolley.saturations.length != 4)
                configuration.programs[i].trolley.saturations = new RTZ32_Configuration_Program_Trolley_Saturation[4];

            // number must lie between 82 and 85, because number - 82 indexes a four-slot array.
            configuration.programs[i].trolley.saturations[number - 82] = new RTZ32_Configuration_Program_Trolley_Saturation();
            configuration.programs[i].trolley.saturations[number - 82].startTime = merged[k++];
            configuration.programs[i].trolley.saturations[number - 82].endTime = merged[k++];

            // timesClosing and timesOpening are written without being allocated here, so the new
            // saturation object must already provide at least three entries in each.
            configuration.programs[i].trolley.saturations[number - 82].timesClosing[0] = merged[k++];
            configuration.programs[i].trolley.saturations[number - 82].timesClosing[1] = merged[k++];
            configuration.programs[i].trolley.saturations[number - 82].timesClosing[2] = merged[k++];
            configuration.programs[i].trolley.saturations[number - 82].timesOpening[0] = merged[k++];
            configuration.programs[i].trolley.saturations[number - 82].timesOpening[1] = merged[k++];
            configuration.programs[i].trolley.saturations[number - 82].timesOpening[2] = merged[k++];
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            // program.trolley and its saturations array must exist; only a missing slot is
            // created, so eight values are still written for every program.
            if (configuration.programs[i].trolley.saturations[number - 82] == null)
                configuration.programs[i].trolley.saturations[number - 82] = new RTZ32_Configuration_Program_Trolley_Saturation();

            write(bos, configuration.programs[i].trolley.saturations[number - 82].startTime);
            write(bos, configuration.programs[i].trolley.saturations[number - 82].endTime);
            write(bos, configuration.programs[i].trolley.saturations[number - 82].timesClosing[0]);
            write(bos, configuration.programs[i].trolley.saturations[number - 82].timesClosing[1]);
            write(bos, configuration.programs[i].trolley.saturations[number - 82].timesClosing[2]);
            write(bos, configuration.programs[i].trolley.saturations[number - 82].timesOpening[0]);
            write(bos, configuration.programs[i].trolley.saturations[number - 82].timesOpening[1]);
            write(bos, configuration.programs[i].trolley.saturations[number - 82].timesOpening[2]);
        }

        bos.close();
        return bos.toByteArray();
    }
}
