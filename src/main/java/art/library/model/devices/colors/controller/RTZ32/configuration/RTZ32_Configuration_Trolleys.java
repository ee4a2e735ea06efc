package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Trolley tables 70 to 81 of the controller: four trolleys, the times of each line and the
 * saturations.
 */
@JsonPropertyOrder({"Trolleys", "Times", "Saturations"})
public class RTZ32_Configuration_Trolleys {

	// Each array is allocated with four null slots and holds entries only once filled, so readers
	// must allow for null.
	@JsonProperty("Trolleys")
	public RTZ32_Configuration_Trolleys_Trolley[] trolleys = new RTZ32_Configuration_Trolleys_Trolley[4];
	@JsonProperty("Times")
	public RTZ32_Configuration_Trolleys_Times[] times = new RTZ32_Configuration_Trolleys_Times[4];
	@JsonProperty("Saturations")
	public RTZ32_Configuration_Trolleys_Saturation[] saturations = new RTZ32_Configuration_Trolleys_Saturation[4];

	public RTZ32_Configuration_Trolleys() {
	}
}
