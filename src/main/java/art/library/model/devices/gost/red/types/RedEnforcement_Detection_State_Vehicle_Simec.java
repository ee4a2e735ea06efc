package art.library.model.devices.gost.red.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Plate reading by the Simec system, with how long the light had been yellow and red, in
 * milliseconds.
 */
@JsonPropertyOrder({"Plate", "Country", "Yellow time", "Red time"})
public class RedEnforcement_Detection_State_Vehicle_Simec {

	// Unlike the neural reading, this has no plate confidence or light colour, only the two
	// durations.
	@JsonProperty("Plate")
	public String plate = null;
	@JsonProperty("Country")
	public String country = null;
	@JsonProperty("Yellow time")
	public long yellowTime = 0;
	@JsonProperty("Red time")
	public long redTime = 0;

}
