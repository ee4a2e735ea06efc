/*
 * Holds one master correlation entry of a trolley, a time and a description. It counts as empty
 * only when time is 0 and description is null, which the trolley's free-slot search and reorder
 * rely on.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Time",
    "Description"})

public class RTZ32_Configuration_Program_Trolley_Correlation_Master {
    
    @JsonProperty("Time") public int time = 0;
    @JsonProperty("Description") public String description = null;
    
    public RTZ32_Configuration_Program_Trolley_Correlation_Master(){
        
    }
    
    @JsonIgnore
    public boolean isEmpty(){
        return this.time == 0
                && this.description == null;
    }
         
}
