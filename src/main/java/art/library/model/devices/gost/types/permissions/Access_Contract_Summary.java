package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A line of the contracts list; the whole contract is fetched by its identifier.
 */
@JsonPropertyOrder({"Identifier", "Type", "Plate", "NIF/CIF", "Name", "Surnames", "Commencement", "Expiration"})
public class Access_Contract_Summary {
	// Unlike Access_Contract, a primitive long, so a missing identifier reads as 0.
	@JsonProperty("Identifier")
	public long identifier = 0;
	@JsonProperty("Type")
	public String type = null;
	// These fields share their names with those in Access_Contract_Vehicle and
	// Access_Contract_Person.
	@JsonProperty("Plate")
	public String plate = null;
	@JsonProperty("NIF/CIF")
	public String nifcif = null;
	@JsonProperty("Name")
	public String name = null;
	@JsonProperty("Surnames")
	public String surnames = null;
	@JsonProperty("Commencement")
	public long commencement = 0;
	@JsonProperty("Expiration")
	public long expiration = 0;

}
