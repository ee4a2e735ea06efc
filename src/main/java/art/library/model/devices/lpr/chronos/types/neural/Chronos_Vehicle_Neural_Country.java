package art.library.model.devices.lpr.chronos.types.neural;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Country of the plate as text, with no confidence value.
 */
@JsonPropertyOrder("Country")
public class Chronos_Vehicle_Neural_Country {
	
	/**String with country text the license plate belongs to
	 */
	@JsonProperty("Country") 
	public String country = null;

}
