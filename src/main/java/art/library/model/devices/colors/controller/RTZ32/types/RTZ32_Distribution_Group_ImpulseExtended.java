package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One impulse as the editor shows it: its time and, when the color starts with transitions, the
 * durations of the first and second transition. background is an RGB value, null for the default.
 */
@JsonPropertyOrder({"Number", "Time", "Transition 1", "Transition 2", "Editable", "Background"})
public class RTZ32_Distribution_Group_ImpulseExtended {

    @JsonProperty("Number")
    public int number = 0;

    @JsonProperty("Time")
    public int time = 0;

    // Null means the color starts without that transition; getNumberImpulses counts only the
    // non-null ones.
    @JsonProperty("Transition 1")
    public Integer transition1 = null;

    @JsonProperty("Transition 2")
    public Integer transition2 = null;

    @JsonProperty("Editable")
    public boolean editable = true;

    @JsonProperty("Background")
    public Integer background = null;

    public RTZ32_Distribution_Group_ImpulseExtended() {
    }

    public RTZ32_Distribution_Group_ImpulseExtended(int number, int time) {
        this.number = number;
        this.time = time;
    }

    // The impulse time plus one time per transition
    @JsonIgnore
    public int getNumberImpulses() {
        // Example: transition1 set and transition2 null gives 2, both set gives 3; the result is
        // never less than 1.
        int result = 1;
        if (transition1 != null) {
            result++;
        }
        if (transition2 != null) {
            result++;
        }
        return result;
    }
}
