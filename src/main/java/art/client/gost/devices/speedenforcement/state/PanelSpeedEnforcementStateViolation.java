/*
 * Shows a speed-enforcement violation state as a seven-row table: timestamp, reason code,
 * description, penal flag, record, points and amount. initialise creates the rows in display order
 * and places the table's scroll pane in the centre. updateFields fills each row from getState(),
 * matched by the same localised label used at creation. getStateName and getTimestamp supply the
 * localised title and the raw time to the base class.
 */
package art.client.gost.devices.speedenforcement.state;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Violation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelSpeedEnforcementStateViolation extends AbstractPanelStateInformation<SpeedEnforcement_Detection_State_Violation>
{

	public PanelSpeedEnforcementStateViolation(SpeedEnforcement_Detection_State_Violation stateInformation, List<Component> editingFields)
	{
		super(stateInformation, editingFields);
	}

	@Override
	protected void initialise()
	{
		tableState.addTextField(Gost.getMessage("Timestamp"), 24);
		tableState.addTextField(Gost.getMessage("Reason"), 24);
		tableState.addTextField(Gost.getMessage("Description"), 24);
		tableState.addTextField(Gost.getMessage("Penal"), 24);
		tableState.addTextField(Gost.getMessage("Record"), 24);
		tableState.addTextField(Gost.getMessage("Points"), 24);
		tableState.addTextField(Gost.getMessage("Amount"), 24);
		setLayout(new BorderLayout());
		add(tableState.getScrollPane(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	@Override
	protected void updateFields()
	{
		// Formats the timestamp with ArticSwingUtils.DataMapping.getDateString, not with the
		// inherited dateFormat used by the other state panels.
		tableState.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getState().timestamp));
		// Shows the reason code and the description as they arrive. Neither is mapped or localised
		// here, unlike the Discarded panel, which translates its code.
		tableState.setValue(Gost.getMessage("Reason"), getState().code);
		tableState.setValue(Gost.getMessage("Description"), getState().description);
		// The boolean penal flag is shown as the localised "Yes" or "No" message.
		tableState.setValue(Gost.getMessage("Penal"), Gost.getMessage(getState().penal ? "Yes" : "No"));
		tableState.setValue(Gost.getMessage("Record"), getState().record);
		tableState.setValue(Gost.getMessage("Points"), getState().points);
		tableState.setValue(Gost.getMessage("Amount"), getState().amount);
	}

	@Override
	public String getStateName()
	{
		return Gost.getMessage("Violation");
	}

	@Override
	public long getTimestamp()
	{
		return getState().timestamp;
	}

}
