package art.library.model.devices.tunnel.semaphore;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a tunnel semaphore.
 */
public class Semaphore extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Semaphore() {
		// Only the graphics part is built here; configuration stays null until it is set.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Semaphore subclasses.
	@JsonIgnore
	@Override
	public SemaphoreConfiguration getDeviceConfiguration() {
		// SemaphoreConfiguration adds no fields, so the cast only narrows the type; any other
		// subclass throws ClassCastException.
		return (SemaphoreConfiguration) this.configuration;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// The visit overload is chosen by the static type Semaphore at compile time.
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
		SemaphoreCommands semaphoreCommands = new SemaphoreCommands();
		// Stamps the identifier so an empty command still names its device.
		semaphoreCommands.deviceIdentifier = this.getIdentifier();
		return semaphoreCommands;
	}
}
