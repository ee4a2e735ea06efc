package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Increments of the six phases of a program (table 45).
 */
@JsonPropertyOrder({"Increment1", "Increment2", "Increment3", "Increment4", "Increment5", "Increment6"})
public class RTZ32_Configuration_Program_Increments {

	// Phases 1 to 6 map to increment1 to increment6, and the property order keeps the JSON in that
	// phase order.
	@JsonProperty("Increment1")
	public int increment1 = 0;
	@JsonProperty("Increment2")
	public int increment2 = 0;
	@JsonProperty("Increment3")
	public int increment3 = 0;
	@JsonProperty("Increment4")
	public int increment4 = 0;
	@JsonProperty("Increment5")
	public int increment5 = 0;
	@JsonProperty("Increment6")
	public int increment6 = 0;

	public RTZ32_Configuration_Program_Increments() {
	}
}
