package art.client.gost.devices.speedenforcement.state;

import art.client.gost.components.panels.PanelStateRevision;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Revision;

import java.awt.Component;
import java.util.List;

/**
 * Shows when and by whom a detection was sent to revision, with the description given.
 */
public class PanelSpeedEnforcementStateRevision extends PanelStateRevision<SpeedEnforcement_Detection_State_Revision> {

    /**
     * Binds the shared revision panel to speed enforcement revision states; fields, layout and
     * timestamp all come from PanelStateRevision.
     */
    public PanelSpeedEnforcementStateRevision(SpeedEnforcement_Detection_State_Revision stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

}
