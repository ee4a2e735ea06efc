package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Used for both the holder and the representative of a contract.
 */
@JsonPropertyOrder({"NIF/CIF", "Name", "Surnames"})
public class Access_Contract_Person {
	// The slash is part of the JSON key.
	@JsonProperty("NIF/CIF")
	public String nifcif = null;
	@JsonProperty("Name")
	public String name = null;
	@JsonProperty("Surnames")
	public String surnames = null;

}
