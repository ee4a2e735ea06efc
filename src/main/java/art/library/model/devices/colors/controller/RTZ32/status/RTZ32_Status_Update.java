/*
 * Holds a requested controller state (control, computer mode, colors mode and plan) and tells
 * whether it differs from the controller's current state. A null field means no request for that
 * item. Timestamp is not in the order list, so Jackson writes it after the ordered properties.
 */
package art.library.model.devices.colors.controller.RTZ32.status;

import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(value= {"Control", "Computer mode", "Colors mode", "Plan"})
public class RTZ32_Status_Update {

	@JsonProperty("Timestamp")
	public Long timestamp = null;

	@JsonProperty("Control")
	public Integer control = null;

	@JsonProperty("Computer mode")
	public RTZ32_Commands_Computer computerMode = null;

	@JsonProperty("Colors mode")
	public Integer colorsMode = null;

	@JsonProperty("Plan")
	public RTZ32_Commands_Plan plan = null;


	// Checks colors mode first, then control. The computer-mode and plan checks apply only when
	// the requested control is computer control. Any exception, such as a null argument
	// dereferenced here, yields false.
	@JsonIgnore
	public boolean hasUpdates(int control, RTZ32_Status_General computerMode, int colorsMode, RTZ32_Status_Plan plan) {
		try {
			if (this.colorsMode != null && this.colorsMode != colorsMode) {
				return true;
			}

			if (this.control != null && this.control != control) {
				return true;
			}

			if (this.control != RTZ32_Status_General.CONTROL_COMPUTER) {
				return false;
			}

			if (this.computerMode != null) {
				if (this.computerMode.synchronism != computerMode.synchronismType) {
					return true;
				}
				if (this.computerMode.trolleyDemands != computerMode.trolleyDemands) {
					return true;
				}
			}

			// Example: a requested plan 3 while plan.number reports 2 gives true.
			if (this.plan != null && this.plan.number != plan.number) {
				return true;
			}

		}
		catch(Exception e) {
			return false;
		}
		return false;
	}

}
