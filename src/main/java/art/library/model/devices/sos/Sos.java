package art.library.model.devices.sos;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for an SOS emergency post.
 */
public class Sos extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Sos() {
		// Only the graphics part is built here; information stays null until it is set.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Sos subclasses.
	@JsonIgnore
	@Override
	public SosInformation getDeviceInformation() {
		// Returns null while information is unset; any other subclass held there throws
		// ClassCastException.
		return (SosInformation) this.information;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// The visit overload is chosen by the static type Sos at compile time.
		visitor.visit(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
		// The commands pass through as given; the visitor decides what to do with them.
		visitor.visit(this, deviceCommands);
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		SosCommands sosCommands = new SosCommands();
		// Stamps the identifier so an empty command still names its device.
		sosCommands.deviceIdentifier = this.getIdentifier();
		return sosCommands;
	}
}
