/*
 * Shows one violation state as a seven-row text table: timestamp, reason code, description, penal
 * flag, record, points and amount. initialise creates the rows and installs the scroll pane.
 * updateFields copies each state field into the row with the matching translated label.
 */
package art.client.gost.devices.accessenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Violation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelAccessEnforcementStateViolation extends AbstractPanelStateInformation<AccessEnforcement_Detection_State_Violation>
{
	public PanelAccessEnforcementStateViolation(AccessEnforcement_Detection_State_Violation stateInformation, List<Component> editingFields)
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
		
		this.revalidate();
		this.repaint();	
	}

	@Override
	protected void updateFields()
	{
		// This panel formats the timestamp with the shared date helper, not with the inherited
		// dateFormat that the other state panels use.
		tableState.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getState().timestamp));
		// The Reason row gets the raw code, with no description lookup or translation.
		tableState.setValue(Gost.getMessage("Reason"), getState().code);
		tableState.setValue(Gost.getMessage("Description"), getState().description);
		// The boolean is turned into the message key Yes or No before translation, so the row
		// reads in the user's language instead of showing true or false.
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
