/*
 * Handles eight tables numbered 53 to 60, each carrying ten of the eighty timetable entries. The
 * table number given at construction decides which ten: table n covers entries (n-53)*10 to
 * (n-53)*10+9. Each table holds ten hours, ten minutes and ten packed bytes. The packed bytes
 * carry time selection, synchronism type, operation mode and program, which deserialize unpacks
 * and serialize packs back.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.timetables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_TimeTable;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_53_60 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_53_60() {
    }

    /**
     * number must be 53 to 60 so that the computed indices stay within the 80-slot timetables
     * array.
     */
    public RTZ32_Configuration_Table_53_60(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A 30-byte payload is read through ArrayUtils.toIntArray instead of merge.
        if (data.length == 30) merged = ArrayUtils.toIntArray(data);
        // An existing array of length 80 is kept, so entries filled by the other seven tables
        // survive; only this table's ten slots are replaced.
        if (configuration.timetables == null || configuration.timetables.length != 80) {
            configuration.timetables = new RTZ32_Configuration_TimeTable[80];
        }
        // Hours sit at 0-9, minutes at 10-19 and packed bytes at 20-29, so entry i reads positions
        // i, 10+i and 20+i.
        for (int i = 0; i < 10; i++) {
            final int value1 = merged[i];
            final int value2 = merged[10 + i];
            final int value3 = merged[20 + i];
            // For example, table 55 with i = 0 gives index 20, which is numbered 21.
            final int index = ((number - 53) * 10) + i;
            configuration.timetables[index] = new RTZ32_Configuration_TimeTable();
            configuration.timetables[index].number = index + 1;
            configuration.timetables[index].hour = value1;
            configuration.timetables[index].minute = value2;
            // interpretar value3
            configuration.timetables[index].timeSelection = (value3 >> 7) & 1;
            configuration.timetables[index].synchronismType = (value3 >> 5) & 3;
            configuration.timetables[index].operationMode = (value3 >> 4) & 1;
            configuration.timetables[index].program = value3 & 7;
        }
    }

    // 53-60
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final int[] datos1 = new int[10];
        final int[] datos2 = new int[10];
        final int[] datos3 = new int[10];
        for (int i = 0; i < 10; i++) {
            final int index = ((number - 53) * 10) + i;
            int value3 = 0;
            // Shifts each field back to its bit position. The example values 1, 1, 1 and 5 rebuild
            // 128 + 32 + 16 + 5 = 181. timetables must hold non-null entries at this table's ten
            // indices.
            value3 += configuration.timetables[index].timeSelection << 7;
            value3 += configuration.timetables[index].synchronismType << 5;
            value3 += configuration.timetables[index].operationMode << 4;
            value3 += configuration.timetables[index].program;
            datos1[i] = configuration.timetables[index].hour;
            datos2[i] = configuration.timetables[index].minute;
            datos3[i] = value3;
        }
        // por tabla se tienen los 10 registros que la conforman
        for (int i = 0; i < 10; i++) {
            // Writes in the layout deserialize reads: ten hours, then ten minutes, then ten packed
            // bytes.
            write(bos, datos1[i]);
        }
        for (int i = 0; i < 10; i++) {
            write(bos, datos2[i]);
        }
        for (int i = 0; i < 10; i++) {
            write(bos, datos3[i]);
        }
        bos.close();
        return bos.toByteArray();
    }
}
