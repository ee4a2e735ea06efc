package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.interop.serialization.Serialization;

/**
 * Configuration of a device shown read-only as the server sends it; the configuration panels of
 * the types without an editor extend it.
 */
public class PanelDeviceConfigurationView extends ArticFlatPanel
{
	private final FlatTextAreaScrollable textConfiguration = new FlatTextAreaScrollable();
	
	public PanelDeviceConfigurationView()
	{
		textConfiguration.setEditable(false);
		setCenterComponent(textConfiguration);
	}
	
	protected void show(Object configuration)
	{
		try
		{
			// A configuration that cannot be serialised leaves the area empty instead of showing
			// an error.
			textConfiguration.setText(Serialization.toPrettyString(configuration));
		}
		catch(Exception e)
		{
			textConfiguration.setText("");
		}
	}
}
