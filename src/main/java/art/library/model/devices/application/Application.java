package art.library.model.devices.application;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A server process shown as a device: its status is the JVM's state, its realtime the latest
 * traces.
 */
public class Application extends Device {

	/**
	 * Leaves every part null, graphics included, until deserialization fills them.
	 */
	public Application() {
	}

	/**
	 * Builds information, status, alarms and realtime; configuration and graphics stay null.
	 */
	public Application(String identifier) {
		this.information = new DeviceInformation();
		this.status = new ApplicationStatus();
		this.alarms = new DeviceAlarms();
		this.realtime = new ApplicationRealtime();
		this.information.setIdentifier(identifier);
		// The realtime carries the same identifier as the information.
		this.realtime.identifier = identifier;
		// One timestamp is used for both, so information and status read as updated together.
		long timestamp = System.currentTimeMillis();
		this.setLastTimestampInformationUpdate(timestamp);
		this.setLastTimestampStatusUpdate(timestamp);
	}

	@JsonIgnore
	@Override
	public ApplicationStatus getDeviceStatus() {
		return (ApplicationStatus) this.status;
	}

	@JsonIgnore
	@Override
	public ApplicationRealtime getDeviceRealtime() {
		return (ApplicationRealtime) this.realtime;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	// An application takes no commands.
	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		// Returns null, not an empty command, since no command type exists for an application.
		return null;
	}
}
