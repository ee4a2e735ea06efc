/*
 * Shows a discarded red-light detection as a four-row labelled text table inside a scrollable
 * panel. initialise creates the rows and places the table's scroll pane. updateFields later fills
 * the rows from the wrapped state, formatting the timestamp and turning the reason code into
 * translated text. setValue finds a row by its label text, so both methods must use the same
 * translated key.
 */
package art.client.gost.devices.redenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Discarded;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelRedEnforcementStateDiscarded extends AbstractPanelStateInformation<RedEnforcement_Detection_State_Discarded> {

    public PanelRedEnforcementStateDiscarded(RedEnforcement_Detection_State_Discarded stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        // Row order here sets what is displayed (Description above Reason). updateFields addresses
        // rows by label, so the order it fills them in has no effect.
        tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        tableState.addTextField(Gost.getMessage("User"), 24);
        tableState.addTextField(Gost.getMessage("Description"), 24);
        tableState.addTextField(Gost.getMessage("Reason"), 24);
        setLayout(new BorderLayout());
        add(tableState.getScrollPane(), java.awt.BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    protected void updateFields() {
        tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
        tableState.setValue(Gost.getMessage("User"), getState().user);
        // Reason shows the translated text for the state's code, not the code itself. Description
        // is also passed through the translator.
        tableState.setValue(Gost.getMessage("Reason"), getCodeName());
        tableState.setValue(Gost.getMessage("Description"), Gost.getMessage(getState().description));
    }

    /**
     * Uses the static mapping on the state type to find the text for this code, then translates
     * it.
     */
    private String getCodeName() {
        return Gost.getMessage(RedEnforcement_Detection_State_Discarded.getDescription(getState().code));
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Discarded");
    }

    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }

}
