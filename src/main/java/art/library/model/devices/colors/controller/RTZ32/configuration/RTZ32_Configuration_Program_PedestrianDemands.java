package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Pedestrian demands of a program (table 43).
 */
@JsonPropertyOrder({"Demands1", "Demands2", "Demands3"})
public class RTZ32_Configuration_Program_PedestrianDemands {

	// Three demand values in table order, all 0 until table 43 is read.
	@JsonProperty("Demands1")
	public int demands1 = 0;
	@JsonProperty("Demands2")
	public int demands2 = 0;
	@JsonProperty("Demands3")
	public int demands3 = 0;

	public RTZ32_Configuration_Program_PedestrianDemands() {
	}
}
