package art.library.model.devices.audio.PA;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is optional; null means the command leaves that setting alone. The base class
 * names the commands that are set.
 */
@JsonPropertyOrder({"Message", "Volume"})
public class PaCommands extends DeviceCommands {

	// Name of the recorded message to play.
	@JsonProperty("Message")
	public String message = null;

	// Volume to play at; null keeps the current one.
	@JsonProperty("Volume")
	public Integer volume = null;

}
