package art.library.model.devices;

/**
 * Settings of a device that its type defines; the base holds none.
 */
public class DeviceConfiguration {

}
