package art.library.model.devices.vms.general;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a variable message sign.
 */
public class VmsGeneral extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public VmsGeneral() {
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the VmsGeneral subclasses.
	@JsonIgnore
	@Override
	public VmsGeneralInformation getDeviceInformation() {
		// Null passes the cast, so this returns null while the information is unset. Any other
		// class throws ClassCastException.
		return (VmsGeneralInformation) this.information;
	}

	@JsonIgnore
	@Override
	public VmsGeneralStatus getDeviceStatus() {
		// Same as above: null while unset, ClassCastException for any other class.
		return (VmsGeneralStatus) this.status;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// visit(this) picks the VmsGeneral overload at compile time, so this override cannot be
		// left to the base class.
		visitor.visit(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
		visitor.visit(this, deviceCommands);
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		VmsGeneralCommands vmsGeneralCommands = new VmsGeneralCommands();
		// Stamps the identifier so an empty command still names its device.
		vmsGeneralCommands.deviceIdentifier = this.getIdentifier();
		return vmsGeneralCommands;
	}
}
