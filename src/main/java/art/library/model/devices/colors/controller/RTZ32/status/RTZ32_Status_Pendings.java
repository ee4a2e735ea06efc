/*
 * Tracks commands sent to an RTZ32 controller that the controller has not yet confirmed. Each
 * command sits in its own nullable field, and null means nothing is pending for that item. update
 * compares each pending value with a freshly read RTZ32_Status and clears the field once the
 * status reports the same value, so hasPendings turns false when every command is confirmed.
 * getDescription turns whatever is still pending into localized text lines through
 * Model.getMessage.
 */
package art.library.model.devices.colors.controller.RTZ32.status;

import art.library.model.Model;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Centralized;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value="RTZ32_Controller commands")
@JsonPropertyOrder(value= {"Control", "Computer mode", "Centralized", "Realtime", "Colors mode", "Plan"})
public class RTZ32_Status_Pendings extends DeviceCommands {

	@JsonProperty("Control")
	public Integer control = null;

	@JsonProperty("Computer mode")
	public RTZ32_Commands_Computer computerMode = null;

	@JsonProperty("Centralized")
	public RTZ32_Commands_Centralized centralized = null;

	@JsonProperty("Colors mode")
	public Integer colorsMode = null;

	@JsonProperty("Plan")
	public RTZ32_Commands_Plan plan = null;


	// True when at least one field is non-null; update uses it to return early when there is
	// nothing to confirm.
	@JsonIgnore
	public boolean hasPendings() {
		boolean pendings =
		control != null ||
		computerMode != null ||
		centralized != null ||
		colorsMode != null ||
		plan != null;
		return pendings;
	}

	// Call after each status poll. A field stays pending until the status matches it, so calling
	// again after all fields are null does nothing. Example: a pending control of CONTROL_COMPUTER
	// is cleared when status.general.control reports that value, and is kept for the next poll
	// otherwise.
	@JsonIgnore
	public void update(RTZ32_Status status) {

		if (!this.hasPendings()) {
			return;
		}

		// Control
		if (control != null) {
			if (control == status.general.control) {
				control = null;
			}
		}
		// Computer mode
		if (computerMode != null) {
			if (status.general.synchronismType == status.general.synchronismType
			&& computerMode.trolleyDemands == status.general.trolleyDemands
			&& computerMode.synchronism == status.general.synchronismType) {
				computerMode = null;
			}
		}
		// Centralized
		if (centralized != null) {
			// status.centralized may be null; in that case the pending value is kept rather than
			// compared.
			if (status.centralized != null && centralized.centralized == status.centralized.centralized) {
				centralized = null;
			}
		}
		// Colors mode
		if (colorsMode != null) {
			// The pending colors mode is confirmed against status.general.state.
			if (colorsMode == status.general.state) {
				colorsMode = null;
			}
		}
		// Plan
		if (plan != null) {
			// A plan is confirmed only when both its number and its offset match the reported
			// plan.
			if (status.plan != null && plan.number == status.plan.number && plan.offset == status.plan.offset) {
				plan = null;
			}
		}
	}

	@Override
	@JsonIgnore
	public List<String> getDescription(String language){
		List<String> result = new ArrayList<String>();
		// Any exception is printed, and the lines gathered up to that point are returned.
		try {

			if (control != null) {
				// Control values other than local or computer add no line.
				if (control == RTZ32_Status_General.CONTROL_LOCAL) result.add(Model.getMessage(language, "Local control"));
				if (control == RTZ32_Status_General.CONTROL_COMPUTER) result.add(Model.getMessage(language, "Computer control"));
			}

			if (computerMode != null) result.addAll(computerMode.getDescription(language));

			if (centralized != null) {
				if (centralized.centralized) result.add(Model.getMessage(language, "Centralized (on)"));
				if (!centralized.centralized) result.add(Model.getMessage(language, "Centralized (off)"));
			}

			if (colorsMode != null) {
				if (colorsMode == RTZ32_Status_General.STATE_COLORS) result.add(Model.getMessage(language, "Colors"));
				if (colorsMode == RTZ32_Status_General.STATE_FLASHING) result.add(Model.getMessage(language, "Flashing"));
			}

			if (plan != null) {
				// Only the plan number is described, not the offset.
				result.add(Model.getMessage(language, "Plan") + " " + plan.number);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
