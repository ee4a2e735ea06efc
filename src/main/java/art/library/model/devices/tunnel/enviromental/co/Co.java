package art.library.model.devices.tunnel.enviromental.co;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a tunnel CO sensor.
 */
public class Co extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Co() {
		// Only the graphics part is built here; realtime stays null until it is set.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Co subclasses.
	@JsonIgnore
	@Override
	public CoRealtime getDeviceRealtime() {
		// Returns null while realtime is unset; any other subclass held there throws
		// ClassCastException.
		return (CoRealtime) this.realtime;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// The visit overload is chosen by the static type Co at compile time.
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
		CoCommands coCommands = new CoCommands();
		// Stamps the identifier so an empty command still names its device.
		coCommands.deviceIdentifier = this.getIdentifier();
		return coCommands;
	}
}
