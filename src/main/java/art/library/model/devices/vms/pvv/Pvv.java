package art.library.model.devices.vms.pvv;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a variable speed limit sign.
 */
public class Pvv extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Pvv() {
		// The graphics are bound to this instance, so each device makes its own.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Pvv subclasses.
	@JsonIgnore
	@Override
	public PvvInformation getDeviceInformation() {
		// Null passes the cast, so this returns null while the information is unset. Any other
		// class throws ClassCastException.
		return (PvvInformation) this.information;
	}

	@JsonIgnore
	@Override
	public PvvConfiguration getDeviceConfiguration() {
		// Same rule for the configuration: null while unset, ClassCastException for any other
		// class.
		return (PvvConfiguration) this.configuration;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// visit(this) picks the Pvv overload at compile time, so this override cannot be left to
		// the base class.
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
		PvvCommands pvvCommands = new PvvCommands();
		// Stamps the identifier so an empty command still names its device.
		pvvCommands.deviceIdentifier = this.getIdentifier();
		return pvvCommands;
	}
}
