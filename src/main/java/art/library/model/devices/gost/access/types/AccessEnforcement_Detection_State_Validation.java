/*
 * Holds who validated a detection and when, with police unit, police license, an optional reason
 * for not notifying, and a description.
 */
package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Timestamp", "User", "Police license", "Police unit", "Reason not notification", "Description"})
public class AccessEnforcement_Detection_State_Validation {

	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("User")
	public String user = null;
	// JSON output follows the class annotation's order, so the police license is written before
	// the police unit, whatever order the fields are declared in.
	@JsonProperty("Police unit")
	public String policeUnit = null;
	@JsonProperty("Police license")
	public String policeLicense = null;
	@JsonProperty("Reason not notification")
	public String reasonNotNotification = null;
	@JsonProperty("Description")
	public String description = null;
	
}
