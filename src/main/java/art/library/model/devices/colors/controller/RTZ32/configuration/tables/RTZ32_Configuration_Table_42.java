/*
 * Reads and writes two vehicle demand values per program, in program order. Deserialize gives
 * every program a new demands object filled from the next two values. Serialize writes demands1
 * then demands2 for each program, making a default object where one is missing.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VehicleDemands;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_42 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_42() {
        super();
    }

    public RTZ32_Configuration_Table_42(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // 36 bytes is two one-byte values per program when there are 18 programs, so the bytes are
        // used as they are.
        if (bytes.length == 36) {
            values = ArrayUtils.toIntArray(bytes);
        }

        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            configuration.programs[i].vehicleDemands = new RTZ32_Configuration_Program_VehicleDemands();

            // demands1 comes first; the pair for program i sits at values[2i] and values[2i+1].
            configuration.programs[i].vehicleDemands.demands1 = values[position++];
            configuration.programs[i].vehicleDemands.demands2 = values[position++];
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // A missing demands object is written as a new default one, so the output always holds
            // two values per program.
            if (configuration.programs[i].vehicleDemands == null) {
                configuration.programs[i].vehicleDemands = new RTZ32_Configuration_Program_VehicleDemands();
            }
            this.write(bos, configuration.programs[i].vehicleDemands.demands1);
            this.write(bos, configuration.programs[i].vehicleDemands.demands2);
        }

        bos.close();

        return bos.toByteArray();
    }
}
