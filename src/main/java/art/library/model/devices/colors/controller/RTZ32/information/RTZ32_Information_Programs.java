package art.library.model.devices.colors.controller.RTZ32.information;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The programs the server keeps for one controller.
 */
@JsonPropertyOrder({"Programs"})
public class RTZ32_Information_Programs {

	@JsonProperty("Programs")
	public List<RTZ32_Information_Program> programs = new ArrayList<RTZ32_Information_Program>();

	public RTZ32_Information_Programs() {
	}

	// Program by its number; null when there is none
	@JsonIgnore
	public RTZ32_Information_Program getProgram(int program) {
		// A linear scan: if two entries share a number, the first one in the list is returned.
		for (RTZ32_Information_Program information : programs) {
			if (information.program == program) {
				return information;
			}
		}
		return null;
	}
}
