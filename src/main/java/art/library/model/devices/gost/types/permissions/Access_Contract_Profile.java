package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Where and when the contract lets the vehicle in.
 */
@JsonPropertyOrder({"Device", "Calendar", "Calendar name", "Commencement", "Expiration"})
public class Access_Contract_Profile {
	// Identifier of the access camera.
	@JsonProperty("Device")
	public String device = null;
	// Identifier of the calendar, with its name to show.
	@JsonProperty("Calendar")
	public long calendar = 0;
	// Kept next to the identifier so the name can be shown without looking the calendar up.
	@JsonProperty("Calendar name")
	public String calendarName = null;
	// Commencement and expiration bound the validity; 0 is the unset default.
	@JsonProperty("Commencement")
	public long commencement = 0;
	@JsonProperty("Expiration")
	public long expiration = 0;

}
