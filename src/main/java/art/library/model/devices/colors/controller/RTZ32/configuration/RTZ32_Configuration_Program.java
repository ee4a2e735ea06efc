/*
 * Models one signal program of the controller configuration as a Jackson-serialised bean. It holds
 * the cycle and offset, 32 group slots, 8 variable-phase slots, integer table selectors, and
 * nested demand, spare-time, increment and trolley blocks. Lookups take 1-based numbers and map
 * them to array slots, returning null when out of range. Slot-management methods keep non-empty
 * variable phases ahead of empty ones and renumber them. redistributeTimes shifts stored times
 * through the groups, variable phases, trolley and cycle together, so they stay consistent after a
 * time is moved.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@JsonPropertyOrder({
    "Number",
    "Recording timestamp",
    "Description",
    "Cycle",
    "Offset",
    "Groups",
    "Variable phases",
    "Type groups table",
    "Structure",
    "Subtable - approaching times TW",
    "Subtable - tolerance times TW",
    "Subtable - group transitions",
    "Detector phases",
    "Vehicle demands",
    "Pedestrian demands",
    "Spare times (phases)",
    "Increments (phases)",
    "Trolley"
})

public class RTZ32_Configuration_Program {
    
    
    public static final int TYPE_GROUP_TABLE_1 = 0;
    public static final int TYPE_GROUP_TABLE_36 = 1;
    public static final int TYPE_GROUP_TABLE_37 = 2;
    
    public static final int STRUCTURE_NONE = 0;
    public static final int STRUCTURE_A = 1;
    public static final int STRUCTURE_B = 2;
    public static final int STRUCTURE_C = 3;
    
    public static final int SUBTABLE_1 = 0;
    public static final int SUBTABLE_2 = 1;
    public static final int SUBTABLE_3 = 2;
    public static final int SUBTABLE_4 = 3;
    
    @JsonProperty("Number") public int number = 0;
    @JsonProperty("Recording timestamp") public long recordingTimestamp = 0;
    @JsonProperty("Description") public String description = null;
    @JsonProperty("Cycle") public int cycle = 0;
    @JsonProperty("Offset") public int offset = 0;
    // Indexed by group number minus one; slots start null, and isEmpty, clearImpulses and
    // redistributeTimes skip null slots.
    @JsonProperty("Groups") public RTZ32_Configuration_Program_Group[] groups = new RTZ32_Configuration_Program_Group[32];
    // sortVariablePhases and clear rewrite each slot's phase field to its index plus one, so the
    // order in this array defines the phase numbers.
    @JsonProperty("Variable phases") public RTZ32_Configuration_Program_VariablePhase[] variablePhases = new RTZ32_Configuration_Program_VariablePhase[8];
    @JsonProperty("Type groups table") public int typeGroupsTable = 0;
    @JsonProperty("Structure") public int structure = 0;
    @JsonProperty("Subtable - approaching times TW") public int subtableApproachingTimesTW = 0;
    @JsonProperty("Subtable - tolerance times TW") public int subtableToleranceTimesTW = 0;
    @JsonProperty("Subtable - group transitions") public int subtableGroupTransitions = 0;
    @JsonProperty("Detector phases") public RTZ32_Configuration_Program_DetectorPhases detectorPhases = null;
    @JsonProperty("Vehicle demands") public RTZ32_Configuration_Program_VehicleDemands vehicleDemands = null;
    @JsonProperty("Pedestrian demands") public RTZ32_Configuration_Program_PedestrianDemands pedestianDemands = null;
    @JsonProperty("Spare times (phases)") public RTZ32_Configuration_Program_SpareTimes spareTimes = null;
    @JsonProperty("Increment (phases)") public RTZ32_Configuration_Program_Increments increments = null;
    // These nested blocks start null; getRealCycle and getCycleNoRetractables fall back to the
    // stored cycle when the trolley is null, but redistributeTimes dereferences it directly.
    @JsonProperty("Trolley") public RTZ32_Configuration_Program_Trolley trolley = null;
    
    public RTZ32_Configuration_Program(){
        
    }
    
    // Sets only the number; every array slot and nested block stays null, so groups, phases and
    // trolley must be filled before calling methods that dereference them.
    public RTZ32_Configuration_Program(int number){
        this.number = number;
    }

    @JsonIgnore
    public int getRealCycle(){
        // Subtracts from the stored cycle the getDuration of each retractable whose visible flag
        // is false. For example, cycle 90 with one hidden retractable lasting 10 gives 80. Any
        // exception, such as from a null trolley or retractable slot, returns the unmodified cycle
        // instead.
        try{
            int cycle = this.cycle;
            for(int j = 0; j < this.trolley.retractables.length; j++){
                if(!this.trolley.retractables[j].visible){
                    cycle = cycle - this.trolley.retractables[j].getDuration();
                }
            }
            return cycle;
        }catch(Exception e){
            return this.cycle;
        }
    }
    
    @JsonIgnore
    public int getCycleNoRetractables(){
        // Unlike getRealCycle, subtracts every non-empty retractable whatever its visibility:
        // cycle 90 with non-empty retractables of 10 and 5 gives 75. Falls back to the stored
        // cycle on any exception.
        try{
            int cycle = this.cycle;
            for(int j = 0; j < this.trolley.retractables.length; j++){
                if(!this.trolley.retractables[j].isEmpty()){
                    cycle = cycle - this.trolley.retractables[j].getDuration();
                }
            }
            return cycle;
        }catch(Exception e){
            return this.cycle;
        }
    }
    
    @JsonIgnore
    public String getName(){
        // Programs 17 and 18 get fixed labels; every other number is returned as its decimal text.
        if(number == 17){
            return "C.C";
        }else if(number == 18){
            return "Emerg";
        }
        return "" + number;
    }
    
    @JsonIgnore
    public boolean isEmpty(){
        // Null slots count as empty, so a program with no groups at all is empty; the first group
        // reporting non-empty ends the scan with false.
        for(int i = 0; i < this.groups.length; i++){
            if(groups[i] != null){
                if(!this.groups[i].isEmpty()){
                    return false;
                }
            }
        }
        return true;
    }
    
    @JsonIgnore
    public RTZ32_Configuration_Program_Group getGroup(int groupNumber){
        try{
            // Group numbers are 1-based. 0, negatives or anything above 32 raise an array-bounds
            // exception that is turned into null, and a null slot also yields null.
            return this.groups[groupNumber-1];
        }catch(Exception e){
            return null;
        }
    }
    
    @JsonIgnore
    public RTZ32_Configuration_Program_VariablePhase getVariablePhase(int number){
        try{
            // Same 1-based mapping as getGroup, over the 8 variable-phase slots.
            return this.variablePhases[number-1];
        }catch(Exception e){
            return null;
        }
    }
    
     @JsonIgnore
    public RTZ32_Configuration_Program_VariablePhase getVariablePhaseEmpty(){
        try{
            // Returns the first slot that is null or empty. A null slot is filled with a new phase
            // before returning it, so edits to the returned object already live in the array. Null
            // means all 8 slots hold non-empty phases.
            for(int i = 0; i < this.variablePhases.length; i++){
                if(this.variablePhases[i] == null){
                    this.variablePhases[i] = new RTZ32_Configuration_Program_VariablePhase();
                    return this.variablePhases[i];
                }else{
                    if(this.variablePhases[i].isEmpty()){
                        return this.variablePhases[i];
                    }
                }
            }
            return null;
        }catch(Exception e){
            return null;
        }
    }
    
    @JsonIgnore
    public void sortVariablePhases(){
        try{
            // Splits slots into non-empty phases and empty or null ones, sorts the first list by
            // ascending startTime, then writes both back with the empties last and renumbers phase
            // from 1. Collections.sort is stable, so equal start times keep their slot order.
            // Example: start times 40, empty, 10 become 10, 40, empty with phases 1, 2, 3; null
            // slots move to the end and get no number.
            List<RTZ32_Configuration_Program_VariablePhase> lphases = new ArrayList<>();
            List<RTZ32_Configuration_Program_VariablePhase> lempty = new ArrayList<>();
            for(int i = 0; i < this.variablePhases.length; i++){
                if(this.variablePhases[i] != null && !this.variablePhases[i].isEmpty()){
                    lphases.add(this.variablePhases[i]);
                }else{
                    lempty.add(this.variablePhases[i]);
                }
            }
            Collections.sort(lphases, new Comparator<RTZ32_Configuration_Program_VariablePhase>(){
                @Override
                public int compare(RTZ32_Configuration_Program_VariablePhase t, RTZ32_Configuration_Program_VariablePhase t1) {
                    if(t.startTime < t1.startTime){
                        return -1;
                    }else if(t.startTime > t1.startTime){
                        return 1;
                    }else{
                        return 0;
                    }
                }
            });
            lphases.addAll(lempty);
            for(int i = 0; i < lphases.size(); i++){
                this.variablePhases[i] = lphases.get(i);
                if(this.variablePhases[i] != null){
                    this.variablePhases[i].phase = i + 1;
                }
            }
        }catch(Exception e){
            
        }
    }
    
    @JsonIgnore
    public void clear(Object object){
        // A variable phase passed in is emptied by zeroing its start and end times; any other
        // object only triggers the compaction below.
        if(object instanceof RTZ32_Configuration_Program_VariablePhase){
            try{
                RTZ32_Configuration_Program_VariablePhase variable = (RTZ32_Configuration_Program_VariablePhase) object;
                variable.startTime = 0;
                variable.endTime = 0;
            }catch(Exception e){

            }
        }
        // Moves empty phases to the end and keeps the rest in their relative order, without
        // sorting by start time as sortVariablePhases does, then renumbers every slot from 1.
        // Every slot must be non-null here, because isEmpty and phase are used on each without a
        // check.
        List<RTZ32_Configuration_Program_VariablePhase> variables = new ArrayList<>(Arrays.asList(this.variablePhases));
        List<RTZ32_Configuration_Program_VariablePhase> remove = new ArrayList<>();
        for(RTZ32_Configuration_Program_VariablePhase variable: variables){
            if(variable.isEmpty()){
                remove.add(variable);
            }
        }
        variables.removeAll(remove);
        variables.addAll(remove);
        for(int i = 0; i < variables.size(); i++){
            variables.get(i).phase = i + 1;
            this.variablePhases[i] = variables.get(i);
        }
    }
    
    @JsonIgnore
    public void clearImpulses(){
        try{
            // Delegates to each non-null group; any exception stops the loop and is swallowed,
            // leaving earlier groups already cleared.
            for(int i = 0; i < this.groups.length; i++){
                if(this.groups[i] != null){
                    this.groups[i].clearImpulses();
                }
            }
        }catch(Exception e){
            
        }
    }
    
    @JsonIgnore
    public void clearVariables(){
        // Zeroes every phase's times without reordering or renumbering; all 8 slots must be
        // non-null.
        for(int i = 0; i < this.variablePhases.length; i++){
            this.variablePhases[i].startTime = 0;
            this.variablePhases[i].endTime = 0;
        }
    }
    
    @JsonIgnore
    public void redistributeTimes(int time1, int time2){
        // Every time at or after the smaller of time1 and time2 moves by time2 - time1, and the
        // cycle changes by the same amount. Example: time1 20, time2 25 moves a start of 30 to 35,
        // leaves 10 alone and grows cycle 80 to 85. With time1 25, time2 20, a start of 22 becomes
        // 17.
        int differenceTime = time2-time1;
        int referenceTime = time1;
        if(time2 < time1){
            referenceTime = time2;
        }
        // Groups and the trolley apply their own shift with the same arguments; the trolley must
        // be non-null, since it is called without a check.
        for(RTZ32_Configuration_Program_Group group: this.groups){
            if(group != null){
                group.redistributeTimes(time1, time2);
            }
        }
        for(RTZ32_Configuration_Program_VariablePhase variable: this.variablePhases){
            if(variable != null){
                if(variable.startTime >= referenceTime){
                    variable.startTime = variable.startTime + differenceTime;
                }
                if(variable.endTime >= referenceTime){
                    variable.endTime = variable.endTime + differenceTime;
                }
            }
        }
        this.trolley.redistributeTimes(time1, time2);
        this.cycle = this.cycle + differenceTime;
    }
    
}
