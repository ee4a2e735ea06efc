package art.library.model.devices.signalsboard;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a board of named signals.
 */
public class SignalsBoard extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public SignalsBoard() {
		// Only the graphics part is built here, bound to this device; the other parts stay null.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the SignalsBoard subclasses.
	@JsonIgnore
	@Override
	public SignalsBoardRealtime getDeviceRealtime() {
		// Returns null while realtime is unset; any other subclass held there throws
		// ClassCastException.
		return (SignalsBoardRealtime) this.realtime;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// No window shows this type, so there is nothing to visit.
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
		// No window of this type takes commands to load.
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		// A new object on each call, so a caller can fill it without touching any other command.
		SignalsBoardCommands signalsBoardCommands = new SignalsBoardCommands();
		// Stamps the identifier so an empty command still names its device.
		signalsBoardCommands.deviceIdentifier = this.getIdentifier();
		return signalsBoardCommands;
	}
}
