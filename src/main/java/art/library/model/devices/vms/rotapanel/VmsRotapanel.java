package art.library.model.devices.vms.rotapanel;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a rotating prism sign.
 */
public class VmsRotapanel extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public VmsRotapanel() {
		// The graphics are bound to this instance, so each device makes its own.
		this.graphics = new DeviceGraphics(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// visit(this) picks the VmsRotapanel overload at compile time. This is why each device
		// type repeats this method.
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
		VmsRotapanelCommands vmsRotapanelCommands = new VmsRotapanelCommands();
		// Stamps the identifier so an empty command still names its device.
		vmsRotapanelCommands.deviceIdentifier = this.getIdentifier();
		return vmsRotapanelCommands;
	}
}
