package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Trolley synchronization of a program (table 78), two bits each.
 */
@JsonPropertyOrder({"Synchronization type", "Synchronization maximum adjust time", "Synchronization direction"})
public class RTZ32_Configuration_Program_Trolley_Times2 {

	// Each field takes two bits on the line, so callers must keep every value within 0 to 3 for it
	// to fit.
	@JsonProperty("Synchronization type")
	public int synchronizationType = 0;
	@JsonProperty("Synchronization maximum adjust time")
	public int synchronizationMaximumAdjustTime = 0;
	@JsonProperty("Synchronization direction")
	public int synchronizationDirection = 0;

	public RTZ32_Configuration_Program_Trolley_Times2() {
	}
}
