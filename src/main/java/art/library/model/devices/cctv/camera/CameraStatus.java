package art.library.model.devices.cctv.camera;

import art.library.model.devices.DeviceStatus;

/**
 * Adds no fields to the base status.
 */
public class CameraStatus extends DeviceStatus {

}
