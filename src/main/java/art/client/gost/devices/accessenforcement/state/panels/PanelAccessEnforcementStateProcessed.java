/*
 * Shows one processed detection state as a three-row text table: timestamp, points and
 * description. initialise creates the rows once, and updateFields fills them from the base class's
 * state, finding each row by its translated label.
 */
package art.client.gost.devices.accessenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Processed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelAccessEnforcementStateProcessed extends AbstractPanelStateInformation<AccessEnforcement_Detection_State_Processed>
{
	public PanelAccessEnforcementStateProcessed(AccessEnforcement_Detection_State_Processed stateInformation, List<Component> editingFields)
	{
		super(stateInformation, editingFields);
	}

	@Override
	protected void initialise()
	{
		tableState.addTextField(Gost.getMessage("Timestamp"), 24);
		tableState.addTextField(Gost.getMessage("Points"), 24);
		// The Description row is given twice the width of the other rows, since it holds the
		// longest text.
		tableState.addTextField(Gost.getMessage("Description"), 48);

		setLayout(new BorderLayout());
		add(tableState.getScrollPane(), BorderLayout.CENTER);
		
		this.revalidate();
		this.repaint();	
	}

	@Override
	protected void updateFields()
	{
		tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
		tableState.setValue(Gost.getMessage("Points"), getState().points);
		// Unlike the discarded panel, this panel shows the description as stored and does not pass
		// it through message translation.
		tableState.setValue(Gost.getMessage("Description"), getState().description);
	}	
	

	@Override
	public String getStateName()
	{
		return Gost.getMessage("Processed");
	}
	
	@Override
	public long getTimestamp() 
	{
		return getState().timestamp;
	}	
}
