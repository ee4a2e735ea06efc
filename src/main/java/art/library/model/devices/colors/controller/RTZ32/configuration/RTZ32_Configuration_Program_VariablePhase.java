/*
 * Holds one variable phase of a program: its position number, start and end times, and
 * trolley-related settings. A phase is empty when both times are 0, which the program uses to find
 * free slots and to move unused phases behind used ones.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Phase",
    "Start time",
    "End time",
    "Trolley - Type",
    "Trolley - Maximum wait time",
    "Slave timeout"})

public class RTZ32_Configuration_Program_VariablePhase {
    
    public static final int VARIABLE_PHASE_TYPE_NO_TRANVIA = 0;
    public static final int VARIABLE_PHASE_TYPE_TRANVIA_NO_ESCAMOTEABLE = 1;
    public static final int VARIABLE_PHASE_TYPE_TRANVIA_ESCAMOTEABLE = 2;
    
    @JsonProperty("Phase") public int phase = 0;
    @JsonProperty("Start time") public int startTime = 0;
    @JsonProperty("End time") public int endTime = 0;
    @JsonProperty("Trolley - Type") public int trolleType = 0;
    @JsonProperty("Trolley - Maximum wait time") public int tolleyMaximumWaitTime = 0;
    @JsonProperty("Slave timeout") public int slaveTimeout = 0;
    
    public RTZ32_Configuration_Program_VariablePhase(){
        
    }
    
    @JsonIgnore
    public boolean isEmpty(){
        return this.startTime == 0
                && this.endTime == 0;
    }
    
    @JsonIgnore
    public int getDuration(){
        // Never negative: start 10 and end 25 give 15, while an end before the start gives 0.
        return Math.max(0, endTime-startTime);
    }
    
}
