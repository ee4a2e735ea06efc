/*
 * Holds twelve detector values per program. Deserialize replaces each program's detectorPhases
 * with a new object and copies the values in detector by detector. Serialize writes the twelve
 * values of each program in the same program-then-detector order, creating an empty set for any
 * program that has none.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_DetectorPhases;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_41 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_41() {
        super();
    }

    public RTZ32_Configuration_Table_41(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // A 36-byte payload, or one byte per detector for every program, is read one value per byte.
        if (bytes.length == 36 || bytes.length == 12 * RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS) {
            values = ArrayUtils.toIntArray(bytes);
        }

        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // The new object must already hold a detectors array of at least 12 entries, since it
            // is filled by index right away.
            configuration.programs[i].detectorPhases = new RTZ32_Configuration_Program_DetectorPhases();

            for (int detector = 0; detector < 12; ++detector) {
                // values is read at detector + 12 * i, so program 1, detector 5 is values[17];
                // position is not used.
                configuration.programs[i].detectorPhases.detectors[detector] = values[detector + 12 * i];
            }
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // A program without detector phases is written as a fresh default set instead of
            // failing.
            if (configuration.programs[i].detectorPhases == null) {
                configuration.programs[i].detectorPhases = new RTZ32_Configuration_Program_DetectorPhases();
            }
            for (int detectorPhase = 0; detectorPhase < 12; ++detectorPhase) {
                this.write(bos, configuration.programs[i].detectorPhases.detectors[detectorPhase]);
            }
        }

        bos.close();

        return bos.toByteArray();
    }
}
