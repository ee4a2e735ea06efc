/*
 * Holds the violation raised for a detection: timestamp, code, record, penal flag, amount, points
 * and description, mapped to JSON keys. Amount and points are strings rather than numbers.
 */
package art.library.model.devices.gost.red.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Timestamp", "Code", "Record", "Penal", "Amount", "Points", "Description"})
public class RedEnforcement_Detection_State_Violation {

	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("Code")
	public String code = null;
	@JsonProperty("Record")
	public String record = null;
	@JsonProperty("Penal")
	public boolean penal = false;
	@JsonProperty("Amount")
	public String amount = null;
	@JsonProperty("Points")
	public String points = null;
	@JsonProperty("Description")
	public String description = null;
	
}
