package art.library.model.devices;

public class DeviceCommands {
}
