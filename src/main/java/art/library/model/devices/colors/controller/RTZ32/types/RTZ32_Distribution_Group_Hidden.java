package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A color start with no visible segment of its own: its time, and the orders and names of the
 * colors starting then, comma separated when several meet.
 */
@JsonPropertyOrder({"Time", "Color order", "Color name"})
public class RTZ32_Distribution_Group_Hidden {

    @JsonProperty("Time")
    public int time = 0;

    // Held as text so that several colors starting at the same time fit in one entry, for example
    // "1,2".
    @JsonProperty("Color order")
    public String colorOrder = null;

    @JsonProperty("Color name")
    public String colorName = null;

    public RTZ32_Distribution_Group_Hidden() {
    }

    public RTZ32_Distribution_Group_Hidden(int time, String colorOrder, String colorName) {
        this.time = time;
        this.colorOrder = colorOrder;
        this.colorName = colorName;
    }
}
