package art.library.model.transactions.sessions;

import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.devices.user.UserPermission;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * What the logged users may do, joined from their profiles, and their alarm settings.
 */
@JsonPropertyOrder({"Permissions", "Alarms"})
public class SessionConfiguration {

	// Starts as a new UserPermission, so it is not null when the JSON omits Permissions.
	@JsonProperty("Permissions")
	public UserPermission permissions = new UserPermission();

	// Alarm settings of the logged users, joined from their profiles.
	@JsonProperty("Alarms")
	public List<UserAlarmConfiguration> lalarmConfiguration = new ArrayList<UserAlarmConfiguration>();
}
