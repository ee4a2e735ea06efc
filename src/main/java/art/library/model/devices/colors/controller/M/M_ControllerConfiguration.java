package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_DawnSunset;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;
import art.library.model.devices.colors.controller.M.configuration.M_DirectGroup;
import art.library.model.devices.colors.controller.M.configuration.M_IoCard;
import art.library.model.devices.colors.controller.M.configuration.M_LampProfile;
import art.library.model.devices.colors.controller.M.configuration.M_LogicalDetector;
import art.library.model.devices.colors.controller.M.configuration.M_OutputExtended;
import art.library.model.devices.colors.controller.M.configuration.M_OutputTimer;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetector;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorStrategical;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorTactical;
import art.library.model.devices.colors.controller.M.configuration.M_Propietary;
import art.library.model.devices.colors.controller.M.configuration.M_SafetyGeneral;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialDay;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

/**
 * Configuration of an M controller: the controller tables (groups, detectors, demands, calendar,
 * lamps and safety) and its subcontrollers. version is the table format of the controller (2, 3
 * or 4).
 */
@JsonRootName(value = "M_Controller configuration")
public class M_ControllerConfiguration extends DeviceConfiguration {
	// Color codes a phase can give a group (versions 2 and 3)
	private static final int NUMBER_COLORS = 16;

	/**
	 * Table format of the controller. addTacticalDetector takes the version as a parameter instead
	 * of reading this field.
	 */
	@JsonProperty(value = "Version")
	public int version = 0;
	@JsonProperty(value = "Subcontrollers")
	public List<M_SubcontrollerConfiguration> lsubcontroller = new ArrayList<M_SubcontrollerConfiguration>();
	@JsonProperty(value = "Traffic groups")
	public List<M_TrafficGroup> ltrafficGroup = new ArrayList<M_TrafficGroup>();
	@JsonProperty(value = "Direct groups")
	public List<M_DirectGroup> ldirectGroup = new ArrayList<M_DirectGroup>();
	@JsonProperty(value = "Strategical detectors")
	public List<M_PhysicalDetectorStrategical> lstrategicalDetector = new ArrayList<M_PhysicalDetectorStrategical>();
	@JsonProperty(value = "Tactical detectors")
	public List<M_PhysicalDetectorTactical> ltacticalDetector = new ArrayList<M_PhysicalDetectorTactical>();
	@JsonProperty(value = "Logical detectors")
	public List<M_LogicalDetector> llogicalDetector = new ArrayList<M_LogicalDetector>();
	@JsonProperty(value = "Demands")
	public List<M_Demand> ldemand = new ArrayList<M_Demand>();
	@JsonProperty(value = "Outputs extended")
	public List<M_OutputExtended> louputsExtended = new ArrayList<M_OutputExtended>();
	@JsonProperty(value = "Outputs timer")
	public List<M_OutputTimer> louputsTimer = new ArrayList<M_OutputTimer>();
	@JsonProperty(value = "Special days")
	public List<M_SpecialDay> lspecialDay = new ArrayList<M_SpecialDay>();
	@JsonProperty(value = "Dawn sunset")
	public List<M_DawnSunset> ldawnSunset = new ArrayList<M_DawnSunset>();
	@JsonProperty(value = "IO cards")
	public List<M_IoCard> lioCards = new ArrayList<M_IoCard>();
	@JsonProperty(value = "Lamp profiles")
	public List<M_LampProfile> llampProfiles = new ArrayList<M_LampProfile>();
	@JsonProperty(value = "Propietary")
	public M_Propietary propietary = new M_Propietary();
	@JsonProperty(value = "Safety general")
	public M_SafetyGeneral safetyGeneral = new M_SafetyGeneral();
	// Alarms configuration table as read, words after its header, written back unchanged
	@JsonProperty(value = "Alarms configuration")
	public int[] alarmsConfiguration = null;

	// Builds the ALUVISA model of every subcontroller from the tables read
	@JsonIgnore
	public void toAluvisa () {
		// The back reference is set before the subcontroller builds its model, because its table
		// lookups go through it. A JSON load leaves it null.
		for (M_SubcontrollerConfiguration subcontroller: lsubcontroller) {
			subcontroller.controllerConfiguration = this;
			subcontroller.toAluvisa();
		}
	}

	// Also points the subcontroller back at this configuration, which JSON does not carry
	@JsonIgnore
	public M_SubcontrollerConfiguration getSubcontroller (int number) {
		for (M_SubcontrollerConfiguration subcontroller: lsubcontroller) {
			if (subcontroller.number == number) {
				subcontroller.controllerConfiguration = this;
				return subcontroller;
			}
		}
		return null;
	}

