package art.client.gost.components.panels;

import art.client.gost.Gost;
import art.library.model.devices.gost.types.Enforcement_Detection_State_Revision;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

/**
 * Shows when and by whom a detection was sent to revision, with the description given.
 */
public class PanelStateRevision<T extends Enforcement_Detection_State_Revision> extends AbstractPanelStateInformation<T> {

    public PanelStateRevision(T stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        // Each label added here is the key updateFields passes to setValue; a new field needs a
        // matching setValue with the same message key there.
        tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        tableState.addTextField(Gost.getMessage("User"), 24);
        tableState.addTextField(Gost.getMessage("Description"), 24);
        setLayout(new BorderLayout());
        add(tableState.getScrollPane(), BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    protected void updateFields() {
        tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
        tableState.setValue(Gost.getMessage("User"), getState().user);
        tableState.setValue(Gost.getMessage("Description"), getState().description);
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Revision");
    }

    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }

}
