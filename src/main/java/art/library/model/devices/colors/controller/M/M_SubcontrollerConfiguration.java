package art.library.model.devices.colors.controller.M;

import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Color;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Emergency;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Shutdown;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialDemand;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialPhase;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand;
import art.library.model.devices.colors.controller.M.configuration.M_Assignment;
import art.library.model.devices.colors.controller.M.configuration.M_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.configuration.M_Emergency;
import art.library.model.devices.colors.controller.M.configuration.M_Intergreen;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreenPositionTimes;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreenToTimeTable;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreensPositionTimes;
import art.library.model.devices.colors.controller.M.configuration.M_MinimumExtension;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
import art.library.model.devices.colors.controller.M.configuration.M_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_Shutdown;
import art.library.model.devices.colors.controller.M.configuration.M_SpareTimes;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialDemand;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialPhase;
import art.library.model.devices.colors.controller.M.configuration.M_Startup;
import art.library.model.devices.colors.controller.M.configuration.M_Structure;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * One subcontroller of an M controller, held twice: as the controller tables (the "l" lists, as
 * read from and written to the controller) and as the ALUVISA model the windows edit (the "list"
 * lists and startup). toAluvisa builds the second from the first; M_ControllerReader builds the
 * first from the second.
 */
@JsonRootName(value = "Subcontroller configuration")
public class M_SubcontrollerConfiguration {
	/**
	 * Number within the controller. getSubcontroller matches it, and addSubcontroller gives the
	 * lowest free one.
	 */
	@JsonProperty(value = "Number")
	public int number = 0;
	// Numbers of the controller traffic groups this subcontroller drives, in color order
	@JsonProperty(value = "Traffic groups")
	public List<Integer> ltrafficGroup = new ArrayList<Integer>();
	@JsonProperty(value = "Stable phases")
	public List<M_Phase> lphaseStable = new ArrayList<M_Phase>();
	@JsonProperty(value = "Intergreen phases")
	public List<M_Phase> lintergreenPhase = new ArrayList<M_Phase>();
	@JsonProperty(value = "Intergreen positions")
	public List<M_Intergreen> lintergreenPositions = new ArrayList<M_Intergreen>();
	@JsonProperty(value = "Intergreen position times")
	public List<M_IntergreensPositionTimes> lintergreenPositionTimes = new ArrayList<M_IntergreensPositionTimes>();
	@JsonProperty(value = "Intergreen to time tables")
	public List<M_IntergreenToTimeTable> lintergreenToTimeTable = new ArrayList<M_IntergreenToTimeTable>();
	@JsonProperty(value = "Structures")
	public List<M_Structure> lstructure = new ArrayList<M_Structure>();
	@JsonProperty(value = "Actions")
	public List<M_ActionOnDemand> laction = new ArrayList<M_ActionOnDemand>();
	@JsonProperty(value = "Minimum extensions")
	public List<M_MinimumExtension> lminimumExtension = new ArrayList<M_MinimumExtension>();
	@JsonProperty(value = "Plans")
	public List<M_Plan> lplan = new ArrayList<M_Plan>();
	@JsonProperty(value = "Emergencies")
	public List<M_Emergency> lemergency = new ArrayList<M_Emergency>();
	/**
	 * Null when the controller has no startup table. toAluvisa then leaves startup with no phases.
	 */
	@JsonProperty(value = "Startup")
	public M_Startup mstartup = null;
	@JsonProperty(value = "Conflictive transitions")
	public List<M_ConflictiveTransition> lconflictive = new ArrayList<M_ConflictiveTransition>();
	@JsonProperty(value = "Special demands")
	public List<M_SpecialDemand> lspecialDemand = new ArrayList<M_SpecialDemand>();
	@JsonProperty(value = "Spare times")
	public List<M_SpareTimes> lspareTime = new ArrayList<M_SpareTimes>();
	@JsonProperty(value = "Shutdowns")
	public List<M_Shutdown> lshutdown = new ArrayList<M_Shutdown>();
	// Timetable table as read, words after its header, written back unchanged
	@JsonProperty(value = "Timetable")
	public int[] timetable = null;

