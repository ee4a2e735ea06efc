package art.library.model.devices.rzeszow.customs.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Queue limits at the border input, in meters.
 */
@JsonPropertyOrder({"Border queue length calculation",
	"Lower limit length priority queue", "Upper limit length priority queue",
	"Lower limit length no priority queue", "Upper limit length no priority queue",
	"Maximum length priority queue", "Minimum priority queue free space",
	"Maximum length no priority queue", "Minimum no priority queue free space"})
public class CustomsInformationAreaBorderInput {

	// 1 plate detection at the border, 2 input barrier; 0 is unknown.
	@JsonProperty("Border queue length calculation")
	public int borderQueueLengthCalculation = 0;
	
	// Lower and upper length limits, one pair for the priority queue and one for the other.
	@JsonProperty("Lower limit length priority queue")
	public int lowerLimitLengthPriorityQueue = 0;
	
	@JsonProperty("Upper limit length priority queue")
	public int upperLimitLengthPriorityQueue = 0;
	
	// Same meaning as the priority pair above, for the queue without priority.
	@JsonProperty("Lower limit length no priority queue")
	public int lowerLimitLengthNoPriorityQueue = 0;
	
	@JsonProperty("Upper limit length no priority queue")
	public int upperLimitLengthNoPriorityQueue = 0;
	
	// Maximum length and minimum free space, again one pair per queue, also in meters.
	@JsonProperty("Maximum length priority queue")
	public int maximumLengthPriorityQueue = 0;
	
	@JsonProperty("Minimum priority queue free space")
	public int minimumPriorityQueueFreeSpace = 0;
	
	@JsonProperty("Maximum length no priority queue")
	public int maximumLengthNoPriorityQueue = 0;
	
	@JsonProperty("Minimum no priority queue free space")
	public int minimumNoPriorityQueueFreeSpace = 0;
	
}
