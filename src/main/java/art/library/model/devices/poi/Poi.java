package art.library.model.devices.poi;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a point of interest shown on the map. It takes no commands.
 */
public class Poi extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Poi() {
		// Only the graphics part is built here; the other parts stay unset until filled.
		this.graphics = new DeviceGraphics(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// Overload resolution uses the static type of this, so the Poi method of the visitor is
		// called.
		visitor.visit(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
		// No window of this type takes commands to load.
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		// Null tells the callers that the type takes no commands.
		return null;
	}
}
