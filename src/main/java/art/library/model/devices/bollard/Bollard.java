package art.library.model.devices.bollard;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a retractable bollard.
 */
public class Bollard extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Bollard() {
		// Only graphics is built here, bound to this device; the other parts stay null until
		// filled.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Bollard subclasses.
	@JsonIgnore
	@Override
	public BollardInformation getDeviceInformation() {
		return (BollardInformation) this.information;
	}

	@JsonIgnore
	@Override
	public BollardStatus getDeviceStatus() {
		// Throws ClassCastException if status holds a plain DeviceStatus.
		return (BollardStatus) this.status;
	}

	@JsonIgnore
	@Override
	public BollardRealtime getDeviceRealtime() {
		// Throws ClassCastException if realtime holds a plain DeviceRealtime.
		return (BollardRealtime) this.realtime;
	}

	/**
	 * Visitor has no bollard overload, so both accepts are empty and visiting a bollard does
	 * nothing.
	 */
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
		BollardCommands bollardCommands = new BollardCommands();
		// Stamps the identifier so an empty command still names its device.
		bollardCommands.deviceIdentifier = this.getIdentifier();
		return bollardCommands;
	}
}