	/**
	 * toAluvisa clears and rebuilds this list from lplan, dropping any edits made here since.
	 */
	@JsonProperty(value = "Aluvisa plans")
	public List<ALUVISA_Plan> listPlan = new ArrayList<ALUVISA_Plan>();
	/**
	 * Structures are held as ALUVISA_Plan objects whose number and structure are both the
	 * structure number.
	 */
	@JsonProperty(value = "Aluvisa structures")
	public List<ALUVISA_Plan> listStructure = new ArrayList<ALUVISA_Plan>();
	@JsonProperty(value = "Aluvisa shutdowns")
	public List<ALUVISA_Shutdown> listShutdowns = new ArrayList<ALUVISA_Shutdown>();
	@JsonProperty(value = "Aluvisa special demands")
	public List<ALUVISA_SpecialDemand> listSpecialDemands = new ArrayList<ALUVISA_SpecialDemand>();
	@JsonProperty(value = "Aluvisa conflictive transitions")
	public List<ALUVISA_ConflictiveTransition> listConflictiveTransition = new ArrayList<ALUVISA_ConflictiveTransition>();
	@JsonProperty(value = "Aluvisa emergencies")
	public List<ALUVISA_Emergency> listEmergency = new ArrayList<ALUVISA_Emergency>();
	/**
	 * toAluvisa replaces this object, so a reference held across that call goes stale.
	 */
	@JsonProperty(value = "Aluvisa startup")
	public ALUVISA_Shutdown startup = new ALUVISA_Shutdown();

	// Owner, set when the controller is read or loaded; never serialized
	@JsonIgnore
	public transient M_ControllerConfiguration controllerConfiguration = null;

	// ***************************************************************************************
	// TABLES LOOKUPS
	// ***************************************************************************************

	@JsonIgnore
	public M_TrafficGroup getTrafficGroup (int number) {
		// Requires controllerConfiguration to be set. getSubcontroller, addSubcontroller and the
		// controller's toAluvisa set it.
		return controllerConfiguration.getTrafficGroup(number);
	}

	@JsonIgnore
	public M_Phase getPhaseStable (int number) {
		for (M_Phase phase: lphaseStable)
			if (phase.number == number)
				return phase;
		return null;
	}

	// By the name the combos show, the phase's toString
	@JsonIgnore
	public M_Phase getPhaseStable (String name) {
		// The first phase whose text matches wins if two phases print the same.
		for (M_Phase phase: lphaseStable)
			if (phase.toString().equals(name))
				return phase;
		return null;
	}

	@JsonIgnore
	public M_Phase getIntergreen (int number) {
		for (M_Phase phase: lintergreenPhase)
			if (phase.number == number)
				return phase;
		return null;
	}

	@JsonIgnore
	public M_Intergreen getIntergreenPositions (int number) {
		for (M_Intergreen intergreen: lintergreenPositions)
			if (intergreen.number == number)
				return intergreen;
		return null;
	}

	@JsonIgnore
	public M_Intergreen getIntergreenPositions (ALUVISA_Link link) {
		// Matched by the phase numbers of the transition, not by an intergreen number.
		return getIntergreenPositions(link.lTransition);
	}

	@JsonIgnore
	public M_Intergreen getIntergreenPositions (ALUVISA_ConflictiveTransition conflictive) {
		return getIntergreenPositions(conflictive.lIntergreen);
	}

	@JsonIgnore
	public M_Intergreen getIntergreenPositions (ALUVISA_SpecialPhase special) {
		return getIntergreenPositions(special.lIntergreen);
	}

	// The intergreen whose positions are the numbers of these phases, in the same order
	private M_Intergreen getIntergreenPositions (List<ALUVISA_Phase> lphase) {
		for (M_Intergreen intergreen: lintergreenPositions) {
			// Lengths must agree first, so a list that is only a prefix of the positions does not
			// match.
			if (intergreen.positions.size() != lphase.size())
				continue;
			boolean equal = true;
			for (int i=0; i<lphase.size(); i++)
				if (intergreen.positions.get(i) != lphase.get(i).number)
					equal = false;
			if (equal)
				return intergreen;
		}
		return null;
	}

	@JsonIgnore
	public M_IntergreensPositionTimes getIntergreensPositionTimes (int number) {
		for (M_IntergreensPositionTimes times: lintergreenPositionTimes)
			if (times.number == number)
				return times;
		return null;
	}

	// Entry of an intergreen in the times table with that number; null when it has none
	@JsonIgnore
	public M_IntergreenPositionTimes getIntergreensPositionTimes (M_Intergreen intergreen, int number) {
		// Two steps: the times table by number, then this intergreen's entry in it.
		M_IntergreensPositionTimes table = getIntergreensPositionTimes(number);
		if (table == null)
			return null;
		for (M_IntergreenPositionTimes times: table.lIntegreenTimes)
			if (times.intergreen == intergreen.number)
				return times;
		return null;
	}

