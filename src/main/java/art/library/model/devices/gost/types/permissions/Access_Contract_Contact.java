package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is optional and stays null when not given.
 */
@JsonPropertyOrder({"Phone number 1", "Phone number 2", "Email 1", "Email 2"})
public class Access_Contract_Contact {
	@JsonProperty("Phone number 1")
	public String phoneNumber1 = null;
	@JsonProperty("Phone number 2")
	public String phoneNumber2 = null;
	@JsonProperty("Email 1")
	public String email1 = null;
	@JsonProperty("Email 2")
	public String email2 = null;

}
