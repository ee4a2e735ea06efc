package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Emergency transition of table 33: three transition values, named "1 -> E" to "9 -> E".
 */
@JsonPropertyOrder({"Number", "Name", "Transitions"})
public class RTZ32_Configuration_Emergency_Transition {

	@JsonProperty("Number")
	public int number = 0;
	// Holds names from "1 -> E" to "9 -> E".
	@JsonProperty("Name")
	public String name = null;
	// Created with three slots, one per transition value.
	@JsonProperty("Transitions")
	public int[] transitions = new int[3];

	public RTZ32_Configuration_Emergency_Transition() {
	}
}
