/*
 * Maps four consecutive values to the startup settings: plan, flashing time, yellow time and red
 * time. deserialize replaces configuration.startup with a new object each time. serialize writes
 * the same four fields back in that order and needs startup to be non-null.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Startup;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_5 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_5() {

    }

    public RTZ32_Configuration_Table_5(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        // A four-byte payload is used one byte per value instead of the merge result.
        if (data.length == 4) {
            merged = ArrayUtils.toIntArray(data);
        }
        // A new object is created on every read, so no startup value survives from an earlier
        // configuration.
        configuration.startup = new RTZ32_Configuration_Startup();
        configuration.startup.plan = merged[0];
        configuration.startup.timeFlashing = merged[1];
        configuration.startup.timeYellow = merged[2];
        configuration.startup.timeRed = merged[3];
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The write order must match the indices 0 to 3 that deserialize reads.
        write(bos, configuration.startup.plan);
        write(bos, configuration.startup.timeFlashing);
        write(bos, configuration.startup.timeYellow);
        write(bos, configuration.startup.timeRed);
        bos.close();
        return bos.toByteArray();
    }
}
