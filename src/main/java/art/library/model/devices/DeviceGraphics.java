package art.library.model.devices;

public class DeviceGraphics {
	public DeviceGraphics(Device device) {
	}
}
