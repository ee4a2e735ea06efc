package art.library.model.devices.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The credentials a user logs in with, and the profile (group) the user belongs to.
 */
@JsonPropertyOrder({"Username", "Password", "Group"})
public class UserIdentification {

	@JsonProperty("Username")
	public String username = null;

	@JsonProperty("Password")
	public String password = null;

	// The profile name the user belongs to; null when the key is missing.
	@JsonProperty("Group")
	public String group = null;

	// JsonIgnore keeps this getter out of the JSON, so no extra identifier key appears beside
	// Username.
	@JsonIgnore
	public String getIdentifier() {
		return this.username;
	}
}
