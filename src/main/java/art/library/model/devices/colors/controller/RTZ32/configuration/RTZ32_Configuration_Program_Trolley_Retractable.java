package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A retractable interval of the cycle, left out of the real cycle while it is not visible.
 */
@JsonPropertyOrder({
    "Start time",
    "End time",
    "Visible"})

public class RTZ32_Configuration_Program_Trolley_Retractable {

    @JsonProperty("Start time") public int startTime = 0;
    @JsonProperty("End time") public int endTime = 0;
    @JsonProperty("Visible") public boolean visible = false;

    public RTZ32_Configuration_Program_Trolley_Retractable(){

    }

    @JsonIgnore
    public boolean isEmpty(){
        return this.startTime == 0
                && this.endTime == 0;
    }

    @JsonIgnore
    public int getDuration(){
        // An interval whose end comes before its start gives 0, never a negative value. From 40 to
        // 30 gives 0, and from 30 to 40 gives 10.
        return Math.max(0, endTime-startTime);
    }

}