	@JsonIgnore
	public M_IntergreensPositionTimes getIntergreensPositionTimes (M_Intergreen intergreen, ALUVISA_Link link) {
		// Matched by content: the first table whose entry for this intergreen has the same times
		// key as the link.
		return getIntergreensPositionTimes(intergreen, link.getKeyTime());
	}

	@JsonIgnore
	public M_IntergreensPositionTimes getIntergreensPositionTimes (M_Intergreen intergreen, ALUVISA_ConflictiveTransition conflictive) {
		return getIntergreensPositionTimes(intergreen, conflictive.getKeyTime());
	}

	@JsonIgnore
	public M_IntergreensPositionTimes getIntergreensPositionTimes (M_Intergreen intergreen, ALUVISA_SpecialPhase special) {
		return getIntergreensPositionTimes(intergreen, special.getKeyTime());
	}

	// First times table holding the intergreen with exactly these times
	private M_IntergreensPositionTimes getIntergreensPositionTimes (M_Intergreen intergreen, String keyTime) {
		for (M_IntergreensPositionTimes table: lintergreenPositionTimes)
			for (M_IntergreenPositionTimes times: table.lIntegreenTimes)
				if ((times.intergreen == intergreen.number) && times.getKeyTime().equalsIgnoreCase(keyTime))
					return table;
		return null;
	}

	/**
	 * Time of one position (from 1) of an intergreen. table is the assignment table (F) of the plan,
	 * which names the times table (G) of each intergreen; without such an assignment the times
	 * table with that number is used.
	 */
	@JsonIgnore
	public int getIntergreenTime (int table, int intergreen, int position) throws Exception {
		// Without an assignment for this intergreen, the table number itself names the times
		// table. When several assignments match, the last one wins.
		int timetable = table;
		for (M_IntergreenToTimeTable assignments: lintergreenToTimeTable)
			if (assignments.number == table)
				for (M_Assignment assignment: assignments.lAssignment)
					if (assignment.intergreen == intergreen)
						timetable = assignment.timetable;
		// The times table must exist. Position counts from 1, so position 3 reads index 2. A
		// position past the list throws IndexOutOfBoundsException.
		M_IntergreensPositionTimes times = getIntergreensPositionTimes(timetable);
		for (M_IntergreenPositionTimes intergreenTimes: times.lIntegreenTimes)
			if (intergreenTimes.intergreen == intergreen)
				return intergreenTimes.times.get(position-1);
		throw new Exception("Intergreen "+intergreen+" has no times in table "+timetable);
	}

	/**
	 * Number of the assignment table that already stands for this one, 0 when none does: one with
	 * the same assignments, or one with the same number, which then takes the missing assignments.
	 */
	@JsonIgnore
	public int getIntergreenToTimeTable (M_IntergreenToTimeTable table) {
		// Equal assignment keys mean the same content, whatever the table numbers are.
		for (M_IntergreenToTimeTable existing: lintergreenToTimeTable)
			if (existing.getKeyAssignment().equals(table.getKeyAssignment()))
				return existing.number;
		// The fallback may add assignments to an existing table, so this lookup can change
		// lintergreenToTimeTable.
		return getIntergreenToTimeTableConflictive(table);
	}

	// Same number only: the missing assignments are added to the existing table
	@JsonIgnore
	public int getIntergreenToTimeTableConflictive (M_IntergreenToTimeTable table) {
		for (M_IntergreenToTimeTable existing: lintergreenToTimeTable) {
			if (existing.number == table.number) {
				// Only assignments the existing table lacks are added. The same assignment objects
				// are added, not copies of them.
				for (M_Assignment assignment: table.lAssignment)
					if (existing.getAssignment(assignment.intergreen, assignment.timetable) == null)
						existing.lAssignment.add(assignment);
				return existing.number;
			}
		}
		// 0 means no table matched by content or by number.
		return 0;
	}

	@JsonIgnore
	public M_MinimumExtension getMinimumExtension (int number) {
		for (M_MinimumExtension minimumExtension: lminimumExtension)
			if (minimumExtension.number == number)
				return minimumExtension;
		return null;
	}

