package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.library.gui.flat.FlatPanel;

/**
 * Base of every configuration panel of a junction or RTZ32 controller. It keeps whether the panel
 * may be edited; subclasses refill their inputs on selection and enable them on editable.
 */
public class PanelConfigurationGeneric extends FlatPanel
{
	private boolean editable = false;

	public PanelConfigurationGeneric()
	{
	}

	/**
	 * Stores the editable state; subclasses call this first and then switch their own inputs.
	 */
	public void editable(boolean value)
	{
		this.editable = value;
	}

	public boolean isEditable()
	{
		return editable;
	}

	@Override
	public void selection()
	{
	}

	@Override
	public void deselection()
	{
	}

	/**
	 * Applies the user permissions to the panel; nothing to apply here.
	 */
	public void grants()
	{
	}
}
