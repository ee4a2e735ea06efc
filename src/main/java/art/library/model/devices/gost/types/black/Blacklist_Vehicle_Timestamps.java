package art.library.model.devices.gost.types.black;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Timestamps of a blacklisted vehicle entry.
 *
 */
@JsonPropertyOrder({"Creation", "Start", "End"})
public class Blacklist_Vehicle_Timestamps {

	/**
	 * 1..1 Creation timestamp
	 *
	 */
	@JsonProperty("Creation")
	public long creationTimestamp = 0;

	/**
	 * 1..1 Start timestamp
	 *
	 */
	@JsonProperty("Start")
	public long startTimestamp = 0;

	/**
	 * 1..1 End timestamp
	 *
	 */
	@JsonProperty("End timestamp")
	public long endTimestamp = 0;
}
