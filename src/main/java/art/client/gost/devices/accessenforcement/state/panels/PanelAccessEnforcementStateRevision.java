package art.client.gost.devices.accessenforcement.state.panels;

import art.client.gost.components.panels.PanelStateRevision;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Revision;

import java.awt.Component;
import java.util.List;

/**
 * Shows when and by whom a detection was sent to revision, with the description given.
 */
public class PanelAccessEnforcementStateRevision extends PanelStateRevision<AccessEnforcement_Detection_State_Revision> {

    /**
     * Binds the shared revision panel to access enforcement revision states; fields, layout and
     * timestamp all come from PanelStateRevision.
     */
    public PanelAccessEnforcementStateRevision(AccessEnforcement_Detection_State_Revision stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

}
