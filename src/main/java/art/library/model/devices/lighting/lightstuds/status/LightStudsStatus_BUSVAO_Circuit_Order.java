package art.library.model.devices.lighting.lightstuds.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Kept inside the circuit status, next to the level it reports.
 */
@JsonPropertyOrder({"Timestamp", "Status", "Brightness level"})
public class LightStudsStatus_BUSVAO_Circuit_Order {

	// Milliseconds when the order was given.
	@JsonProperty("Timestamp")
	public long timestamp = 0;
	
	// Same codes as the circuit status: 1 off, 2 on.
	@JsonProperty("Status")
	public int status = 0;
	
	// The level that was ordered, to compare with the circuit's own level.
	@JsonProperty("Brightness level")
	public int brightnessLevel = 0;
	
}
