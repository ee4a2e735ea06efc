package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

/**
 * Told by Diagram_Distribution after every edit of the distribution that left it different from
 * the configuration it was opened with.
 */
public abstract class Diagram_Distribution_ChangeListener
{
	/**
	 * No detail of the change is passed; the listener only learns that one happened.
	 */
	public abstract void changeMade();
}
