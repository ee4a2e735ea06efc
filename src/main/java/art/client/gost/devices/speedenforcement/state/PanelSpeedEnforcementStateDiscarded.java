/*
 * Shows a discarded speed-enforcement detection state as a four-row table of text fields in a
 * border layout, labelled with localised messages. initialise creates the Timestamp, User,
 * Description and Reason rows, and updateFields fills them from getState(). setValue is keyed by
 * the same localised label strings passed to addTextField, so the two lists must use identical
 * message keys. The order of the setValue calls does not have to match the row order.
 */
package art.client.gost.devices.speedenforcement.state;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Discarded;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelSpeedEnforcementStateDiscarded extends AbstractPanelStateInformation<SpeedEnforcement_Detection_State_Discarded>
{

	public PanelSpeedEnforcementStateDiscarded(SpeedEnforcement_Detection_State_Discarded stateInformation, List<Component> editingFields)
	{
		super(stateInformation, editingFields);
	}

	@Override
	protected void initialise()
	{
		tableState.addTextField(Gost.getMessage("Timestamp"), 24);
		tableState.addTextField(Gost.getMessage("User"), 24);
		tableState.addTextField(Gost.getMessage("Description"), 24);
		tableState.addTextField(Gost.getMessage("Reason"), 24);
		setLayout(new BorderLayout());
		add(tableState.getScrollPane(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	@Override
	protected void updateFields()
	{
		// The timestamp is formatted with the inherited dateFormat. The description is passed
		// through getMessage, so it is treated as a message key rather than shown as raw text.
		tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
		tableState.setValue(Gost.getMessage("User"), getState().user);
		tableState.setValue(Gost.getMessage("Reason"), getCodeName());
		tableState.setValue(Gost.getMessage("Description"), Gost.getMessage(getState().description));
	}

	/**
	 * Converts the state's code into a description key through the model type's static
	 * getDescription, then localises that key for the Reason row.
	 */
	private String getCodeName()
	{
		return Gost.getMessage(SpeedEnforcement_Detection_State_Discarded.getDescription(getState().code));
	}

	@Override
	public String getStateName()
	{
		return Gost.getMessage("Discarded");
	}

	/**
	 * Reports the state's own timestamp so the base class can order or date this panel without
	 * reading the model directly.
	 */
	@Override
	public long getTimestamp()
	{
		return getState().timestamp;
	}

}
