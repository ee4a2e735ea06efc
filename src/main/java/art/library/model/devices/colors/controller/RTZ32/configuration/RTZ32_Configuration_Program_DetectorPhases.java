/*
 * Holds a program's detector-phase settings as twelve integers serialised under the "Detectors"
 * key; the array starts zero-filled and nothing here checks its values.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Detectors"})

public class RTZ32_Configuration_Program_DetectorPhases {
    
    @JsonProperty("Detectors") public int[] detectors = new int[12];
    
    public RTZ32_Configuration_Program_DetectorPhases(){
        
    }
}
