package art.library.model.devices.audio.PA;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a public address system.
 */
public class Pa extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Pa() {
		// Only graphics is built here, bound to this device; the other parts stay null until
		// filled.
		this.graphics = new DeviceGraphics(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// Pa has no typed getters, so its parts are read through the base types.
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
		PaCommands paCommands = new PaCommands();
		// Stamps the identifier so an empty command still names its device.
		paCommands.deviceIdentifier = this.getIdentifier();
		return paCommands;
	}
}
