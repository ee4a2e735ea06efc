package art.library.model.devices.parking;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a parking.
 */
public class Parking extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Parking() {
		// Only the graphics part is built here; information stays unset until filled.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Parking subclasses.
	@JsonIgnore
	@Override
	public ParkingInformation getDeviceInformation() {
		// Throws ClassCastException if information holds another DeviceInformation subclass.
		return (ParkingInformation) this.information;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// Overload resolution uses the static type of this, so the Parking method of the visitor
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
		ParkingCommands parkingCommands = new ParkingCommands();
		// Stamps the identifier so an empty command still names its device.
		parkingCommands.deviceIdentifier = this.getIdentifier();
		return parkingCommands;
	}
}
