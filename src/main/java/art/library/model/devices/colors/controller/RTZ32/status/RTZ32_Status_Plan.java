package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Plan and offset the controller is running.
 */
@JsonPropertyOrder({"Number", "Offset"})
public class RTZ32_Status_Plan {

	// Number of the running plan; offset goes with it.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Offset")
	public int offset = 0;

	public RTZ32_Status_Plan() {
	}
}
