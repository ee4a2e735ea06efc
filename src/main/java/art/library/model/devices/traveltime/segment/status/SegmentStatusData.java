package art.library.model.devices.traveltime.segment.status;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A new instance reads as not expired until expired is set.
 */
public class SegmentStatusData {

	// True once the data is older than the segment allows.
	@JsonProperty("Expired")
	public boolean expired = false;
	
}
