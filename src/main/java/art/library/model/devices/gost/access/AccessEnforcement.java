package art.library.model.devices.gost.access;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * An access control camera: records the vehicles entering a restricted area, for review in the back office.
 */
public class AccessEnforcement extends Device {

	@JsonIgnore
	@Override
	public AccessEnforcementInformation getDeviceInformation() {
		// Casts the base part: a null part comes back as null, and a part of another class throws
		// ClassCastException.
		return (AccessEnforcementInformation) this.information;
	}

	@JsonIgnore
	@Override
	public AccessEnforcementStatus getDeviceStatus() {
		return (AccessEnforcementStatus) this.status;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	// Detections are handled in the enforcement back office; the device takes no commands.
	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		// No command object is returned, so callers must check for null before use.
		return null;
	}
}
