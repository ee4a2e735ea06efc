/*
 * Holds who validated a detection and when, with a police unit and a police license. JSON writes
 * the license before the unit, following the class annotation.
 */
package art.library.model.devices.gost.red.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Timestamp", "User", "Police license", "Police unit"})
public class RedEnforcement_Detection_State_Validation {

	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("User")
	public String user = null;
	@JsonProperty("Police unit")
	public String policeUnit = null;
	@JsonProperty("Police license")
	public String policeLicense = null;
	
}
