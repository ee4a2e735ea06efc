package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of commands, at most one per device, kept in a folder by the transactions server.
 */
@JsonPropertyOrder({"Folder", "Name", "Description", "Modification date", "Commands"})
public class DeviceMacro {

	@JsonProperty("Folder")
	public String folder = null;

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Description")
	public String description = null;

	@JsonProperty("Modification date")
	public long modificationDate = System.currentTimeMillis();

	@JsonProperty("Commands")
	public List<DeviceCommands> lcommand = new ArrayList<DeviceCommands>();


	@JsonIgnore
	public boolean hasDeviceCommand(String deviceIdentifier) {
		return this.getDeviceCommand(deviceIdentifier) != null;
	}

	// The commands for this device, or null if the macro has none.
	@JsonIgnore
	public DeviceCommands getDeviceCommand(String deviceIdentifier) {
		for (DeviceCommands commands : this.lcommand) {
			// Commands with no identifier never match, and a null identifier finds nothing.
			if ((commands.deviceIdentifier != null) && commands.deviceIdentifier.equals(deviceIdentifier)) {
				return commands;
			}
		}
		return null;
	}

	/**
	 * Replaces the commands held for the same device, or adds them when there are none.
	 */
	@JsonIgnore
	public void setDeviceCommand(DeviceCommands deviceCommands) {
		// When the new commands have a null identifier nothing matches, so they are always
		// appended.
		DeviceCommands previous = this.getDeviceCommand(deviceCommands.deviceIdentifier);
		if (previous != null) {
			// Replaced in place, so the order of the list is kept.
			this.lcommand.set(this.lcommand.indexOf(previous), deviceCommands);
		} else {
			this.lcommand.add(deviceCommands);
		}
		this.modificationDate = System.currentTimeMillis();
	}

	@JsonIgnore
	public void removeDeviceCommand(DeviceCommands deviceCommands) {
		// The modification date changes even when nothing was removed.
		this.lcommand.remove(deviceCommands);
		this.modificationDate = System.currentTimeMillis();
	}
}
