package art.library.model.devices.barrier;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for an access barrier.
 */
public class Barrier extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Barrier() {
		// Only graphics is built here, bound to this device; the other parts stay null until
		// filled.
		this.graphics = new DeviceGraphics(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// Barrier has no typed getters, so its parts are read through the base types.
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
		BarrierCommands barrierCommands = new BarrierCommands();
		// Stamps the identifier so an empty command still names its device.
		barrierCommands.deviceIdentifier = this.getIdentifier();
		return barrierCommands;
	}
}
