/*
 * Bundles the filters of a detection query (time range, offset, limit, group, device, plate, plate
 * filter, state and record) with a total count and a list of full detections, mapped to JSON.
 */
package art.library.model.devices.gost.red.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({"From", "To", "Offset", "Limit", "Group", "Device", "Plate", "Filter plate", "State", "Record", "Total detections", "Detections"})
public class RedEnforment_Result_Detections {

	@JsonProperty("From")
	public long timestampFrom = 0L;
	@JsonProperty("To")
	public long timestampTo = 0L;
	@JsonProperty("Offset")
	public long offset = 0L;
	@JsonProperty("Limit")
	public int limit = 0;
	@JsonProperty("Group")
	public String group = null;
	@JsonProperty("Device")
	public String device = null;
	@JsonProperty("Plate")
	public String plate = null;
	@JsonProperty("Filter plate")
	public String platefilter = null;
	// The state filter is held as a String, while the state inside each detection's steps is a
	// numeric code.
	@JsonProperty("State")
	public String state = null;
	@JsonProperty("Record")
	public String record = null;
	// The total is its own field, so nothing ties it to the size of the detections list.
	@JsonProperty("Total detections")
	public long totalDetections = 0L;
	// Starts as an empty list, not null, so callers can add to it or iterate it without a null
	// check.
	@JsonProperty("Detections")
	public List<RedEnforcement_Detection> detections = new ArrayList<>();
	
}
