package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A trolley cancellation point of the cycle and its timeout (table 73).
 */
@JsonPropertyOrder({
    "Time",
    "Timeout"})

public class RTZ32_Configuration_Program_Trolley_Cancellation {

    @JsonProperty("Time") public int time = 0;
    @JsonProperty("Timeout") public int timeout = 0;

    public RTZ32_Configuration_Program_Trolley_Cancellation(){

    }

    @JsonIgnore
    public boolean isEmpty(){
        return this.time == 0
                && this.timeout == 0;
    }

}
