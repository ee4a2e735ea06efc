package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.library.model.devices.Device;

import java.awt.EventQueue;

/**
 * <b>Do not instance directly. Extend from this instead</b>
 * Panel of one device: initialise() runs in the constructor; panels that implement IAsyncInit then
 * build their content asynchronously, once they are placed in a window (so after the subclass's
 * own fields are set), and are reloaded once it is in place.
 */
public abstract class AbstractGenericDevicePanel<T extends Device> extends ArticFlatPanel {

	protected T device;
	private boolean built = false;

	public AbstractGenericDevicePanel(T device) {
		this.device = device;
		// Runs inside the superclass constructor, before the subclass's field initialisers, so
		// initialise() must not rely on those fields.
		initialise();
	}

	/**
	 * The panel is made in the background, and placed in its window only once it is constructed:
	 * its content is built from then on, once.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		// The flag makes the content build once, even when the panel is removed and added again.
		if (this instanceof IAsyncInit && !built) {
			built = true;
			// Posted to a later event, so addNotify returns first. reload() runs only once the
			// build has completed.
			EventQueue.invokeLater(() -> ((IAsyncInit) this).buildContentAsync().thenRun(this::reload));
		}
	}

	public T getDevice() {
		return device;
	}

	protected abstract void initialise();
}
