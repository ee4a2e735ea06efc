package art.library.model.devices.colors.controller.M.realtime;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Live color of one traffic group.
 */
@JsonRootName(value = "Controller realtime group")
public class M_ControllerRealtimeGroup {

	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Color")
	public int color = 0;

	public M_ControllerRealtimeGroup() {
	}

	/**
	 * Returns the field as it is, without conversion.
	 */
	@JsonIgnore
	public int getColor() {
		return color;
	}
}
