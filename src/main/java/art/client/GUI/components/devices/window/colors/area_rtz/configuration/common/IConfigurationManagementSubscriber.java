package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

/**
 * Told when the working configuration of an area was saved or its changes undone, so it shows the
 * manager's configuration again.
 */
public interface IConfigurationManagementSubscriber
{
	public void configurationChanged(AreaRTZConfigurationManager configurationManager);
}
