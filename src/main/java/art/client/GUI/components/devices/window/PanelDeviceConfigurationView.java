package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.interop.serialization.Serialization;

import java.util.function.Supplier;

/**
 * Configuration of a device shown read-only as the server sends it; the configuration panels of
 * the types without an editor extend it.
 */
public class PanelDeviceConfigurationView extends ArticFlatPanel
{
	private final Supplier<Object> configuration;
	private final FlatTextAreaScrollable textConfiguration = new FlatTextAreaScrollable();
	
	public PanelDeviceConfigurationView(Supplier<Object> configuration)
	{
		this.configuration = configuration;
		textConfiguration.setEditable(false);
		setCenterComponent(textConfiguration);
		reload();
	}
	
	@Override
	public void reload()
	{
		try
		{
			textConfiguration.setText(Serialization.toPrettyString(configuration.get()));
		}
		catch(Exception e)
		{
			textConfiguration.setText("");
		}
	}
}
