package art.library.model.devices.tunnel.jetfan;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a tunnel jet fan.
 */
public class JetFan extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public JetFan() {
		// Only the graphics part is built here; the other parts stay null.
		this.graphics = new DeviceGraphics(this);
	}

	/**
	 * No typed getter is overridden here, so the parts come back as the base types.
	 */
	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// The visit overload is chosen by the static type JetFan at compile time.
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
		JetFanCommands jetFanCommands = new JetFanCommands();
		// Stamps the identifier so an empty command still names its device.
		jetFanCommands.deviceIdentifier = this.getIdentifier();
		return jetFanCommands;
	}
}
