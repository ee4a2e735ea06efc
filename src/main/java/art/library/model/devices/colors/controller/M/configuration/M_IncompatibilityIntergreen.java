package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Incompatible destination group and the minimum intergreen towards it.
 */
@JsonRootName(value = "Incompatibility intergreen")
public class M_IncompatibilityIntergreen {

	/**
	 * Destination group is the key. M_TrafficGroup.setIncompatibilityIntergreen updates the entry
	 * with this destination instead of adding a second one.
	 */
	@JsonProperty(value = "Destination group")
	public int destinationGroup = 0;
	@JsonProperty(value = "Minimum time")
	public int minimumTime = 0;

	public M_IncompatibilityIntergreen() {
	}
}
