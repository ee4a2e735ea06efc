/*
 * Maps two lists in the controller configuration to and from a packed table: extended outputs,
 * each with a demand, group, colour and output value, and output timers, each with an output and
 * its activation and deactivation hours. Each section is a count followed by fixed-size entries,
 * extended outputs first. serialize writes them in the order deserialize reads them, framed by
 * STX, the fixed bytes 0x00 and 0x50, EOB12 and ETX.
 */
package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_OutputExtended;
import art.library.model.devices.colors.controller.M.configuration.M_OutputTimer;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

import java.util.ArrayList;

public class M_Table_OutputsExtended extends M_Table {

    public M_Table_OutputsExtended() {
        super();
        name = "M-Table-DirectGroupsOutputs";
    }

    @Override
    public void load(int[] data) {
        super.load(data);
    }

    @Override
    public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
        super.deserialize(controllerConfiguration, subcontrollerConfiguration);
        try {
            M_TableReader reader = new M_TableReader(data);
            // Both lists are replaced on each read, so earlier entries never survive a reload.
            controllerConfiguration.louputsExtended = new ArrayList<>();
            int totalOutputs = reader.read();
            for (int i = 0; i < totalOutputs; i++) {
                M_OutputExtended outputExtended = new M_OutputExtended();
                outputExtended.demand = reader.read();
                outputExtended.group = reader.read();
                outputExtended.color = reader.read();
                outputExtended.output = reader.read();
                controllerConfiguration.louputsExtended.add(outputExtended);
            }
            controllerConfiguration.louputsTimer = new ArrayList<>();
            // The timer section has its own catch: if reading it fails, the extended outputs
            // already read are kept and the timer list is reset to empty rather than left partly
            // filled.
            try {                
                totalOutputs = reader.read();
                for (int i = 0; i < totalOutputs; i++) {
                    M_OutputTimer outputTimer = new M_OutputTimer();
                    outputTimer.output  = reader.read();
                    outputTimer.activationHour = reader.read();
                    outputTimer.deactivationHour = reader.read();
                    controllerConfiguration.louputsTimer.add(outputTimer);
                }
            } catch (Exception e) {
                controllerConfiguration.louputsTimer = new ArrayList<>();
            }
        } catch (Exception e) {
            // Here the cause text is appended to the message, so the failing read stays visible.
            throw new Exception(Model.configuration.getMessage("Outputs extended table. Data error") + " : " + e.toString());
        }
    }

    @Override
    public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
        M_TableWriter writer = new M_TableWriter();
        try {
            writer.STX();
            writer.write(0x00);
            writer.write(0x50);
            writer.write(controllerConfiguration.louputsExtended.size());
            for (M_OutputExtended outputExtended : controllerConfiguration.louputsExtended) {
                writer.write(outputExtended.demand);
                writer.write(outputExtended.group);
                writer.write(outputExtended.color);
                writer.write(outputExtended.output);
            }
            // The timer count is written even when it is zero, so the reader always finds a count
            // after the extended entries.
            writer.write(controllerConfiguration.louputsTimer.size());
            for (M_OutputTimer outputTimer: controllerConfiguration.louputsTimer) {
                writer.write(outputTimer.output);
                writer.write(outputTimer.activationHour);                
                writer.write(outputTimer.deactivationHour);
            }
            writer.EOB12();
            writer.ETX();
        } catch (Exception e) {
            throw new Exception(Model.configuration.getMessage("Outputs extended table. Data error") + " : " + e.toString());
        }
        return writer.toByteArray();
    }

}
