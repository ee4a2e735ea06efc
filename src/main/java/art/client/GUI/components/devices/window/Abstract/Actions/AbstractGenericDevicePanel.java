package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.library.model.devices.Device;

import java.awt.EventQueue;

/**
 * <b>Do not instance directly. Extend from this instead</b>
 * Panel of one device: initialise() runs in the constructor; panels that implement IAsyncInit then
 * build their content asynchronously, once the subclass's own fields are set, and are reloaded once
 * it is in place.
 */
public abstract class AbstractGenericDevicePanel<T extends Device> extends ArticFlatPanel {

	protected T device;

	public AbstractGenericDevicePanel(T device) {
		this.device = device;
		initialise();
		if (this instanceof IAsyncInit) {
			EventQueue.invokeLater(() -> ((IAsyncInit) this).buildContentAsync().thenRun(this::reload));
		}
	}

	public T getDevice() {
		return device;
	}

	protected abstract void initialise();
}
