package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One trolley: approach times and group times per slot (tables 70 and 71) and the times of its
 * pedestrian crossings (table 74).
 */
@JsonPropertyOrder({"Approach times", "Group times", "Pedestrians"})
public class RTZ32_Configuration_Trolleys_Trolley {

	// Four approach slots, four group slots and six pedestrian crossings, all null until filled.
	@JsonProperty("Approach times")
	public RTZ32_Configuration_Trolleys_Trolley_Times_Approach[] approachTimes = new RTZ32_Configuration_Trolleys_Trolley_Times_Approach[4];
	@JsonProperty("Group times")
	public RTZ32_Configuration_Trolleys_Trolley_Times_Group[] groupTimes = new RTZ32_Configuration_Trolleys_Trolley_Times_Group[4];
	@JsonProperty("Pedestrians")
	public RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[] pedestrians = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[6];

	public RTZ32_Configuration_Trolleys_Trolley() {
	}

	// Pedestrian crossing by its 1-based number; null when out of range or not loaded
	@JsonIgnore
	public RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian getPedestrians(int number) {
		try {
			// Number 1 reads slot 0 and 6 reads slot 5. Any other number falls outside the array,
			// and the exception is caught here.
			return pedestrians[number - 1];
		} catch (Exception e) {
			return null;
		}
	}
}
