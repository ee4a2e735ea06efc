package art.library.model.devices.colors.areartz.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A trolley line: its two directions, how many detectors it has and the controller that
 * handles it.
 */
@JsonPropertyOrder({"Number", "Name", "Direction 1", "Direction 2", "Detectors number", "Controller"})
public class RTZ32_AreaConfiguration_Trolley_Line {

	// Line number; toString shows the name, not this number.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Name")
	public String name = null;
	// Names of the two directions the line runs in.
	@JsonProperty("Direction 1")
	public String direction1 = null;
	@JsonProperty("Direction 2")
	public String direction2 = null;
	// Count of detectors on the line, zero until set.
	@JsonProperty("Detectors number")
	public int detectorsNumber = 0;
	// Identifier of the controller device
	@JsonProperty("Controller")
	public String controller = null;

	public RTZ32_AreaConfiguration_Trolley_Line() {
	}

	// Combos show the line by its name
	@Override
	public String toString() {
		return name;
	}
}
