package art.library.model.devices.aid;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for an automatic incident detector; its live view comes from the camera named in
 * its information.
 */
public class Aid extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Aid() {
		// Only graphics is built here, bound to this device. Information, status and the other
		// parts stay null until filled.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Aid subclasses.
	@JsonIgnore
	@Override
	public AidInformation getDeviceInformation() {
		// Throws ClassCastException if information holds a plain DeviceInformation.
		return (AidInformation) this.information;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// Reaches visit(Aid) because this has the static type Aid here.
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
		AidCommands aidCommands = new AidCommands();
		// Stamps the identifier so an empty command still names its device.
		aidCommands.deviceIdentifier = this.getIdentifier();
		return aidCommands;
	}
}
