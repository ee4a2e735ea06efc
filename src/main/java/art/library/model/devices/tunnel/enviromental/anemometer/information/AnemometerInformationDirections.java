package art.library.model.devices.tunnel.enviromental.anemometer.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Names of the two tunnel mouths the wind can blow towards.
 */
@JsonPropertyOrder({"Direct", "Reverse"})
public class AnemometerInformationDirections {

	// The name that windDirection 1 refers to.
	@JsonProperty("Direct")
	public String direct = null;
	
	// The name that windDirection 2 refers to.
	@JsonProperty("Reverse")
	public String reverse = null;
	
}
