package art.client.GUI.components.window;

/**
 * Marks a component that belongs to a device window.
 */
public interface IDeviceWindowComponent {
}
