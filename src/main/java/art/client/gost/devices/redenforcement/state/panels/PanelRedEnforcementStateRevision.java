package art.client.gost.devices.redenforcement.state.panels;

import art.client.gost.components.panels.PanelStateRevision;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Revision;

import java.awt.Component;
import java.util.List;

/**
 * Shows when and by whom a detection was sent to revision, with the description given.
 */
public class PanelRedEnforcementStateRevision extends PanelStateRevision<RedEnforcement_Detection_State_Revision> {

    /**
     * Binds the shared revision panel to red enforcement revision states; fields, layout and
     * timestamp all come from PanelStateRevision.
     */
    public PanelRedEnforcementStateRevision(RedEnforcement_Detection_State_Revision stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

}
