package art.client.gost.devices.redenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Validation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

/**
 * Shows when and by whom a detection was validated, with the police unit and licence.
 */
public class PanelRedEnforcementStateValidation extends AbstractPanelStateInformation<RedEnforcement_Detection_State_Validation> {

    public PanelRedEnforcementStateValidation(RedEnforcement_Detection_State_Validation stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        // Four fields, without the reason not notified and description the access validation panel
        // adds.
        tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        tableState.addTextField(Gost.getMessage("User"), 24);
        tableState.addTextField(Gost.getMessage("Police unit"), 24);
        tableState.addTextField(Gost.getMessage("Police license"), 24);
        setLayout(new BorderLayout());
        add(tableState.getScrollPane(), BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    protected void updateFields() {
        // Every key set here must be one added in initialise, spelled the same.
        tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
        tableState.setValue(Gost.getMessage("User"), getState().user);
        tableState.setValue(Gost.getMessage("Police unit"), getState().policeUnit);
        tableState.setValue(Gost.getMessage("Police license"), getState().policeLicense);
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Validation");
    }

    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }

}
