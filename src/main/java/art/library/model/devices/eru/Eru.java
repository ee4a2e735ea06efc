package art.library.model.devices.eru;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for an ERU, the remote unit that links field devices to the server.
 */
public class Eru extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Eru() {
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Eru subclasses.
	@JsonIgnore
	@Override
	public EruConfiguration getDeviceConfiguration() {
		// A configuration of another class throws ClassCastException here; a null configuration
		// comes back as null.
		return (EruConfiguration) this.configuration;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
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
		// Reset starts null, so the empty command orders nothing.
		EruCommands eruCommands = new EruCommands();
		// Stamps the identifier so an empty command still names its device.
		eruCommands.deviceIdentifier = this.getIdentifier();
		return eruCommands;
	}
}
