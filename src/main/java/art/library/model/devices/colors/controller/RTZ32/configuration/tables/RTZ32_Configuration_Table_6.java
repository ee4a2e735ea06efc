/*
 * Packs and unpacks the operation-mode settings. The first value is a bit field holding the
 * synchronism type, four flags and the semiactuated mode, and the next four values are copied
 * unchanged. deserialize builds a new operationMode from the merged values, or from the raw bytes
 * when the payload is five bytes long. serialize rebuilds the bit field from the same bit
 * positions and writes the five values in the same order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_OperationMode;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_6 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_6() {

    }

    public RTZ32_Configuration_Table_6(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        int[] merged = merge(data);
        if (data.length == 5) {
            merged = ArrayUtils.toIntArray(data);
        }
        configuration.operationMode = new RTZ32_Configuration_OperationMode();
        // Bit layout of value 0: bits 0-1 synchronism type, bit 2 table-78 flag, bit 3 synchronism
        // mode, bit 4 slave, bit 5 master, bits 6-7 semiactuated mode. Example: 0x9D (1001 1101)
        // gives type 1, table78 true, mode 1, slave true, master false and semiactuated 2.
        configuration.operationMode.synchronismType = merged[0] & 0x0003;
        configuration.operationMode.synchronismTable78 = (merged[0] & 4) > 0;
        configuration.operationMode.synchronismMode = (merged[0] >> 3) & 0x0001;
        configuration.operationMode.slaveSynchronizable = (merged[0] & 0x10) > 0;
        configuration.operationMode.masterSynchronizable = (merged[0] & 0x20) > 0;
        configuration.operationMode.semiactuatedMode = (merged[0] >> 6) & 0x0003;
        configuration.operationMode.cycleExtensionSynchronismType1 = merged[1];
        configuration.operationMode.cycleReductionSynchronismType1 = merged[2];
        configuration.operationMode.inhibitionExtendsSynchronismType2 = merged[3];
        configuration.operationMode.inhibitionExtendsSynchronismType3 = merged[4];
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int value1 = 0;
        // Only the low two bits of synchronismType are kept, so the type cannot spill into the
        // flag bits.
        value1 += configuration.operationMode.synchronismType & 0x0003;
        if (configuration.operationMode.synchronismTable78) {
            value1 += 4;
        }
        // Any non-zero synchronismMode sets bit 3, so a mode of 1 and a mode of 5 are written the
        // same way.
        if (configuration.operationMode.synchronismMode != 0) {
            value1 += 8;
        }
        if (configuration.operationMode.slaveSynchronizable) {
            value1 += 0x10;
        }
        if (configuration.operationMode.masterSynchronizable) {
            value1 += 0x20;
        }
        // semiactuatedMode fills bits 6-7. For example, mode 2 adds 0x80, so with type 1 and the
        // table-78, mode and slave flags set the byte is again 0x9D.
        value1 += (configuration.operationMode.semiactuatedMode << 6);
        write(bos, value1);
        write(bos, configuration.operationMode.cycleExtensionSynchronismType1);
        write(bos, configuration.operationMode.cycleReductionSynchronismType1);
        write(bos, configuration.operationMode.inhibitionExtendsSynchronismType2);
        write(bos, configuration.operationMode.inhibitionExtendsSynchronismType3);
        bos.close();
        return bos.toByteArray();
    }
}
