package art.library.model.devices.vms.banner;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class BannerCommands extends DeviceCommands {

	// True: switch on; false: switch off.
	@JsonProperty("On")
	public Boolean on = null;

}
