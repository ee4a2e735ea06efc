package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Action of table E run when a demand arrives; actionType picks which of the prefixed fields apply (0 phase assignment, 1 extension, 2 direct group, 3 alarm, 4 traffic group, 5 phase shift, 6 functions, 7 extension to destination, 10 bus priority, 21 plan selection, 22 special demand).
 */
@JsonRootName(value = "Action on demand")
public class M_ActionOnDemand {

	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Demand")
	public int demand = 0;
	/**
	 * Picks which prefixed group applies. Fields of the other groups keep their defaults and are
	 * still written when serialized.
	 */
	@JsonProperty(value = "Action type")
	public int actionType = 0;
	@JsonProperty(value = "Cancellation mask 1")
	public long cancellationMask1 = 0;
	@JsonProperty(value = "Cancellation mask 2")
	public long cancellationMask2 = 0;
	/**
	 * Used with action type 0.
	 */
	@JsonProperty(value = "Phase assignment phase")
	public int phaseassignment_phase = 0;
	@JsonProperty(value = "Phase assignment cancel at beginning")
	public boolean phaseassignment_cancelAtBeginning = false;
	/**
	 * Used with action type 1.
	 */
	@JsonProperty(value = "Extension phase")
	public int extension_phase = 0;
	@JsonProperty(value = "Extension cancel at beginning")
	public boolean extension_cancelAtBeginning = false;
	/**
	 * Used with action type 2.
	 */
	@JsonProperty(value = "Direct group group")
	public int directgroup_group = 0;
	@JsonProperty(value = "Direct group cancel at beginning")
	public boolean directgroup_cancelAtBeginning = false;
	@JsonProperty(value = "Direct group execution during phase")
	public boolean directgroup_executionDuringPhase = false;
	@JsonProperty(value = "Direct group phase")
	public int directgroup_phase = 0;
	@JsonProperty(value = "Direct group state red")
	public int directgroup_stateRed = 0;
	@JsonProperty(value = "Direct group state yellow")
	public int directgroup_stateYellow = 0;
	@JsonProperty(value = "Direct group state green")
	public int directgroup_stateGreen = 0;
	@JsonProperty(value = "Direct group state intermitence")
	public int directgroup_stateIntermitence = 0;
	/**
	 * Used with action type 3.
	 */
	@JsonProperty(value = "Alarm number")
	public int alarm_number = 0;
	@JsonProperty(value = "Alarm cancellation")
	public boolean alarm_cancellation = false;
	/**
	 * Used with action type 4.
	 */
	@JsonProperty(value = "Group traffic group number")
	public int group_trafficGroupNumber = 0;
	@JsonProperty(value = "Group traffic group state")
	public int group_trafficGroupState = 0;
	@JsonProperty(value = "Group direct group")
	public int group_directGroup = 0;
	@JsonProperty(value = "Group cancel at beginning")
	public boolean group_cancelAtBeginning = false;
	@JsonProperty(value = "Group execution during state")
	public boolean group_executionDuringState = false;
	@JsonProperty(value = "Group direct group state red")
	public int group_directgroup_stateRed = 0;
	@JsonProperty(value = "Group direct group state yellow")
	public int group_directgroup_stateYellow = 0;
	@JsonProperty(value = "Group direct group state green")
	public int group_directgroup_stateGreen = 0;
	@JsonProperty(value = "Group direct group state intermitence")
	public int group_directgroup_stateIntermitence = 0;
	/**
	 * Phase shift (type 5), functions (type 6) and extension destination (type 7) stay null until
	 * set or read, even when actionType selects them.
	 */
	@JsonProperty(value = "Phase shift")
	public M_ActionOnDemand_PhaseShift phaseShift = null;
	@JsonProperty(value = "Functions")
	public M_ActionOnDemand_Functions functions = null;
	@JsonProperty(value = "Extension destination")
	public M_ActionOnDemand_ExtensionDestination extensionDestination = null;
	/**
	 * Used with action type 10.
	 */
	@JsonProperty(value = "Bus priority phase")
	public int buspriority_phase = 0;
	@JsonProperty(value = "Bus priority minimum time")
	public int buspriority_minimumTime = 0;
	@JsonProperty(value = "Bus priority plan")
	public int buspriority_plan = 0;
	/**
	 * Used with action type 21.
	 */
	@JsonProperty(value = "Plan selection plan")
	public int planselection_plan = 0;
	@JsonProperty(value = "Plan selection cancel at beginning")
	public boolean planselection_cancelAtBeginning = false;
	/**
	 * Used with action type 22.
	 */
	@JsonProperty(value = "Special demand selection demand")
	public int specialdemandselection_demand = 0;
	@JsonProperty(value = "Special demand selection time")
	public int specialdemandselection_time = 0;

	public M_ActionOnDemand() {
	}
}
