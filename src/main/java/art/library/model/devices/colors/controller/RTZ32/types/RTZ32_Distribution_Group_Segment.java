package art.library.model.devices.colors.controller.RTZ32.types;

import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One colored piece of a group bar, from startTime to endTime of the cycle. An endTime of 0 is
 * open: the group closes it at the start of the next segment.
 */
@JsonPropertyOrder({"Impulse order", "Color order", "Start time", "End time", "Color"})
public class RTZ32_Distribution_Group_Segment {

    @JsonProperty("Impulse order")
    public int impulseOrder = 0;

    @JsonProperty("Color order")
    public int colorOrder = 0;

    @JsonProperty("Start time")
    public int startTime = 0;

    // 0 marks the segment as still open, to be closed by the group.
    @JsonProperty("End time")
    public int endTime = 0;

    @JsonProperty("Color")
    public int color = 0;

    public RTZ32_Distribution_Group_Segment() {
    }

    // Open segment, closed later by the group
    public RTZ32_Distribution_Group_Segment(int impulseOrder, int colorOrder, int startTime, int color) {
        this(impulseOrder, colorOrder, startTime, 0, color);
    }

    public RTZ32_Distribution_Group_Segment(int impulseOrder, int colorOrder, int startTime, int endTime, int color) {
        this.impulseOrder = impulseOrder;
        this.colorOrder = colorOrder;
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
    }

    @JsonIgnore
    public int getDuration() {
        // Example: start 10, end 25 gives 15. An open segment starting at 12 gives -12, so only
        // use this once the end is set.
        return endTime - startTime;
    }

    @JsonIgnore
    public String getColorName() {
        // The name is looked up by color code in the shared color constants.
        return RTZ32_Constants_Colors.getColorName(color);
    }
}
