package art.library.model.devices.user;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user of the system, kept by the transactions server like a device: its information holds the
 * personal data and profile (group), its configuration the workspaces, layers and video settings.
 * A user is identified by its user name.
 */
public class User extends Device {

	@JsonProperty("Username")
	public String username = null;

	/**
	 * Leaves username and every part null for deserialization, so getIdentifier and toString
	 * return null until the JSON is read.
	 */
	public User() {
	}

	public User(String username) {
		this.username = username;
		this.information = new UserInformation();
		this.status = new DeviceStatus();
		this.alarms = new DeviceAlarms();
		this.configuration = new UserConfiguration();
		// The information identifier matches the username, so both name the user the same way.
		this.information.setIdentifier(username);
		// A single reading of the clock, so creation and both update marks are equal on a new
		// user.
		long timestamp = System.currentTimeMillis();
		this.information.setCreationTimestamp(timestamp);
		this.setLastTimestampInformationUpdate(timestamp);
		this.setLastTimestampConfigurationUpdate(timestamp);
	}

	/**
	 * Read from username, not from information; keep the two equal if the name changes.
	 */
	@JsonIgnore
	@Override
	public String getIdentifier() {
		return this.username;
	}

	@JsonIgnore
	@Override
	public UserInformation getDeviceInformation() {
		return (UserInformation) this.information;
	}

	@JsonIgnore
	@Override
	public UserConfiguration getDeviceConfiguration() {
		return (UserConfiguration) this.configuration;
	}

	// Null when the user has no configuration or no layers yet.
	@JsonIgnore
	public UserLayers getUserLayers() {
		if (this.configuration == null) {
			return null;
		}
		// Casts configuration, so any other subclass held there throws ClassCastException.
		return this.getDeviceConfiguration().layers;
	}

	// Users have no window of their own and take no commands.
	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		// Null, not an empty command, so callers must check before using it.
		return null;
	}

	@Override
	public String toString() {
		return this.username;
	}
}
