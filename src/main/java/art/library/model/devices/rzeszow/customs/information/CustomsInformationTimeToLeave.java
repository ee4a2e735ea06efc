package art.library.model.devices.rzeszow.customs.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Time to leave limits, once for the priority queue and once for the other one. Hours for the
 * calculation window, minutes for the rest.
 */
@JsonPropertyOrder({"Calculation priority hours", "Maximum matching time priority", "Maximum matching border time priority",
	"Maximum showed parking time priority", "Maximum showed border time priority", "Exit parking priority limit", "Exit border priority limit",
	"Calculation no priority hours", "Maximum matching time no priority", "Maximum matching border time no priority",
	"Maximum showed parking time no priority", "Maximum showed border time no priority", "Exit parking no priority limit", "Exit border no priority limit"})
public class CustomsInformationTimeToLeave {

	// Length of the calculation window in hours, e.g. 3 means a 3-hour window.
	@JsonProperty("Calculation priority hours")
	public int calculationPriorityHours = 0;
	
	// This and the rest of the priority limits are in minutes.
	@JsonProperty("Maximum matching time priority")
	public int maximumMatchingTimePriority = 0;
	
	@JsonProperty("Maximum matching border time priority")
	public int maximumMatchingBorderTimePriority = 0;
	
	// Upper bounds for the parking and border times that are shown, for the priority queue.
	@JsonProperty("Maximum showed parking time priority")
	public int maximumShowedParkingTimePriority = 0;
	
	@JsonProperty("Maximum showed border time priority")
	public int maximumShowedBorderTimePriority = 0;
	
	// Exit limits for the parking and the border, in minutes.
	@JsonProperty("Exit parking priority limit")
	public int exitParkingPriorityLimit = 0;
	
	@JsonProperty("Exit border priority limit")
	public int exitBorderPriorityLimit = 0;
	
	
	// The no priority group repeats the priority fields in the same order and units, hours here
	// and minutes after.
	@JsonProperty("Calculation no priority hours")
	public int calculationNoPriorityHours = 0;
	
	@JsonProperty("Maximum matching time no priority")
	public int maximumMatchingTimeNoPriority = 0;
	
	@JsonProperty("Maximum matching border time no priority")
	public int maximumMatchingBorderTimeNoPriority = 0;
	
	@JsonProperty("Maximum showed parking time no priority")
	public int maximumShowedParkingTimeNoPriority = 0;
	
	@JsonProperty("Maximum showed border time no priority")
	public int maximumShowedBorderTimeNoPriority = 0;
	
	@JsonProperty("Exit parking no priority limit")
	public int exitParkingNoPriorityLimit = 0;
	
	@JsonProperty("Exit border no priority limit")
	public int exitBorderNoPriorityLimit = 0;
	
}
