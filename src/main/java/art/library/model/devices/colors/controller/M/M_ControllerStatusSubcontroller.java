package art.library.model.devices.colors.controller.M;

import art.library.model.devices.colors.controller.M.configuration.M_Plan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * State of one subcontroller: the plan it runs, its operation mode (0 without realtime bands) and,
 * when a recordable plan is pending, that plan.
 */
@JsonRootName(value = "Controller status subcontroller")
public class M_ControllerStatusSubcontroller {

	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Plan")
	public int plan = 0;
	@JsonProperty(value = "Operation mode")
	public int operationMode = 0;
	/**
	 * Null when no recordable plan is pending. The other fields stay 0 until the controller
	 * reports them.
	 */
	@JsonProperty(value = "Recordable plan")
	public M_Plan recordablePlan = null;

	/**
	 * Jackson builds instances through this no-argument constructor.
	 */
	public M_ControllerStatusSubcontroller() {
	}
}
