/*
 * Jackson-mapped configuration of an RTZ32 controller: header values, fixed-size arrays of groups,
 * programs, inputs, outputs, transitions, timetables and special days, plus single objects for the
 * rest. Lookups either index an array by a 1-based position (groups, inputs, outputs, emergency
 * transitions) or scan for a matching number field (programs, structure transitions). Each lookup
 * catches any exception and returns null, a partial list or the count so far, so a missing slot
 * shows up as an empty result rather than an error.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder ({ "Valid", "Recording timestamp", "Description", "Controller number", "Number groups", "Firmware version", "Firmware timestamp", "Groups", "Groups type 2", "Groups type 3", "Programs", "Inputs", "Outputs", "Startup", "Operation mode", "Emergency transitions", "Structure transitions", "Spares times actuated", "Timetables", "Special days", "Week days", "Fixed program", "Microregulation", "Trolleys" })

public class RTZ32_Configuration
{
	@JsonProperty ("Valid")
	public boolean valid = false;
	@JsonProperty ("Recording timestamp")
	public long recordingTimestamp = 0;
	@JsonProperty ("Description")
	public String description = null;	
	@JsonIgnore
	public boolean isValid()
	{
		return valid;
	}

	@JsonProperty ("Controller number")
	public int controllerNumber = 0;
	@JsonProperty ("Number groups")
	public int numberGroups = 0;
	@JsonProperty ("Firmware version")
	public int firmwareVersion = 0;
	@JsonProperty ("Firmware timestamp")
	public long firmwareTimestamp = 0;
	@JsonProperty ("Groups")
	public RTZ32_Configuration_Group groups[] = new RTZ32_Configuration_Group [32];
	@JsonProperty ("Groups type 2")
	public RTZ32_Configuration_Group_Type groupsType2[] = new RTZ32_Configuration_Group_Type [16];
	@JsonProperty ("Groups type 3")
	public RTZ32_Configuration_Group_Type groupsType3[] = new RTZ32_Configuration_Group_Type [16];
	@JsonProperty ("Programs")
	public RTZ32_Configuration_Program programs[] = new RTZ32_Configuration_Program[18];
	@JsonProperty ("Inputs")
	public RTZ32_Configuration_Input inputs[] = new RTZ32_Configuration_Input[50];
	@JsonProperty ("Outputs")
	public RTZ32_Configuration_Output outputs[] = new RTZ32_Configuration_Output[16];
	@JsonProperty ("Startup")
	public RTZ32_Configuration_Startup startup = null;	
	@JsonProperty ("Operation mode")
	public RTZ32_Configuration_OperationMode operationMode = null;
	@JsonProperty ("Emergency transitions")
	public RTZ32_Configuration_Emergency_Transition emergencyTransitions[] = new RTZ32_Configuration_Emergency_Transition[9];
	@JsonProperty ("Structures transitions")
	public RTZ32_Configuration_Structure_Transition structuresTransitions[] = new RTZ32_Configuration_Structure_Transition[6];
	@JsonProperty ("Spares times actuated")
	public int sparesTimesActuated = 0;
	@JsonProperty ("Timetables")
	public RTZ32_Configuration_TimeTable timetables[] = new RTZ32_Configuration_TimeTable[80];
	@JsonProperty ("Special days")
	public RTZ32_Configuration_SpecialDay specialDays[] = new RTZ32_Configuration_SpecialDay[30];
	@JsonProperty ("Week days")
	public RTZ32_Configuration_WeekDays weekDays = null;
	@JsonProperty ("Fixed program")
	public RTZ32_Configuration_Fixed_Program fixedProgram = null;	
	@JsonProperty ("Microregulation")
	public RTZ32_Configuration_Microregulation microregulation = null;	
	@JsonProperty ("Trolleys")
	public RTZ32_Configuration_Trolleys trolleys = null;	
	
	// Copies another configuration by reference, so its arrays and nested objects become shared
	// with the source and a later change through either object is seen by both. valid,
	// recordingTimestamp, description and firmwareTimestamp keep their current values.
	public void copyfrom(RTZ32_Configuration configuration)
	{
		controllerNumber = configuration.controllerNumber;
		numberGroups = configuration.numberGroups;
		firmwareVersion = configuration.firmwareVersion;
		groups = configuration.groups;
		groupsType2 = configuration.groupsType2;
		groupsType3 = configuration.groupsType3;
		programs = configuration.programs;
		inputs = configuration.inputs;
		outputs = configuration.outputs;
		startup = configuration.startup;
		operationMode = configuration.operationMode;
		emergencyTransitions = configuration.emergencyTransitions;
		structuresTransitions = configuration.structuresTransitions;
		sparesTimesActuated = configuration.sparesTimesActuated;
		timetables = configuration.timetables;
		specialDays = configuration.specialDays;
		weekDays = configuration.weekDays;
		fixedProgram = configuration.fixedProgram;
		microregulation = configuration.microregulation;
		trolleys = configuration.trolleys;
	}
	
	// number is 1-based: getGroup(1) returns groups[0]. 0, a negative number or one above 32 ends
	// in the catch and gives null.
	@JsonIgnore
	public RTZ32_Configuration_Group getGroup (int number)
	{
		try {
			return groups [number - 1];
		} catch (Exception e) {
			return null;
		}
	}
	
	// Matches on the raw type field, not on getType, so a fictitious type is ignored. A null slot
	// throws inside the loop, and the groups found before it are returned.
	@JsonIgnore
	public List<RTZ32_Configuration_Group> getGroupType (int type)
	{
		List<RTZ32_Configuration_Group> result = new ArrayList<RTZ32_Configuration_Group>();
		try {
			for (RTZ32_Configuration_Group group : groups)
			{
				if (group.type == type)
					result.add(group);
			}
			return result;
		} catch (Exception e) {
			return result;
		}
	}
	
	// Counts groups of the type in array order and returns as soon as the count reaches order. The
	// result is order when enough groups exist, otherwise the total found. For types [1, 2, 1, 1],
	// type 1 with order 2 returns 2 at the third slot, and order 5 returns 3.
	@JsonIgnore
	public int getGroupTypeOrder(int type, int order)
	{
		int current = 0;
		try {
			for (RTZ32_Configuration_Group group : groups)
			{
				if (group.type == type)
					current++;
				if (current == order)
					return current;
			}
			return current;
		} catch (Exception e) {
			return current;
		}
	}
	
	@JsonIgnore
	public int getNumberValidGroups ()
	{
        // Scans from the end for the last non-null slot whose effective type, fictitious included,
        // is not 0, and returns its 1-based position. Non-zero types only in slots 0 and 4 give 5,
        // even though slots 1 to 3 are off.
        for (int i = groups.length - 1; i >= 0; i--)
            if (groups [i] != null && groups [i].getType() != 0)
            	return i + 1;
		return 0;
	}
	
	@JsonIgnore
	public RTZ32_Configuration_Program getProgram(int number)
	{
		try {
			// Compares each program's number field, so array position does not matter. A null slot
			// before the match ends the scan with null.
			for (RTZ32_Configuration_Program program : programs)
				if (program.number == number)
					return program;
			return null;
		} catch (Exception e) {
			return null;
		}		
	}
	
	@JsonIgnore
	public RTZ32_Configuration_Input getInput (int number)
	{
		try {
			return inputs [number - 1];
		} catch (Exception e) {
			return null;
		}
	}
	
	@JsonIgnore
	public RTZ32_Configuration_Output getOutput (int number)
	{
		try {
			return outputs [number - 1];
		} catch (Exception e) {
			return null;
		}
	}
	
	@JsonIgnore
	public RTZ32_Configuration_Emergency_Transition getEmergencyTransition (int phase)
	{
		try {
			// phase is 1-based over the 9 slots.
			return emergencyTransitions [phase - 1];
		} catch (Exception e) {
			return null;
		}
	}
	
	@JsonIgnore
	public RTZ32_Configuration_Structure_Transition getStructureTransition(int number)
	{
		try {
			for (RTZ32_Configuration_Structure_Transition transition : structuresTransitions)
				if (transition.number == number)
					return transition;
			return null;
		} catch (Exception e) {
			return null;
		}		
	}
	
	@JsonIgnore
	public void clearImpulses ()
	{
		try {			
			// Calls clearImpulses on each program in turn. A null slot stops the loop silently,
			// leaving the later programs as they were.
			for (RTZ32_Configuration_Program program : programs)
				program.clearImpulses();
		} catch (Exception e) {}
	}
	
}
