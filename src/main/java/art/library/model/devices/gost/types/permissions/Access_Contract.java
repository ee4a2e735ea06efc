package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A contract letting a vehicle into a restricted area: who holds it, the vehicle and its access profile.
 */
@JsonPropertyOrder({"Identifier", "Type", "Profile", "Person", "Representative", "Address", "Contact", "Vehicle", "Timestamps", "Observations"})
public class Access_Contract {
	// A Long, so it can be null, unlike the long identifier of Access_Contract_Summary.
	@JsonProperty("Identifier")
	public Long identifier = null;
	@JsonProperty("Type")
	public String type = null;
	// The parts below start as empty objects, so their fields can be set without a null check.
	@JsonProperty("Profile")
	public Access_Contract_Profile profile = new Access_Contract_Profile();
	@JsonProperty("Person")
	public Access_Contract_Person person = new Access_Contract_Person();
	// Same shape as the person holding the contract.
	@JsonProperty("Representative")
	public Access_Contract_Person representative = new Access_Contract_Person();
	@JsonProperty("Address")
	public Access_Contract_Address address = new Access_Contract_Address();
	@JsonProperty("Contact")
	public Access_Contract_Contact contact = new Access_Contract_Contact();
	@JsonProperty("Vehicle")
	public Access_Contract_Vehicle vehicle = new Access_Contract_Vehicle();
	@JsonProperty("Timestamps")
	public Access_Contract_Timestamps timestamps = new Access_Contract_Timestamps();
	@JsonProperty("Observations")
	public String observations = null;

}
