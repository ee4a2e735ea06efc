package art.library.model.devices.cctv.camera;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A CCTV camera; the typed getters cast the base fields, so these must hold the camera subclasses.
 */
public class Camera extends Device {

	/**
	 * Leaves every part null, graphics included, until deserialization fills them.
	 */
	public Camera() {
	}

	/**
	 * Builds information, status and alarms but no realtime. All three update stamps share one
	 * time.
	 */
	public Camera(String identifier) {
		this.information = new CameraInformation();
		this.status = new CameraStatus();
		this.alarms = new DeviceAlarms();
		this.information.setIdentifier(identifier);
		long timestamp = System.currentTimeMillis();
		this.setLastTimestampInformationUpdate(timestamp);
		this.setLastTimestampStatusUpdate(timestamp);
		this.setLastTimestampAlarmsUpdate(timestamp);
	}

	@JsonIgnore
	@Override
	public CameraInformation getDeviceInformation() {
		// Throws ClassCastException if information holds a plain DeviceInformation.
		return (CameraInformation) this.information;
	}

	@JsonIgnore
	@Override
	public CameraStatus getDeviceStatus() {
		return (CameraStatus) this.status;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	// The camera window has no command tab to preload.
	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
		visitor.visit(this);
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		CameraCommands cameraCommands = new CameraCommands();
		// Stamps the identifier so an empty command still names its device.
		cameraCommands.deviceIdentifier = this.getIdentifier();
		return cameraCommands;
	}
}
