package art.library.model.devices.gost.red.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Plate reading by the neural camera, with the light it saw. Times are in milliseconds.
 */
@JsonPropertyOrder({"Plate", "Plate confidence", "Country", "Traffic light color", "Traffic light time"})
public class RedEnforcement_Detection_State_Vehicle_Neural {

	// Colour codes stored as a byte in Traffic light color. A reading made without a light keeps
	// NONE, the default.
	public final static byte TRAFFIC_LIGHT_NONE = 0;
	public final static byte TRAFFIC_LIGHT_GREEN = 1;
	public final static byte TRAFFIC_LIGHT_YELLOW = 2;
	public final static byte TRAFFIC_LIGHT_RED = 3;

	@JsonProperty("Plate")
	public String plate = null;
	// Defaults to 0 when absent, as the other fields default to null or zero.
	@JsonProperty("Plate confidence")
	public float plateConfidence = 0;
	@JsonProperty("Country")
	public String country = null;
	@JsonProperty("Traffic light color")
	public byte trafficLightColor = TRAFFIC_LIGHT_NONE;
	// How long the light had shown that colour.
	@JsonProperty("Traffic light time")
	public long trafficLightTime = 0;

}
