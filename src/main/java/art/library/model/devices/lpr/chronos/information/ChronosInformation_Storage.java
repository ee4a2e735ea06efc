/*
 * Image storage settings: a folder, its password and a day count that defaults to zero, each
 * serialized under its own "Storage" JSON name.
 */
package art.library.model.devices.lpr.chronos.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Storage folder", "Storage password", "Storage days" })
public class ChronosInformation_Storage {
	
	@JsonProperty("Storage folder")
	public String storageFolder = null;
	
	@JsonProperty("Storage password")
	public String storagePassword = null;
	
	@JsonProperty("Storage days")
	public int storageDays = 0;
	
}
