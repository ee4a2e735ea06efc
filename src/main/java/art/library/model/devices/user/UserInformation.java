package art.library.model.devices.user;

import art.library.model.devices.DeviceInformation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Personal data of a user; the group of the base information is the user's profile.
 */
@JsonPropertyOrder({"Password", "Surname", "Email", "Phone", "Company", "Unit code", "Agent", "Job title", "Address"})
public class UserInformation extends DeviceInformation {

	// Each quoted key is the JSON name. It must match its entry in @JsonPropertyOrder above to
	// keep its place in the output.
	@JsonProperty("Password")
	public String password = null;

	@JsonProperty("Surname")
	public String surname = null;

	@JsonProperty("Email")
	public String email = null;

	@JsonProperty("Phone")
	public String phone = null;

	@JsonProperty("Company")
	public String company = null;

	// Police unit and licence of an agent, stamped on the detections the user validates.
	@JsonProperty("Unit code")
	public String unitCode = null;

	// Every field here stays null when its key is absent from the JSON.
	@JsonProperty("Agent")
	public String agent = null;

	@JsonProperty("Job title")
	public String jobTitle = null;

	@JsonProperty("Address")
	public String address = null;
}