	// The table with the minimum and extension times of the plan's phases, in phase order
	@JsonIgnore
	public M_MinimumExtension getMinimumExtension (ALUVISA_Plan plan) {
		for (M_MinimumExtension minimumExtension: lminimumExtension) {
			// Both lists need one entry per phase of the plan, in phase order.
			if ((minimumExtension.lMinimum.size() != plan.lPhase.size()) || (minimumExtension.lExtension.size() != plan.lPhase.size()))
				continue;
			boolean equal = true;
			for (int i=0; i<plan.lPhase.size(); i++)
				if ((minimumExtension.lMinimum.get(i) != plan.lPhase.get(i).minimumTime) || (minimumExtension.lExtension.get(i) != plan.lPhase.get(i).extensionTime))
					equal = false;
			if (equal)
				return minimumExtension;
		}
		return null;
	}

	// The plan the windows show, by number
	@JsonIgnore
	public ALUVISA_Plan getPlan (int number) {
		// Searches listPlan only. Structures are not found here.
		return getAluvisaPlan(number);
	}

	@JsonIgnore
	public M_Structure getStructure (int number) {
		for (M_Structure structure: lstructure)
			if (structure.number == number)
				return structure;
		return null;
	}

	// ***************************************************************************************
	// COMBO LISTS
	// ***************************************************************************************

	@JsonIgnore
	public String[] getTrafficGroupsNumbers () {
		// These are controller group numbers, not positions: first group 5 with three groups gives
		// 5, 6 and 7.
		String[] result = new String[ltrafficGroup.size()];
		for (int i=0; i<result.length; i++)
			result[i] = ""+ltrafficGroup.get(i);
		return result;
	}

	@JsonIgnore
	public String[] getPhasesStablesNumbers () {
		String[] result = new String[lphaseStable.size()];
		for (int i=0; i<result.length; i++)
			result[i] = ""+lphaseStable.get(i).number;
		return result;
	}

	// "0" first, for no phase
	@JsonIgnore
	public String[] getPhasesStablesNumbersWithZero () {
		String[] result = new String[lphaseStable.size()+1];
		result[0] = "0";
		for (int i=0; i<lphaseStable.size(); i++)
			result[i+1] = ""+lphaseStable.get(i).number;
		return result;
	}

	@JsonIgnore
	public String[] getPhasesStablesNames () {
		String[] result = new String[lphaseStable.size()];
		for (int i=0; i<result.length; i++)
			result[i] = lphaseStable.get(i).toString();
		return result;
	}

	@JsonIgnore
	public String[] getPlansNumbers () {
		String[] result = new String[listPlan.size()];
		for (int i=0; i<result.length; i++)
			result[i] = ""+listPlan.get(i).number;
		return result;
	}

	@JsonIgnore
	public String[] getStructuresNumbers () {
		String[] result = new String[listStructure.size()];
		for (int i=0; i<result.length; i++)
			result[i] = ""+listStructure.get(i).number;
		return result;
	}

	@JsonIgnore
	public String[] getSpecialDemandNumbers () {
		String[] result = new String[listSpecialDemands.size()];
		for (int i=0; i<result.length; i++)
			result[i] = ""+listSpecialDemands.get(i).number;
		return result;
	}

	// ***************************************************************************************
	// ALUVISA MODEL
	// ***************************************************************************************

	@JsonIgnore
	public boolean existsAluvisaPlan (int number) {
		for (ALUVISA_Plan plan: listPlan)
			if (plan.number == number)
				return true;
		return false;
	}

	@JsonIgnore
	public boolean existsAluvisaStructure (int number) {
		return getAluvisaStructure(number) != null;
	}

	@JsonIgnore
	public ALUVISA_Plan getAluvisaStructure (int number) {
		for (ALUVISA_Plan structure: listStructure)
			if (structure.number == number)
				return structure;
		return null;
	}

	@JsonIgnore
	public ALUVISA_Plan getAluvisaPlan (int number) {
		for (ALUVISA_Plan plan: listPlan)
			if (plan.number == number)
				return plan;
		return null;
	}

	@JsonIgnore
	public ALUVISA_Plan getFirstAluvisaPlanFromStructure (int structure) {
		for (ALUVISA_Plan plan: listPlan)
			if (plan.structure == structure)
				return plan;
		return null;
	}

	@JsonIgnore
	public boolean existsConflictiveTransition (int sourcePlan, int destinationPlan) {
		for (ALUVISA_ConflictiveTransition conflictive: listConflictiveTransition)
			if ((conflictive.sourcePlan == sourcePlan) && (conflictive.destinationPlan == destinationPlan))
				return true;
		return false;
	}

