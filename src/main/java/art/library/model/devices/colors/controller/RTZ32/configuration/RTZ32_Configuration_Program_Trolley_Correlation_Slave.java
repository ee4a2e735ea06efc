/*
 * Holds one slave correlation entry of a trolley: time, timeout and description. Emptiness depends
 * on timeout alone, so an entry with a time or description but timeout 0 is treated as a free slot
 * by getCorrelationSlaveEmpty and reorder.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Time",
    "Timeout",
    "Description"})

public class RTZ32_Configuration_Program_Trolley_Correlation_Slave {
    
    @JsonProperty("Time") public int time = 0;
    @JsonProperty("Timeout") public int timeout = 0;
    @JsonProperty("Description") public String description = null;
    
    public RTZ32_Configuration_Program_Trolley_Correlation_Slave(){
        
    }
    
    @JsonIgnore
    public boolean isEmpty(){
        return this.timeout == 0;
    }
         
}
