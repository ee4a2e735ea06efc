package art.library.model.devices.lighting.lightstuds.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Status codes here differ from the command side, which carries only a brightness level.
 */
@JsonPropertyOrder({"Number", "Status", "Brightness level", "Alarm brightness level", "Order"})
public class LightStudsStatus_BUSVAO_Circuit {

	// Circuits are numbered from 1.
	@JsonProperty("Number")
	public int number = 0;
	
	// 1 off, 2 on; anything else is unknown.
	@JsonProperty("Status")
	public int status = 0;
	
	// Level the circuit reports now; the level last ordered is kept apart in order.
	@JsonProperty("Brightness level")
	public int brightnessLevel = 0;
	
	// Timestamp in milliseconds of the last brightness level alarm.
	@JsonProperty("Alarm brightness level")
	public long alarmBrightnessLevel = 0;
	
	// Last order sent to the circuit; null when none was sent.
	@JsonProperty("Order")
	public LightStudsStatus_BUSVAO_Circuit_Order order = null;
	
}