	@JsonIgnore
	public boolean existsSpecialDemand (int number) {
		for (ALUVISA_SpecialDemand demand: listSpecialDemands)
			if (demand.number == number)
				return true;
		return false;
	}

	@JsonIgnore
	public int getNextAluvisaPlanNumber () {
		// Lowest free number, so numbers freed by removed plans are reused.
		int number = 1;
		while (existsAluvisaPlan(number))
			number++;
		return number;
	}

	@JsonIgnore
	public int nextSpecialDemandNumber () {
		int number = 1;
		while (existsSpecialDemand(number))
			number++;
		return number;
	}

	// A new plan on the first structure, with its placeholder times; none without a structure
	@JsonIgnore
	public void addAluvisaPlan () {
		// Without a structure, get(0) throws and no plan is added. Errors from the ALUVISA_Plan
		// constructor are dropped the same way.
		try {
			listPlan.add(new ALUVISA_Plan(this, listStructure.get(0).number, getNextAluvisaPlanNumber()));
		}
		catch (Exception error) {}
	}

	@JsonIgnore
	public void addAluvisaPlan (ALUVISA_Plan plan) {
		listPlan.add(plan);
	}

	@JsonIgnore
	public void removePlan (ALUVISA_Plan plan) {
		listPlan.remove(plan);
	}

	// A new empty structure with the next free number, kept also as a controller structure
	@JsonIgnore
	public ALUVISA_Plan addStructure () {
		// The M_Structure gets the same number, so the controller table and the model stay paired.
		int number = 1;
		while (existsAluvisaStructure(number))
			number++;
		ALUVISA_Plan structure = new ALUVISA_Plan();
		structure.number = number;
		structure.structure = number;
		listStructure.add(structure);
		M_Structure m_structure = new M_Structure();
		m_structure.number = number;
		lstructure.add(m_structure);
		return structure;
	}

	// Removes the structure and every plan, shutdown and special demand built on it
	@JsonIgnore
	public void removeStructure (int number) {
		List<ALUVISA_Plan> removePlans = new ArrayList<ALUVISA_Plan>();
		for (ALUVISA_Plan plan: listPlan)
			if (plan.structure == number)
				removePlans.add(plan);
		listPlan.removeAll(removePlans);
		// An unknown number finds no structure, so nothing is removed from either structure list.
		listStructure.remove(getAluvisaStructure(number));
		lstructure.remove(getStructure(number));
		List<ALUVISA_Shutdown> removeShutdowns = new ArrayList<ALUVISA_Shutdown>();
		for (ALUVISA_Shutdown shutdown: listShutdowns)
			if (shutdown.structure == number)
				removeShutdowns.add(shutdown);
		listShutdowns.removeAll(removeShutdowns);
		List<ALUVISA_SpecialDemand> removeDemands = new ArrayList<ALUVISA_SpecialDemand>();
		for (ALUVISA_SpecialDemand demand: listSpecialDemands)
			if (demand.structure == number)
				removeDemands.add(demand);
		listSpecialDemands.removeAll(removeDemands);
	}

	// Plans built on this structure, the structure itself first
	private List<ALUVISA_Plan> getPlansOfStructure (ALUVISA_Plan structure) {
		List<ALUVISA_Plan> result = new ArrayList<ALUVISA_Plan>();
		// The structure is compared by identity, so it is listed once even if listPlan also holds
		// a plan with that structure.
		result.add(structure);
		for (ALUVISA_Plan plan: listPlan)
			if ((plan != structure) && (plan.structure == structure.structure))
				result.add(plan);
		return result;
	}

	// The link goes into the structure and into every plan on it
	@JsonIgnore
	public void addStructureLink (ALUVISA_Plan structure, ALUVISA_Link link) {
		// A plan without both phases gets no link.
		for (ALUVISA_Plan plan: getPlansOfStructure(structure)) {
			try {
				// A plan that already links the two phases keeps its own link. A plan missing a
				// phase throws and is skipped.
				if (!plan.existLink(plan.getPhase(link.source), plan.getPhase(link.destination)))
					plan.addLink(link);
			}
			catch (Exception error) {}
		}
	}

