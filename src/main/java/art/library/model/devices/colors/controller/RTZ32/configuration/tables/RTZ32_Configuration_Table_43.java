/*
 * Carries three pedestrian demand values per program. Deserialize gives each program a new
 * pedestianDemands object and fills demands1 to demands3 from consecutive values. Serialize writes
 * the same three fields per program in the same order, creating a default object where one is
 * absent, so the payload is three values times the program count.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_PedestrianDemands;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_43 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_43() {
        super();
    }

    public RTZ32_Configuration_Table_43(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // 54 bytes is three one-byte values per program for 18 programs; then no merging is
        // applied.
        if (bytes.length == 54) {
            values = ArrayUtils.toIntArray(bytes);
        }

        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            configuration.programs[i].pedestianDemands = new RTZ32_Configuration_Program_PedestrianDemands();

            // Program i takes values[3i], values[3i+1] and values[3i+2]; for program 4 that is
            // values[12] to values[14].
            configuration.programs[i].pedestianDemands.demands1 = values[position++];
            configuration.programs[i].pedestianDemands.demands2 = values[position++];
            configuration.programs[i].pedestianDemands.demands3 = values[position++];
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // A null pedestianDemands still yields three default values, which keeps later
            // programs at their expected offsets.
            if (configuration.programs[i].pedestianDemands == null) {
                configuration.programs[i].pedestianDemands = new RTZ32_Configuration_Program_PedestrianDemands();
            }
            this.write(bos, configuration.programs[i].pedestianDemands.demands1);
            this.write(bos, configuration.programs[i].pedestianDemands.demands2);
            this.write(bos, configuration.programs[i].pedestianDemands.demands3);
        }

        bos.close();

        return bos.toByteArray();
    }
}
