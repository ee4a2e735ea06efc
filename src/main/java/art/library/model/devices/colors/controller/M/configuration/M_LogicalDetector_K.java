package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Name of a logical detector.
 */
@JsonRootName(value = "Logical detector k")
public class M_LogicalDetector_K {

	/**
	 * Null by default. There is no fallback to an empty name here.
	 */
	@JsonProperty(value = "Name")
	public String name = null;

	public M_LogicalDetector_K() {
	}
}
