/*
 * Reads and writes thirty special days, each with a day, a month and a timetable value. The 90
 * values are grouped by field rather than by entry: all 30 days, then all 30 months, then all 30
 * timetables.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.timetables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_SpecialDay;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_52 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_52() {
    }

    public RTZ32_Configuration_Table_52(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A payload of exactly 90 bytes is read through ArrayUtils.toIntArray instead of merge.
        if (data.length == 90) merged = ArrayUtils.toIntArray(data);
        // An existing array of length 30 is kept, but every slot gets a new entry below.
        if (configuration.specialDays == null || configuration.specialDays.length != 30) configuration.specialDays = new RTZ32_Configuration_SpecialDay[30];
        int position = 0;
        for (int i = 0; i < 30; i++) {
            configuration.specialDays[i] = new RTZ32_Configuration_SpecialDay();
            configuration.specialDays[i].day = merged[position++];
        }
        // position keeps counting across the three loops. Special day i therefore takes its day
        // from i, its month from 30+i and its timetable from 60+i. For example, the fifth entry
        // (index 4) reads 4, 34 and 64.
        for (int i = 0; i < 30; i++) {
            configuration.specialDays[i].month = merged[position++];
        }
        for (int i = 0; i < 30; i++) {
            configuration.specialDays[i].timetable = merged[position++];
        }
    }

    // 52
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // A missing array becomes 30 default entries. Null slots are filled in the first loop, so
        // the month and timetable loops can read every slot. An existing array must have at least
        // 30 slots.
        if (configuration.specialDays == null) {
            configuration.specialDays = new RTZ32_Configuration_SpecialDay[30];
            for (int i = 0; i < 30; i++) configuration.specialDays[i] = new RTZ32_Configuration_SpecialDay();
        }
        for (int i = 0; i < 30; i++) {
            if (configuration.specialDays[i] == null) configuration.specialDays[i] = new RTZ32_Configuration_SpecialDay();
            write(bos, configuration.specialDays[i].day);
        }
        for (int i = 0; i < 30; i++) {
            write(bos, configuration.specialDays[i].month);
        }
        for (int i = 0; i < 30; i++) {
            write(bos, configuration.specialDays[i].timetable);
        }
        bos.close();
        return bos.toByteArray();
    }
}
