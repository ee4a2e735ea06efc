package art.library.model.devices.tunnel.enviromental.anemometer;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a tunnel anemometer.
 */
public class Anemometer extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Anemometer() {
		// Only the graphics part is built here; information and realtime stay null.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Anemometer subclasses.
	@JsonIgnore
	@Override
	public AnemometerInformation getDeviceInformation() {
		// Returns null while information is unset; any other subclass held there throws
		// ClassCastException.
		return (AnemometerInformation) this.information;
	}

	@JsonIgnore
	@Override
	public AnemometerRealtime getDeviceRealtime() {
		// Same rule for realtime; a fresh AnemometerRealtime reports direction 0, unknown.
		return (AnemometerRealtime) this.realtime;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// The visit overload is chosen by the static type Anemometer at compile time.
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
		AnemometerCommands anemometerCommands = new AnemometerCommands();
		// Stamps the identifier so an empty command still names its device.
		anemometerCommands.deviceIdentifier = this.getIdentifier();
		return anemometerCommands;
	}
}
