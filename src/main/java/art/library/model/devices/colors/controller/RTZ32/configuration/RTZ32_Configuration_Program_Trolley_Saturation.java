package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A saturation interval of the cycle with the closing and opening times of its three groups
 * (tables 82 to 85).
 */
@JsonPropertyOrder({
    "Start time",
    "End time",
    "Times closing",
    "Times opening"})

public class RTZ32_Configuration_Program_Trolley_Saturation {

    @JsonProperty("Start time") public int startTime = 0;
    @JsonProperty("End time") public int endTime = 0;
    // Both arrays start with three zeros, one per group, so a fresh interval serializes with full
    // arrays.
    @JsonProperty("Times closing") public int[] timesClosing = new int[3];
    @JsonProperty("Times opening") public int[] timesOpening = new int[3];

    public RTZ32_Configuration_Program_Trolley_Saturation(){

    }

    @JsonIgnore
    public boolean isEmpty(){
        // Only the interval bounds are checked; the group times are not.
        return this.startTime == 0
                && this.endTime == 0;
    }

}
