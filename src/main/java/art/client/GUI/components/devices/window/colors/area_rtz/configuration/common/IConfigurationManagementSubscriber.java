package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

/**
 * A configuration tab of an RTZ32 area that edits the manager's working configuration: it saves
 * the changes when asked, and is told when the working configuration was saved or its changes
 * undone, so it shows the manager's configuration again.
 */
public interface IConfigurationManagementSubscriber
{
	public void saveChanges();

	/**
	 * Called after every successful save and every undo, including on the tab that saved.
	 */
	public void configurationChanged(AreaRTZConfigurationManager configurationManager);
}
