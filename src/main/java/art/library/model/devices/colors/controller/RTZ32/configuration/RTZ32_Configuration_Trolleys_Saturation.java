package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Saturation of table 81: four detectors with their presence times, the groups to close and the groups to open.
 */
@JsonPropertyOrder({"Number", "Detectors", "Presence times", "Groups closing", "Groups opening"})
public class RTZ32_Configuration_Trolleys_Saturation {

	@JsonProperty("Number")
	public int number = 0;
	// The arrays start as null, not as empty arrays, and stay null until filled from table 81.
	@JsonProperty("Detectors")
	public int[] detectors = null;
	@JsonProperty("Presence times")
	public int[] presenceTimes = null;
	@JsonProperty("Groups closing")
	public int[] groupsClosing = null;
	@JsonProperty("Groups opening")
	public int[] groupsOpening = null;

	public RTZ32_Configuration_Trolleys_Saturation() {
	}
}
