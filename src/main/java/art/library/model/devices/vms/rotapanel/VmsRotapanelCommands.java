package art.library.model.devices.vms.rotapanel;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class VmsRotapanelCommands extends DeviceCommands {

	// Number of the face to turn to, from 1.
	@JsonProperty("Face")
	public Integer face = null;

}