	// A subcontroller with the next free number and no groups yet
	@JsonIgnore
	public void addSubcontroller () {
		// Lowest free number, so numbers freed by removals are reused: with 1 and 3 present, the
		// new subcontroller is 2.
		int number = 1;
		while (getSubcontroller(number) != null)
			number++;
		M_SubcontrollerConfiguration subcontroller = new M_SubcontrollerConfiguration();
		subcontroller.number = number;
		subcontroller.controllerConfiguration = this;
		lsubcontroller.add(subcontroller);
	}

	/**
	 * An unknown number removes nothing.
	 */
	@JsonIgnore
	public void removeSubcontroller (int number) {
		M_SubcontrollerConfiguration subcontroller = getSubcontroller(number);
		if (subcontroller != null)
			lsubcontroller.remove(subcontroller);
	}

	@JsonIgnore
	public String[] getSubcontrollerNumbers () {
		return numbers(lsubcontroller, subcontroller -> subcontroller.number);
	}

	@JsonIgnore
	public M_TrafficGroup getTrafficGroup (int number) {
		return find(ltrafficGroup, group -> group.number, number);
	}

	@JsonIgnore
	public void addTrafficGroup () {
		M_TrafficGroup group = new M_TrafficGroup();
		// Count plus one is the next number only while the groups are numbered 1 to n, as
		// updateTrafficGroups leaves them.
		group.number = ltrafficGroup.size()+1;
		ltrafficGroup.add(group);
	}

	@JsonIgnore
	public void removeTrafficGroup (M_TrafficGroup group) {
		// Leaves a gap in the numbers until updateTrafficGroups renumbers.
		ltrafficGroup.remove(group);
	}

	/**
	 * Renumbers the groups from 1 after groups were added or removed, and drops incompatibilities
	 * with groups that no longer exist. Direct groups are numbered after the traffic groups, so
	 * they are renumbered too.
	 */
	@JsonIgnore
	public void updateTrafficGroups (int previousTotal) {
		// Numbers follow list order, so removing group 2 of 4 turns groups 3 and 4 into 2 and 3.
		for (int i=0; i<ltrafficGroup.size(); i++)
			ltrafficGroup.get(i).number = i+1;
		for (M_TrafficGroup group: ltrafficGroup) {
			// Only references above the new count are dropped. References to renumbered groups
			// keep the number they had.
			group.lincompatibility.removeIf(number -> number > ltrafficGroup.size());
			group.lincompatibilityGreens.removeIf(intergreen -> intergreen.destinationGroup > ltrafficGroup.size());
		}
		// Direct groups are numbered after the traffic groups, so any change in the count shifts
		// them. With 5 traffic groups, the first direct group is 6.
		if (previousTotal != ltrafficGroup.size())
			updateDirectGroups(ldirectGroup.size());
	}

	@JsonIgnore
	public M_DirectGroup getDirectGroup (int number) {
		return find(ldirectGroup, group -> group.number, number);
	}

	@JsonIgnore
	public void addDirectGroup () {
		// Goes through updateDirectGroups so the new group is numbered after the traffic groups.
		updateDirectGroups(ldirectGroup.size()+1);
	}

	@JsonIgnore
	public void removeDirectGroup (M_DirectGroup group) {
		ldirectGroup.remove(group);
		// Renumbers the rest so they stay consecutive after the traffic groups.
		updateDirectGroups(ldirectGroup.size());
	}

	// Sets the number of direct groups, numbered after the traffic groups
	@JsonIgnore
	public void updateDirectGroups (int total) {
		// A negative total empties the list, and the add loop then does nothing.
		while (ldirectGroup.size() > Math.max(total, 0))
			ldirectGroup.remove(ldirectGroup.size()-1);
		while (ldirectGroup.size() < total)
			ldirectGroup.add(new M_DirectGroup());
		// With 4 traffic groups and 2 direct groups, the direct groups are 5 and 6.
		for (int i=0; i<ldirectGroup.size(); i++)
			ldirectGroup.get(i).number = ltrafficGroup.size()+i+1;
	}

	@JsonIgnore
	public String[] getDirectGroupsNumbers () {
		return numbers(ldirectGroup, group -> group.number);
	}

	// Strategic and tactical detectors by number
	@JsonIgnore
	public M_PhysicalDetector getPhysicalDetector (int number) {
		// Strategic detectors are searched first, so a number present in both lists returns the
		// strategic one.
		for (M_PhysicalDetector detector: lstrategicalDetector)
			if (detector.number == number)
				return detector;
		for (M_PhysicalDetector detector: ltacticalDetector)
			if (detector.number == number)
				return detector;
		return null;
	}

