package art.library.model.devices.qrreader;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class QrReaderCommands extends DeviceCommands {

	// True: enabled; false: disabled.
	@JsonProperty("Enabled")
	public Boolean enabled = null;

}
