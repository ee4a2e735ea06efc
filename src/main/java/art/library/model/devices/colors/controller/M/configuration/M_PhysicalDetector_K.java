package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Name of a physical detector.
 */
@JsonRootName(value = "Physical detector k")
public class M_PhysicalDetector_K {

	/**
	 * Null by default, so callers must handle a missing name.
	 */
	@JsonProperty(value = "Name")
	public String name = null;

	public M_PhysicalDetector_K() {
	}
}
