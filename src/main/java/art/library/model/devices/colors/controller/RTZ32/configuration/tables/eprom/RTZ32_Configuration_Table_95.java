/*
 * Reads and writes the controller number as two values, high byte first, followed by the group
 * count. On read, the count is replaced by getNumberValidGroups() whenever the two differ. On
 * write, the count is taken from getNumberValidGroups() and also stored in
 * configuration.numberGroups, so serialize changes the configuration it is given.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.eprom;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_95 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_95() {

    }

    public RTZ32_Configuration_Table_95(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        if (data.length == 3) {
            merged = ArrayUtils.toIntArray(data);
        }
        // Example: the values 0x01 and 0x2C give 1 * 256 + 44 = 300.
        configuration.controllerNumber = merged[0] * 256 + merged[1];
        int numberGroups = merged[2];
        // A differing count from the data is discarded, so in either branch numberGroups ends up
        // equal to getNumberValidGroups().
        if (numberGroups != configuration.getNumberValidGroups()) {
            numberGroups = configuration.getNumberValidGroups();
        }
        configuration.numberGroups = numberGroups;
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Only the low 16 bits of controllerNumber are written, high byte first. For example, 300
        // goes out as 0x01 and then 0x2C.
        write(bos, (configuration.controllerNumber >> 8) & 0xff);
        write(bos, (configuration.controllerNumber >> 0) & 0xff);
        write(bos, configuration.getNumberValidGroups());
        // This side effect keeps numberGroups equal to the count just written.
        configuration.numberGroups = configuration.getNumberValidGroups();
        bos.close();
        return bos.toByteArray();
    }
}