	@JsonIgnore
	public void removeStructureLink (ALUVISA_Plan structure, ALUVISA_Link link) {
		// Each plan removes by phase numbers, not by the link object, so every plan's link between
		// those phases goes.
		int source = link.source;
		int destination = link.destination;
		for (ALUVISA_Plan plan: getPlansOfStructure(structure))
			plan.removeLink(source, destination);
	}

	@JsonIgnore
	public void moveForwardStructureLink (ALUVISA_Plan structure, ALUVISA_Link link) {
		for (ALUVISA_Plan plan: getPlansOfStructure(structure))
			plan.moveForwardStructureLink(plan.getLink(link.source, link.destination));
	}

	@JsonIgnore
	public void moveBackwardsStructureLink (ALUVISA_Plan structure, ALUVISA_Link link) {
		for (ALUVISA_Plan plan: getPlansOfStructure(structure))
			plan.moveBackwardsStructureLink(plan.getLink(link.source, link.destination));
	}

	// The plans on the structure take the same intergreens for the link; a plan keeps the time it
	// had at each position
	@JsonIgnore
	public void updateStructureLink (ALUVISA_Plan structure, List<ALUVISA_Phase> lTransition) {
		// Only the plans in listPlan are updated. The structure's own link is not rebuilt here.
		for (ALUVISA_Plan plan: listPlan) {
			if (plan.structure != structure.structure)
				continue;
			for (ALUVISA_Link link: plan.lLink) {
				ALUVISA_Link structureLink = null;
				// Compared by identity, so lTransition must be the very list held by a structure
				// link. The last such link wins.
				for (ALUVISA_Link candidate: structure.lLink)
					if (candidate.lTransition == lTransition)
						structureLink = candidate;
				if ((structureLink == null) || (link.source != structureLink.source) || (link.destination != structureLink.destination))
					continue;
				List<ALUVISA_Phase> transitions = new ArrayList<ALUVISA_Phase>();
				for (int i=0; i<lTransition.size(); i++) {
					ALUVISA_Phase intergreen = new ALUVISA_Phase();
					intergreen.type = ALUVISA_Phase.TYPE_TRANSITION;
					// Positions the plan already had keep their time, and new positions take the
					// structure's time. Old times 10 and 12 with three new intergreens give 10, 12
					// and the structure's third time.
					intergreen.maximumTime = (i < link.lTransition.size()) ? link.lTransition.get(i).maximumTime : lTransition.get(i).maximumTime;
					intergreen.updateIntergreenNumber(this, lTransition.get(i).number);
					transitions.add(intergreen);
				}
				// The link gets a new list, so the plan no longer shares its list with the
				// structure.
				link.lTransition = transitions;
			}
		}
	}

	// A shutdown of the first structure with no phases
	@JsonIgnore
	public void addAluvisaShutdown () {
		ALUVISA_Shutdown shutdown = new ALUVISA_Shutdown();
		// With no structures, the shutdown keeps the structure ALUVISA_Shutdown starts with.
		if (listStructure.size() > 0)
			shutdown.structure = listStructure.get(0).number;
		listShutdowns.add(shutdown);
	}

	@JsonIgnore
	public void removeShutdown (ALUVISA_Shutdown shutdown) {
		listShutdowns.remove(shutdown);
	}

	@JsonIgnore
	public void addSpecialDemand () {
		ALUVISA_SpecialDemand demand = new ALUVISA_SpecialDemand();
		demand.number = nextSpecialDemandNumber();
		if (listStructure.size() > 0)
			demand.structure = listStructure.get(0).number;
		listSpecialDemands.add(demand);
	}

	@JsonIgnore
	public void addSpecialDemand (ALUVISA_SpecialDemand demand) {
		listSpecialDemands.add(demand);
	}

	@JsonIgnore
	public void removeSpecialDemand (ALUVISA_SpecialDemand demand) {
		listSpecialDemands.remove(demand);
	}

	// A phase assignment action with the next free number
	@JsonIgnore
	public void addAction () {
		int number = 1;
		for (M_ActionOnDemand action: laction)
			number = Math.max(number, action.number+1);
		M_ActionOnDemand action = new M_ActionOnDemand();
		action.number = number;
		laction.add(action);
	}

	@JsonIgnore
	public void removeAction (M_ActionOnDemand action) {
		laction.remove(action);
	}

