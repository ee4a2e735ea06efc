package art.library.model.devices.colors.controller.M.configuration;

import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Plan of table I: structure, offset, control mode, phase times and the tables it takes its times from.
 */
@JsonRootName(value = "Plan")
public class M_Plan {

	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Structure")
	public int structure = 0;
	@JsonProperty(value = "Offset")
	public int offset = 0;
	@JsonProperty(value = "Control mode")
	public int controlMode = 0;
	@JsonProperty(value = "Transitions to times table")
	public int transitionsToTimesTable = 0;
	/**
	 * The number of an M_MinimumExtension (table H) whose times this plan takes.
	 */
	@JsonProperty(value = "Minimum and extension times table")
	public int minimumAndExtensionTimesTable = 0;
	/**
	 * Phase times of the plan as a list of integers.
	 */
	@JsonProperty(value = "Phase times")
	public List<Integer> lPhaseTime = new ArrayList<>();

	public M_Plan() {
	}

	// The plan as the subcontroller's editing model shows it.
	@JsonIgnore
	public ALUVISA_Plan toAluvisaPlan(M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		// Builds a fresh ALUVISA_Plan on every call. Any exception from initialise goes straight
		// to the caller.
		ALUVISA_Plan plan = new ALUVISA_Plan();
		plan.initialise(subcontrollerConfiguration, this);
		return plan;
	}
}
