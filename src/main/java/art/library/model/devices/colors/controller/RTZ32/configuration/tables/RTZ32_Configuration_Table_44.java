/*
 * Stores one spare-times value per program, followed by a single value for the whole
 * configuration, sparesTimesActuated. Deserialize and serialize both walk the programs in order
 * and handle that trailing value last, so it sits right after the last program.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_SpareTimes;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_44 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_44() {
        super();
    }

    public RTZ32_Configuration_Table_44(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // 19 bytes is one byte per program plus the trailing one, if there are 18 programs.
        if (bytes.length == 19) {
            values = ArrayUtils.toIntArray(bytes);
        }

        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            configuration.programs[i].spareTimes = new RTZ32_Configuration_Program_SpareTimes();
            configuration.programs[i].spareTimes.phases = values[position++];
        }

        // This is read after the loop, so it is the value at index MAXIMUM_NUMBER_PROGRAMS, for
        // example values[18] with 18 programs.
        configuration.sparesTimesActuated = values[position++];
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // A program without spare times is written from a new default object.
            if (configuration.programs[i].spareTimes == null) {
                configuration.programs[i].spareTimes = new RTZ32_Configuration_Program_SpareTimes();
            }

            this.write(bos, configuration.programs[i].spareTimes.phases);
        }

        // This must come after the per-program loop to match the order in which deserialize reads
        // it.
        this.write(bos, configuration.sparesTimesActuated);

        bos.close();

        return bos.toByteArray();
    }
}
