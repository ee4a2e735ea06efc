package art.library.model.devices.signalsboard;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is optional; null means the command leaves that setting alone. The base class
 * names the commands that are set.
 */
@JsonPropertyOrder({"Signal", "Value"})
public class SignalsBoardCommands extends DeviceCommands {

	// Name of the signal to set.
	@JsonProperty("Signal")
	public String signal = null;

	// Text whatever the signal's format, like SignalStatus.value; null leaves the value alone.
	@JsonProperty("Value")
	public String value = null;

}
