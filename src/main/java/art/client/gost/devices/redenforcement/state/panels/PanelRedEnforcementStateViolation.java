/*
 * Shows a red-light violation as a seven-row labelled table of timestamp, reason, description,
 * penal flag, record, points and amount. initialise creates the rows in that order and
 * updateFields fills each one, by translated label, from the wrapped state. Unlike the discarded
 * and processed panels, this one formats the timestamp with ArticSwingUtils.DataMapping instead of
 * dateFormat, and Reason shows the raw code.
 */
package art.client.gost.devices.redenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Violation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelRedEnforcementStateViolation extends AbstractPanelStateInformation<RedEnforcement_Detection_State_Violation> {

    public PanelRedEnforcementStateViolation(RedEnforcement_Detection_State_Violation stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        tableState.addTextField(Gost.getMessage("Reason"), 24);
        tableState.addTextField(Gost.getMessage("Description"), 24);
        tableState.addTextField(Gost.getMessage("Penal"), 24);
        tableState.addTextField(Gost.getMessage("Record"), 24);
        tableState.addTextField(Gost.getMessage("Points"), 24);
        tableState.addTextField(Gost.getMessage("Amount"), 24);
        setLayout(new BorderLayout());
        add(tableState.getScrollPane(), java.awt.BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    protected void updateFields() {
        tableState.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getState().timestamp));
        // Reason receives the code untranslated, and Description shows the stored description as
        // is, without going through Gost.getMessage.
        tableState.setValue(Gost.getMessage("Reason"), getState().code);
        tableState.setValue(Gost.getMessage("Description"), getState().description);
        // The boolean penal flag becomes a translated "Yes" or "No", so the row reads as text
        // rather than true or false.
        tableState.setValue(Gost.getMessage("Penal"), Gost.getMessage(getState().penal ? "Yes" : "No"));
        tableState.setValue(Gost.getMessage("Record"), getState().record);
        tableState.setValue(Gost.getMessage("Points"), getState().points);
        tableState.setValue(Gost.getMessage("Amount"), getState().amount);
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Violation");
    }

    /**
     * Returns the raw timestamp that updateFields formats for display.
     */
    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }

}
