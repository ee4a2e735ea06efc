/*
 * Shows a processed speed-enforcement detection state as a two-row table, Timestamp and Points,
 * inside a border layout. initialise builds the rows once. updateFields writes the values from
 * getState() into the rows, matched by the same localised labels. getStateName and getTimestamp
 * give the base class a localised title and the state's time.
 */
package art.client.gost.devices.speedenforcement.state;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Processed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelSpeedEnforcementStateProcessed extends AbstractPanelStateInformation<SpeedEnforcement_Detection_State_Processed>
{

	public PanelSpeedEnforcementStateProcessed(SpeedEnforcement_Detection_State_Processed stateInformation, List<Component> editingFields)
	{
		super(stateInformation, editingFields);
	}

	@Override
	protected void initialise()
	{
		tableState.addTextField(Gost.getMessage("Timestamp"), 24);
		tableState.addTextField(Gost.getMessage("Points"), 24);
		setLayout(new BorderLayout());
		add(tableState.getScrollPane(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	@Override
	protected void updateFields()
	{
		tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
		// The points value is passed as it is, with no localisation or formatting, unlike the
		// timestamp above it.
		tableState.setValue(Gost.getMessage("Points"), getState().points);
	}

	@Override
	public String getStateName()
	{
		return Gost.getMessage("Processed");
	}

	/**
	 * Returns the raw timestamp of the processed state rather than the formatted text shown in the
	 * table.
	 */
	@Override
	public long getTimestamp()
	{
		return getState().timestamp;
	}

}
