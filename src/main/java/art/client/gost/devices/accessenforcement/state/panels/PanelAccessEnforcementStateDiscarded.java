/*
 * Shows one discarded detection state as a four-row text table in a Swing panel. initialise
 * creates the rows and places the table's scroll pane in the centre of a BorderLayout.
 * updateFields then fills each row from the state held by the base class, finding it by the same
 * translated label it was created with.
 */
package art.client.gost.devices.accessenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Discarded;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelAccessEnforcementStateDiscarded extends AbstractPanelStateInformation<AccessEnforcement_Detection_State_Discarded>
{
	public PanelAccessEnforcementStateDiscarded(AccessEnforcement_Detection_State_Discarded stateInformation, List<Component> editingFields)
	{
		super(stateInformation, editingFields);
	}

	@Override
	protected void initialise()
	{
		// Rows appear in the order they are added here. updateFields can set them in a different
		// order because it finds each row by its label.
		tableState.addTextField(Gost.getMessage("Timestamp"), 24);
		tableState.addTextField(Gost.getMessage("User"), 24);
		tableState.addTextField(Gost.getMessage("Description"), 24);
		tableState.addTextField(Gost.getMessage("Reason"), 24);
	
		setLayout(new BorderLayout());
		add(tableState.getScrollPane(), BorderLayout.CENTER);
		
		this.revalidate();
		this.repaint();	
	}

	@Override
	protected void updateFields()
	{
		tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
		tableState.setValue(Gost.getMessage("User"), getState().user);
		tableState.setValue(Gost.getMessage("Reason"), getCodeName());
		tableState.setValue(Gost.getMessage("Description"), Gost.getMessage(getState().description));
	}	
	
	private String getCodeName()
	{
		// The state type turns the stored code into a message key, which is then translated, so
		// the Reason row shows readable text instead of the raw code.
		return Gost.getMessage(AccessEnforcement_Detection_State_Discarded.getDescription(getState().code));
	}

	@Override
	public String getStateName()
	{
		return Gost.getMessage("Discarded");
	}
	
	@Override
	public long getTimestamp() 
	{
		return getState().timestamp;
	}	
}
