package art.library.model.devices.gost.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Who revised the detection, when, and the remark left; the same for every kind of enforcement.
 */
@JsonPropertyOrder({"Timestamp", "User", "Description"})
public abstract class Enforcement_Detection_State_Revision {
	// Subclasses add no fields, so red and speed revisions serialise the same three keys.
	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("User")
	public String user = null;
	@JsonProperty("Description")
	public String description = null;

}
