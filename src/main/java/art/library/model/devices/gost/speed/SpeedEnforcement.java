package art.library.model.devices.gost.speed;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A speed camera: records the vehicles above the limit, for review in the back office.
 */
public class SpeedEnforcement extends Device {

	@JsonIgnore
	@Override
	public SpeedEnforcementInformation getDeviceInformation() {
		// Throws ClassCastException if information holds another DeviceInformation subclass.
		return (SpeedEnforcementInformation) this.information;
	}

	@JsonIgnore
	@Override
	public SpeedEnforcementStatus getDeviceStatus() {
		return (SpeedEnforcementStatus) this.status;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// Passing this selects the visit overload for SpeedEnforcement.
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
		// Callers get null, not an empty commands object, and must handle it.
		return null;
	}
}
