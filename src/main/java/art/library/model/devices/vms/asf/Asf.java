package art.library.model.devices.vms.asf;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for an ASF lane signal.
 */
public class Asf extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Asf() {
		// The graphics are bound to this instance, so each device makes its own.
		this.graphics = new DeviceGraphics(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// visit(this) picks the Asf overload at compile time. This is why each device type repeats
		// this method instead of inheriting it.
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
		AsfCommands asfCommands = new AsfCommands();
		// Stamps the identifier so an empty command still names its device.
		asfCommands.deviceIdentifier = this.getIdentifier();
		return asfCommands;
	}
}
