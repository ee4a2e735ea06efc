package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Color of one traffic group in a phase.
 */
@JsonRootName(value = "Color")
public class ALUVISA_Color {

	@JsonProperty(value = "Group")
	public int group = 0;
	@JsonProperty(value = "Color")
	public int color = 0;

	/**
	 * Jackson uses this no-argument constructor when reading; group and color start at zero.
	 */
	public ALUVISA_Color() {
	}
}
