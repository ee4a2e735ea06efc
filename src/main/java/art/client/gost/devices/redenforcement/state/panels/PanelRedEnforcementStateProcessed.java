/*
 * Shows a processed red-light detection as a two-row table of its timestamp and points. initialise
 * creates the rows and updateFields fills them from the wrapped state, with rows matched by
 * translated label.
 */
package art.client.gost.devices.redenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Processed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelRedEnforcementStateProcessed extends AbstractPanelStateInformation<RedEnforcement_Detection_State_Processed> {

    public PanelRedEnforcementStateProcessed(RedEnforcement_Detection_State_Processed stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        tableState.addTextField(Gost.getMessage("Points"), 24);
        // BorderLayout CENTER gives the scroll pane all of the panel's space. revalidate and
        // repaint make the newly added component appear if the panel is already on screen.
        setLayout(new BorderLayout());
        add(tableState.getScrollPane(), java.awt.BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    protected void updateFields() {
        tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
        tableState.setValue(Gost.getMessage("Points"), getState().points);
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Processed");
    }

    /**
     * Returns the raw timestamp, the same value that updateFields formats for the Timestamp row.
     */
    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }

}
