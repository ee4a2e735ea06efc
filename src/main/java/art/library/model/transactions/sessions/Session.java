package art.library.model.transactions.sessions;

import art.library.model.devices.user.UserIdentification;
import art.library.model.transactions.permissions.PermissionFeature;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A session opened on the transactions server: the console, the users logged in (the first is the
 * principal) and their joined configuration.
 */
@JsonPropertyOrder({"Identifier", "Identification", "Users", "Configuration"})
public class Session {

	@JsonProperty("Identifier")
	public String identifier = null;

	@JsonProperty("Identification")
	public SessionIdentification identification = null;

	@JsonProperty("Users")
	public List<UserIdentification> luserIdentification = new ArrayList<UserIdentification>();

	@JsonProperty("Configuration")
	public SessionConfiguration configuration = null;


	@JsonIgnore
	public List<UserIdentification> getUsersIdentificationLogged() {
		// Returns the live list, so changes made through it change the session.
		return this.luserIdentification;
	}

	@JsonIgnore
	public String[] getUsernames() {
		// Same order as the logged users, principal first.
		return this.luserIdentification.stream().map(user -> user.username).toArray(String[]::new);
	}

	// The user names joined with commas, e.g. "ana,bob".
	@JsonIgnore
	public String getUsernamesString() {
		return this.luserIdentification.stream().map(user -> user.username).collect(Collectors.joining(","));
	}

	@JsonIgnore
	public String getUsernamePrincipal() {
		// Throws when no user is logged, since the list is then empty.
		return this.luserIdentification.get(0).username;
	}

	// The identification of a logged user, or null.
	@JsonIgnore
	public UserIdentification getUserIdentification(String username) {
		for (UserIdentification user : this.luserIdentification) {
			// Each logged user needs a username here; a null argument matches nobody.
			if (user.username.equals(username)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * True when the session is granted the feature (VISIT, EDIT, EXECUTE...) of this permission,
	 * that is, when it holds a feature named so within the permission's group.
	 */
	@JsonIgnore
	public boolean getPermissionFeature(String permission, String feature) {
		// configuration must be set; group and name must match exactly, case included.
		for (PermissionFeature permissionFeature : this.configuration.permissions.lPermissionFeature) {
			if (permission.equals(permissionFeature.group) && feature.equals(permissionFeature.name)) {
				return true;
			}
		}
		return false;
	}
}
