package art.library.model.devices.colors.areartz.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Trolley setup of the area: its lines.
 */
@JsonPropertyOrder({"Lines"})
public class RTZ32_AreaConfiguration_Trolley {

	// Lines of the area; empty on a new area, and each line shows by its name.
	@JsonProperty("Lines")
	public List<RTZ32_AreaConfiguration_Trolley_Line> lines = new ArrayList<RTZ32_AreaConfiguration_Trolley_Line>();

	public RTZ32_AreaConfiguration_Trolley() {
	}
}
