package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Centralized state reported by the controller.
 */
@JsonPropertyOrder({"Centralized"})
public class RTZ32_Status_Centralized {

	// False by default, so a status read without this field counts as not centralized.
	@JsonProperty("Centralized")
	public boolean centralized = false;

	public RTZ32_Status_Centralized() {
	}
}
