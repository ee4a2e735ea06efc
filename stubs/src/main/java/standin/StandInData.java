// Stand-in server (not part of the client): the shape of its data file, stubs/data/standin.json.
package standin;

import art.library.model.devices.Device;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserIdentification;
import art.library.model.transactions.alarms.AlarmInformation;
import art.library.model.transactions.permissions.ListPermission;
import art.library.model.transactions.users.UserProfile;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The sample content the stand-in starts with: who may log in (name, password, profile), the
 * users' records, the profiles with their permissions, every permission there is, the alarms'
 * descriptions and the devices with their positions.
 */
public class StandInData {

	@JsonProperty("Identifications")
	public UserIdentification[] identifications = new UserIdentification[0];

	@JsonProperty("Users")
	public User[] users = new User[0];

	@JsonProperty("Profiles")
	public UserProfile[] profiles = new UserProfile[0];

	@JsonProperty("Permissions")
	public ListPermission permissions = new ListPermission();

	@JsonProperty("Alarms information")
	public AlarmInformation[] alarmsInformation = new AlarmInformation[0];

	@JsonProperty("Devices")
	public Device[] devices = new Device[0];
}
