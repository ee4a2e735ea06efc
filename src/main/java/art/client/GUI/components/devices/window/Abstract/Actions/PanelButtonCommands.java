package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticFlatPanel;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

/**
 * <b>Do not instance directly. Extend from this instead</b>
 */
public abstract class PanelButtonCommands<T extends Device, Y  extends DeviceCommands> extends ArticFlatPanel {
    /**
     * Rebuilds the contents from scratch, so earlier state in the panel is thrown away each time.
     */
    public void clearAndSelect(T device, Y commands) {
        removeAll();
        revalidate();
        initialise(device, commands);
        repaint();
    }

    public abstract void initialise(T device, Y commands);
}