	@JsonIgnore
	public String[] getPhysicalDetectorsNumbers () {
		List<String> result = new ArrayList<String>();
		// Strategic numbers come first, then tactical ones. The result is not sorted by number.
		for (M_PhysicalDetector detector: lstrategicalDetector)
			result.add(""+detector.number);
		for (M_PhysicalDetector detector: ltacticalDetector)
			result.add(""+detector.number);
		return result.toArray(new String[0]);
	}

	// Next free detector number; version 4 keeps every detector as strategic
	@JsonIgnore
	public void addStrategicalDetector (int version) {
		// The number is drawn from both lists together, so a new strategic detector never takes a
		// number a tactical one already has.
		M_PhysicalDetectorStrategical detector = new M_PhysicalDetectorStrategical();
		detector.number = getNextPhysicalDetectorNumber();
		lstrategicalDetector.add(detector);
	}

	@JsonIgnore
	public void addTacticalDetector (int version) {
		// Version 4 has no tactical detectors, so the request adds a strategic one instead.
		if (version == 4) {
			addStrategicalDetector(version);
			return;
		}
		M_PhysicalDetectorTactical detector = new M_PhysicalDetectorTactical();
		detector.number = getNextPhysicalDetectorNumber();
		ltacticalDetector.add(detector);
	}

	private int getNextPhysicalDetectorNumber () {
		// Lowest number free in both lists, so gaps are reused: with 1, 2 and 4 taken, the result
		// is 3.
		int number = 1;
		while (getPhysicalDetector(number) != null)
			number++;
		return number;
	}

	@JsonIgnore
	public void removePhysicalDetector (M_PhysicalDetector detector) {
		// Removed from whichever list holds it. Removing it from the other list does nothing.
		lstrategicalDetector.remove(detector);
		ltacticalDetector.remove(detector);
	}

	@JsonIgnore
	public M_LogicalDetector getLogicalDetector (int number) {
		return find(llogicalDetector, detector -> detector.number, number);
	}

	@JsonIgnore
	public M_Demand getDemand (int number) {
		return find(ldemand, demand -> demand.number, number);
	}

	@JsonIgnore
	public void addDemand () {
		M_Demand demand = new M_Demand();
		// One above the highest, so gaps are not reused: with demands 1 and 5, the new one is 6.
		demand.number = nextNumber(ldemand, existing -> existing.number);
		ldemand.add(demand);
	}

	@JsonIgnore
	public void removeDemand (M_Demand demand) {
		ldemand.remove(demand);
	}

	@JsonIgnore
	public String[] getDemandsNumbers () {
		return numbers(ldemand, demand -> demand.number);
	}

	@JsonIgnore
	public void addIoCard () {
		M_IoCard card = new M_IoCard();
		card.number = nextNumber(lioCards, existing -> existing.number);
		lioCards.add(card);
	}

	@JsonIgnore
	public void removeIoCard (M_IoCard card) {
		lioCards.remove(card);
	}

	@JsonIgnore
	public void addLampProfile () {
		M_LampProfile profile = new M_LampProfile();
		profile.number = nextNumber(llampProfiles, existing -> existing.number);
		llampProfiles.add(profile);
	}

	@JsonIgnore
	public void removeLampProfile (M_LampProfile profile) {
		llampProfiles.remove(profile);
	}

	// Color codes 0 to 15, index and code being the same
	@JsonIgnore
	public String[] getColorsNumbers () {
		String[] result = new String[NUMBER_COLORS];
		for (int i=0; i<result.length; i++)
			result[i] = ""+i;
		return result;
	}

	// The tables keep their rows in lists of classes with no common type; number reads the number
	// of a row.

	// The row with this number, or null
	private static <T> T find (List<T> list, ToIntFunction<T> number, int value) {
		// First match wins when numbers repeat.
		for (T item: list)
			if (number.applyAsInt(item) == value)
				return item;
		return null;
	}

	// The numbers of the rows, in list order, as text for combo boxes
	private static <T> String[] numbers (List<T> list, ToIntFunction<T> number) {
		String[] result = new String[list.size()];
		for (int i=0; i<result.length; i++)
			result[i] = ""+number.applyAsInt(list.get(i));
		return result;
	}

	// One more than the highest number, 1 for an empty list
	private static <T> int nextNumber (List<T> list, ToIntFunction<T> number) {
		int next = 1;
		// With numbers 2 and 7 the result is 8, leaving 1 and 3 to 6 free.
		for (T item: list)
			next = Math.max(next, number.applyAsInt(item)+1);
		return next;
	}
}
