package art.library.model.devices.traveltime.segment;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.traveltime.segment.status.SegmentStatusData;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds a single current record and keeps no history of earlier ones.
 */
public class SegmentStatus extends DeviceStatus {

	// Null until the first travel time is calculated.
	@JsonProperty("Current data")
	public SegmentStatusData currentData = null;
	
}
