package art.library.model.devices.colors.controller.RTZ32.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Centralized (manual connection) on or off.
 */
@JsonPropertyOrder({"Centralized"})
public class RTZ32_Commands_Centralized {

	// The forcing action name and description read this flag to choose on or off.
	@JsonProperty("Centralized")
	public boolean centralized = false;

	public RTZ32_Commands_Centralized() {
	}
}
