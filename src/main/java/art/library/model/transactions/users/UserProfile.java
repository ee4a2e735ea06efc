package art.library.model.transactions.users;

import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.devices.user.UserPermission;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile (group of users): its permissions and the alarm settings its users get.
 */
@JsonPropertyOrder({"Name", "Permissions", "Alarms"})
public class UserProfile {

	@JsonProperty("Name")
	public String name = null;

	// Null until set, unlike the alarms list, which starts empty.
	@JsonProperty("Permissions")
	public UserPermission permissions = null;

	// Alarm settings given to each user of the profile.
	@JsonProperty("Alarms")
	public List<UserAlarmConfiguration> alarms = new ArrayList<UserAlarmConfiguration>();
}
