package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The JSON keys contain spaces, so they must be matched exactly, for example "Postal code".
 */
@JsonPropertyOrder({"Address", "Number", "Floor", "Postal code", "City", "State", "Country"})
public class Access_Contract_Address {
	@JsonProperty("Address")
	public String address = null;
	// Number and floor are text, so values with letters fit.
	@JsonProperty("Number")
	public String number = null;
	@JsonProperty("Floor")
	public String floor = null;
	@JsonProperty("Postal code")
	public String postalCode = null;
	@JsonProperty("City")
	public String city = null;
	@JsonProperty("State")
	public String state = null;
	@JsonProperty("Country")
	public String country = null;

}