	// Sets the number of stable phases; new ones have every group off
	@JsonIgnore
	public void updatePhases (int total) {
		// Phases are cut from the end, and new ones take their position as number: going from 3
		// phases to 5 adds phases 4 and 5.
		while (lphaseStable.size() > Math.max(total, 0))
			lphaseStable.remove(lphaseStable.size()-1);
		while (lphaseStable.size() < total) {
			M_Phase phase = new M_Phase();
			phase.number = lphaseStable.size()+1;
			// The new phase gets one color per group of this subcontroller.
			phase.updateGroups(ltrafficGroup.size());
			lphaseStable.add(phase);
		}
	}

	// Sets the number of intergreen phases; new ones have every group off
	@JsonIgnore
	public void updateIntergreens (int total) {
		while (lintergreenPhase.size() > Math.max(total, 0))
			lintergreenPhase.remove(lintergreenPhase.size()-1);
		while (lintergreenPhase.size() < total) {
			M_Phase phase = new M_Phase();
			phase.number = lintergreenPhase.size()+1;
			phase.updateGroups(ltrafficGroup.size());
			lintergreenPhase.add(phase);
		}
	}

	// The subcontroller drives total groups from first on; phases, intergreens and plans follow
	@JsonIgnore
	public void updateTrafficGroups (int first, int total) {
		// Rebuilt from scratch: first 5 with total 3 gives groups 5, 6 and 7.
		ltrafficGroup.clear();
		for (int i=0; i<total; i++)
			ltrafficGroup.add(new Integer(first+i));
		// Every part of the model is resized too, structures and startup included, so each keeps
		// one color per group.
		for (M_Phase phase: lphaseStable)
			phase.updateGroups(total);
		for (M_Phase phase: lintergreenPhase)
			phase.updateGroups(total);
		for (ALUVISA_Plan plan: listPlan)
			plan.updateGroups(first, total);
		for (ALUVISA_Plan structure: listStructure)
			structure.updateGroups(first, total);
		for (ALUVISA_ConflictiveTransition conflictive: listConflictiveTransition)
			conflictive.updateGroups(first, total);
		for (ALUVISA_Shutdown shutdown: listShutdowns)
			for (ALUVISA_Phase phase: shutdown.lPhase)
				phase.updateGroups(first, total);
		for (ALUVISA_Phase phase: startup.lPhase)
			phase.updateGroups(first, total);
	}

	/**
	 * Builds the ALUVISA model from the controller tables. A part whose tables do not match (a plan
	 * on a missing structure, say) is left out.
	 */
	@JsonIgnore
	public void toAluvisa () {
		// Every list is cleared first, so edits in the model not yet written back to the tables
		// are lost.
		listStructure.clear();
		for (M_Structure m_structure: lstructure) {
			try {
				// A structure is built as a plan whose number and structure are both the table
				// number.
				ALUVISA_Plan structure = new ALUVISA_Plan(this, m_structure.number, m_structure.number);
				listStructure.add(structure);
			}
			catch (Exception error) {}
		}
		listPlan.clear();
		for (M_Plan m_plan: lplan) {
			try {
				ALUVISA_Plan plan = new ALUVISA_Plan();
				// A plan that fails to initialise is skipped, not added half built.
				plan.initialise(this, m_plan);
				listPlan.add(plan);
			}
			catch (Exception error) {}
		}
		listConflictiveTransition.clear();
		for (M_ConflictiveTransition m_conflictive: lconflictive) {
			try {
				ALUVISA_ConflictiveTransition conflictive = new ALUVISA_ConflictiveTransition();
				// The owning controller configuration is passed in, so it should be set before
				// this runs.
				conflictive.initialise(controllerConfiguration, this, m_conflictive);
				listConflictiveTransition.add(conflictive);
			}
			catch (Exception error) {}
		}
		listSpecialDemands.clear();
		for (M_SpecialDemand m_demand: lspecialDemand) {
			ALUVISA_SpecialDemand demand = new ALUVISA_SpecialDemand();
			demand.number = m_demand.number;
			demand.structure = m_demand.structure;
			for (M_SpecialPhase m_special: m_demand.lphase) {
				ALUVISA_SpecialPhase special = new ALUVISA_SpecialPhase();
				special.sourcePhase = m_special.sourcePhase;
				special.destinationPhase = m_special.destinationPhase;
				// An unknown transition gives no intergreens rather than failing.
				special.lIntergreen.addAll(getTransitions(m_special.transition, m_special.transitionsToTimesTable));
				demand.lphase.add(special);
			}
			listSpecialDemands.add(demand);
		}
		listShutdowns.clear();
		for (M_Shutdown m_shutdown: lshutdown) {
			ALUVISA_Shutdown shutdown = new ALUVISA_Shutdown();
			shutdown.structure = m_shutdown.structure;
			shutdown.type = m_shutdown.type;
			shutdown.lPhase.addAll(getSequence(m_shutdown.lColor, m_shutdown.lTime, ALUVISA_Phase.TYPE_SHUTDOWN));
			listShutdowns.add(shutdown);
		}
		// A fresh startup is made even when mstartup is null, so startup is never null after this
		// method.
		startup = new ALUVISA_Shutdown();
		if (mstartup != null) {
			startup.structure = mstartup.structure;
			startup.type = mstartup.type;
			startup.lPhase.addAll(getSequence(mstartup.lColor, mstartup.lTime, ALUVISA_Phase.TYPE_START));
		}
		listEmergency.clear();
		for (M_Emergency m_emergency: lemergency) {
			ALUVISA_Emergency emergency = new ALUVISA_Emergency();
			emergency.demand = m_emergency.demand;
			emergency.automaticInputTime1 = m_emergency.inputTime1;
			emergency.automaticInputTime2 = m_emergency.inputTime2;
			emergency.automaticOutputTime1 = m_emergency.outputTime1;
			emergency.automaticOutputTime2 = m_emergency.outputTime2;
			try {
				// An emergency whose phase fails to build is still added, with no phase but with
				// its input and output links.
				ALUVISA_Phase phase = new ALUVISA_Phase(this, m_emergency.phase);
				phase.maximumTime = m_emergency.duration;
				emergency.lphase.add(phase);
			}
			catch (Exception error) {}
			emergency.input = getEmergencyLink(m_emergency.inputTransitionsToTimesTable);
			emergency.output = getEmergencyLink(m_emergency.outputTransitionsToTimesTable);
			listEmergency.add(emergency);
		}
	}

