package art.library.model.devices.colors.controller.M.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Live state of one subcontroller: plan, second of the cycle and phase.
 */
@JsonRootName(value = "Controller realtime subcontroller")
public class M_ControllerRealtimeSubcontroller {

	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Plan")
	public int plan = 0;
	/**
	 * The second within the current cycle, not a count of cycles.
	 */
	@JsonProperty(value = "Cycle")
	public int cycle = 0;
	@JsonProperty(value = "Phase")
	public int phase = 0;

	public M_ControllerRealtimeSubcontroller() {
	}
}
