package art.library.model.devices;

public class DeviceActionResult {
}
