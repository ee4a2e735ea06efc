package art.library.model.devices.tunnel.enviromental.no;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a tunnel NO sensor.
 */
public class No extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public No() {
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the No subclasses.
	@JsonIgnore
	@Override
	public NoStatus getDeviceStatus() {
		// Returns null while status is unset; status and realtime each carry their own value
		// field.
		return (NoStatus) this.status;
	}

	@JsonIgnore
	@Override
	public NoRealtime getDeviceRealtime() {
		// Returns null while realtime is unset; any other subclass held there throws
		// ClassCastException.
		return (NoRealtime) this.realtime;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// The visit overload is chosen by the static type No at compile time.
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
		NoCommands noCommands = new NoCommands();
		// Stamps the identifier so an empty command still names its device.
		noCommands.deviceIdentifier = this.getIdentifier();
		return noCommands;
	}
}
