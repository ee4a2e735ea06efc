/*
 * Flattens a detection into one listing row: number, timestamp, device identifier and name, plate,
 * numeric state with its label, and record.
 */
package art.library.model.devices.gost.red.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Number", "Timestamp", "Device", "Device name", "Plate", "State", "State name", "Record"})
public class RedEnforcement_Detection_Summary {

	@JsonProperty("Number")
	public long number = 0L;
	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("Device")
	public String deviceIdentifier = null;
	@JsonProperty("Device name")
	public String deviceName = null;
	@JsonProperty("Plate")
	public String plate = null;
	// The int code and the stateName beside it are separate fields, so the label is stored rather
	// than worked out from the code.
	@JsonProperty("State")
	public int state = 0;
	@JsonProperty("State name")
	public String stateName = null;
	@JsonProperty("Record")
	public String record = null;
	
}
