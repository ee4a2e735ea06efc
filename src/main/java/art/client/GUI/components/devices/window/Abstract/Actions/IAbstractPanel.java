package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticPanel;

/**
 * A frame panel that wraps the panel of one device type.
 */
public interface IAbstractPanel {

	<T extends ArticPanel> T getInnerPanel();
}
