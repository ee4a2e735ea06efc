package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Phases with spare times of a program (table 44).
 */
@JsonPropertyOrder({"Phases"})
public class RTZ32_Configuration_Program_SpareTimes {

	// A single number for the program, which stays 0 until it is filled from table 44.
	@JsonProperty("Phases")
	public int phases = 0;

	public RTZ32_Configuration_Program_SpareTimes() {
	}
}
