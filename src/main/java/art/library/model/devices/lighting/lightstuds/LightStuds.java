package art.library.model.devices.lighting.lightstuds;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for the light studs of a lane, lit by circuits.
 */
public class LightStuds extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public LightStuds() {
		// Only the graphics part is built here; status and realtime stay as the base class leaves
		// them.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the LightStuds subclasses.
	@JsonIgnore
	@Override
	public LightStudsStatus getDeviceStatus() {
		return (LightStudsStatus) this.status;
	}

	/**
	 * Throws ClassCastException if realtime holds another DeviceRealtime subclass.
	 */
	@JsonIgnore
	@Override
	public LightStudsRealtime getDeviceRealtime() {
		return (LightStudsRealtime) this.realtime;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// Overload resolution uses the static type of this, so the LightStuds method of the
		// visitor is called.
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
		LightStudsCommands lightStudsCommands = new LightStudsCommands();
		// Stamps the identifier so an empty command still names its device.
		lightStudsCommands.deviceIdentifier = this.getIdentifier();
		return lightStudsCommands;
	}
}
