/*
 * Reads and writes each program's four trolley master correlation times, then its four slave
 * correlation timeouts, making eight values per program. Deserialize also derives each slave's
 * time from the program's variable phases. It keeps the non-empty phases whose end time lies
 * outside every non-empty retractable window, then hands their end times to the slaves in list
 * order. Serialize writes only master times and slave timeouts, so slave times are rebuilt on each
 * load from variablePhases and retractables as they stand at that moment.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.trolleygroups;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Master;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RTZ32_Configuration_Table_80 extends RTZ32_Configuration_Table {
    public RTZ32_Configuration_Table_80() {
    }

    public RTZ32_Configuration_Table_80(int number) {
        super(number);
    }

    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);

        int[] merged = merge(data);
        // Exactly 144 raw bytes are taken as one value per byte; otherwise the base class's merge
        // result is used.
        if (data.length == 144)
            merged = ArrayUtils.toIntArray(data);

        for (int i = 0, k = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            RTZ32_Configuration_Program program = configuration.programs[i];

            // program.variablePhases, program.trolley and its retractables must be non-null here;
            // only the correlation arrays are created on demand below.
            List<RTZ32_Configuration_Program_VariablePhase> availablePhases = new ArrayList<>();
            for (RTZ32_Configuration_Program_VariablePhase variablePhase : program.variablePhases)
                if (variablePhase != null && !variablePhase.isEmpty()) {
                    boolean isValid = true;
                    // The window test is inclusive at both ends: a phase ending at 30 is dropped
                    // by a retractable spanning 25 to 35, and also by one spanning 30 to 40.
                    for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables)
                        if (retractable != null && !retractable.isEmpty())
                            if (variablePhase.endTime >= retractable.startTime && variablePhase.endTime <= retractable.endTime)
                                isValid = false;

                    if (isValid)
                        availablePhases.add(variablePhase);
                }

            // An array of the wrong length is replaced, and every entry is then recreated, so no
            // earlier correlation object survives a load.
            if (program.trolley.correlationsMaster == null || program.trolley.correlationsMaster.length != 4)
                program.trolley.correlationsMaster = new RTZ32_Configuration_Program_Trolley_Correlation_Master[4];

            if (program.trolley.correlationsSlave == null || program.trolley.correlationsSlave.length != 4)
                program.trolley.correlationsSlave = new RTZ32_Configuration_Program_Trolley_Correlation_Slave[4];

            for (int j = 0; j < 4; j++) {
                program.trolley.correlationsMaster[j] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();
                // Program i reads its master times from merged[8i..8i+3] and its slave timeouts
                // from merged[8i+4..8i+7].
                program.trolley.correlationsMaster[j].time = merged[k++];
            }

            for (int j = 0; j < 4; j++) {
                program.trolley.correlationsSlave[j] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();
                program.trolley.correlationsSlave[j].timeout = merged[k++];

                // A slave with a positive timeout takes its time from the j-th available phase's
                // end time. It is left unset if fewer than j+1 phases qualify, and it relies on
                // variablePhases being loaded before this table.
                if (program.trolley.correlationsSlave[j].timeout > 0 && j < availablePhases.size()) {
                    program.trolley.correlationsSlave[j].time = availablePhases.get(j).endTime;
                }
            }
        }
    }

    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
            RTZ32_Configuration_Program program = configuration.programs[i];

            for (int j = 0; j < 4; j++) {
                // Serialize assumes both correlation arrays exist with at least four entries; a
                // null entry becomes a default object, so eight values are still written per
                // program.
                if (program.trolley.correlationsMaster[j] == null)
                    program.trolley.correlationsMaster[j] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();

                write(bos, program.trolley.correlationsMaster[j].time);
            }

            for (int j = 0; j < 4; j++) {
                if (program.trolley.correlationsSlave[j] == null)
                    program.trolley.correlationsSlave[j] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();

                write(bos, program.trolley.correlationsSlave[j].timeout);
            }
        }

        bos.close();
        return bos.toByteArray();
    }
}
