package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a customs border crossing with its vehicle queues.
 */
public class Customs extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Customs() {
		// Only the graphics part is built here; information and configuration stay unset until
		// filled.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Customs subclasses.
	@JsonIgnore
	@Override
	public CustomsInformation getDeviceInformation() {
		// Throws ClassCastException if information holds another DeviceInformation subclass.
		return (CustomsInformation) this.information;
	}

	@JsonIgnore
	@Override
	public CustomsConfiguration getDeviceConfiguration() {
		// Throws ClassCastException if configuration holds another DeviceConfiguration subclass.
		return (CustomsConfiguration) this.configuration;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// Overload resolution uses the static type of this, so the Customs method of the visitor
		// is called.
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
		CustomsCommands customsCommands = new CustomsCommands();
		// Stamps the identifier so an empty command still names its device.
		customsCommands.deviceIdentifier = this.getIdentifier();
		return customsCommands;
	}
}