	// Intergreens of a transition with their times from the table
	private List<ALUVISA_Phase> getTransitions (int transition, int table) {
		List<ALUVISA_Phase> result = new ArrayList<ALUVISA_Phase>();
		// An unknown transition number gives an empty list.
		M_Intergreen m_transition = getIntergreenPositions(transition);
		if (m_transition == null)
			return result;
		for (int i=0; i<m_transition.positions.size(); i++) {
			ALUVISA_Phase intergreen = new ALUVISA_Phase();
			intergreen.type = ALUVISA_Phase.TYPE_TRANSITION;
			try {
				// A missing time leaves the intergreen at the maximum time ALUVISA_Phase starts
				// with.
				intergreen.maximumTime = getIntergreenTime(table, transition, i+1);
			}
			catch (Exception error) {}
			intergreen.updateIntergreenNumber(this, m_transition.positions.get(i));
			result.add(intergreen);
		}
		return result;
	}

	// Steps of a startup or shutdown: one phase per step, numbered from 1
	private List<ALUVISA_Phase> getSequence (List<List<Integer>> lColor, List<Integer> lTime, int type) {
		List<ALUVISA_Phase> result = new ArrayList<ALUVISA_Phase>();
		for (int i=0; i<lColor.size(); i++) {
			ALUVISA_Phase phase = new ALUVISA_Phase();
			phase.number = i+1;
			phase.type = type;
			// Steps past the times list last 1: three color steps with two times give the third
			// step 1.
			phase.maximumTime = (i < lTime.size()) ? lTime.get(i) : 1;
			for (int j=0; j<lColor.get(i).size(); j++) {
				ALUVISA_Color color = new ALUVISA_Color();
				// Column j is the j-th group of this subcontroller. Columns past its groups get
				// group 0.
				color.group = (j < ltrafficGroup.size()) ? ltrafficGroup.get(j) : 0;
				color.color = lColor.get(i).get(j);
				phase.lColor.add(color);
			}
			result.add(phase);
		}
		return result;
	}

	// The transition an emergency enters or leaves by: the first intergreen its assignment table
	// names, with that table's times
	private ALUVISA_Link getEmergencyLink (int table) {
		ALUVISA_Link link = new ALUVISA_Link();
		// Only the first assignment's intergreen is used. A table with no assignments leaves the
		// link with no transitions.
		for (M_IntergreenToTimeTable assignments: lintergreenToTimeTable)
			if ((assignments.number == table) && (assignments.lAssignment.size() > 0))
				link.lTransition.addAll(getTransitions(assignments.lAssignment.get(0).intergreen, table));
		return link;
	}
}
