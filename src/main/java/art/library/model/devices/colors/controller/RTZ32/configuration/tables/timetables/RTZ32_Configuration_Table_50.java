/*
 * Reads and writes seven per-weekday values, Monday first and Sunday last. deserialize always
 * replaces weekDays with a new object. serialize creates a default one when none exists, so it
 * writes seven values even for a configuration that has no weekDays.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.timetables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_WeekDays;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_50 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_50() {
    }

    public RTZ32_Configuration_Table_50(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A 7-byte payload, one byte per day, is read through ArrayUtils.toIntArray instead of
        // merge.
        if (data.length == 7) merged = ArrayUtils.toIntArray(data);
        configuration.weekDays = new RTZ32_Configuration_WeekDays();
        int position = 0;
        configuration.weekDays.monday = merged[position++];
        configuration.weekDays.tuesday = merged[position++];
        configuration.weekDays.wednesday = merged[position++];
        configuration.weekDays.thursday = merged[position++];
        configuration.weekDays.friday = merged[position++];
        configuration.weekDays.saturday = merged[position++];
        // Sunday is the seventh value, at position 6, so position is not advanced after it.
        configuration.weekDays.sunday = merged[position];
    }

    // 50
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The default is stored in configuration, so after serialize weekDays is no longer null.
        if (configuration.weekDays == null) configuration.weekDays = new RTZ32_Configuration_WeekDays();
        write(bos, configuration.weekDays.monday);
        write(bos, configuration.weekDays.tuesday);
        write(bos, configuration.weekDays.wednesday);
        write(bos, configuration.weekDays.thursday);
        write(bos, configuration.weekDays.friday);
        write(bos, configuration.weekDays.saturday);
        write(bos, configuration.weekDays.sunday);
        bos.close();
        return bos.toByteArray();
    }
}
