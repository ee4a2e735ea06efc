package art.library.model.devices.gost.red;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A red-light camera: records the vehicles that cross on red, for review in the back office.
 */
public class RedEnforcement extends Device {

	@JsonIgnore
	@Override
	public RedEnforcementInformation getDeviceInformation() {
		// Casts the base part: a null part comes back as null, and a part of another class throws
		// ClassCastException.
		return (RedEnforcementInformation) this.information;
	}

	@JsonIgnore
	@Override
	public RedEnforcementStatus getDeviceStatus() {
		return (RedEnforcementStatus) this.status;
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
