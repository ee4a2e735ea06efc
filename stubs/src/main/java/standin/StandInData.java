// Stand-in server (not part of the client): the shape of its data file, stubs/data/standin.json.
package standin;

import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.M.types.SPTP.M_SPTP_Demand;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserIdentification;
import art.library.model.transactions.alarms.AlarmInformation;
import art.library.model.transactions.gmao.spi.dictionary.Dictionary;
import art.library.model.transactions.javalib.JavaLibrary;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.permissions.ListPermission;
import art.library.model.transactions.users.UserProfile;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sample content the stand-in starts with: who may log in (name, password, profile), the
 * users' records, the profiles with their permissions, every permission there is, the alarms'
 * descriptions, the devices with their positions, the Java programs it offers, the junctions'
 * priority demands, the back offices' sample records and the texts of each language (the English
 * names of the device types).
 */
// final: the root is read as this class, not as the type that the file names (the wire takes
// only the client's and Java's types).
public final class StandInData {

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

	@JsonProperty("Java libraries")
	public JavaLibrary[] javaLibraries = new JavaLibrary[0];

	@JsonProperty("Detections")
	public Object[] detections = new Object[0];

	@JsonProperty("Vehicles")
	public Map<String, VehicleATEX5> vehicles = new LinkedHashMap<String, VehicleATEX5>();

	@JsonProperty("Contracts")
	public Access_Contract[] contracts = new Access_Contract[0];

	@JsonProperty("Contract types")
	public String[] contractTypes = new String[0];

	@JsonProperty("Programs")
	public RTZ32_Information_Program[] programs = new RTZ32_Information_Program[0];

	// The bus priority demands each junction controller received, by controller.
	@JsonProperty("Priority demands")
	public Map<String, M_SPTP_Demand[]> priorityDemands = new LinkedHashMap<String, M_SPTP_Demand[]>();

	@JsonProperty("Dictionaries")
	public Dictionary[] dictionaries = new Dictionary[0];

	@JsonProperty("Blacklist vehicles")
	public Blacklist_Vehicle[] blacklistVehicles = new Blacklist_Vehicle[0];

	@JsonProperty("Blacklist reasons")
	public String[] blacklistReasons = new String[0];

	@JsonProperty("Language")
	public ConfigurationLanguage language = new ConfigurationLanguage();

	// The files it serves, by folder: beside the data file.
	@JsonIgnore
	public File files = new File("stubs/data/files");
}
