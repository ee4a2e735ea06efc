package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Source and destination phase of a phase shift action.
 */
@JsonRootName(value = "Action on demand phase shift")
public class M_ActionOnDemand_PhaseShift {

	@JsonProperty(value = "Source phase")
	public int sourcePhase = 0;
	@JsonProperty(value = "Destination phase")
	public int destinationPhase = 0;

	/**
	 * No-argument constructor for Jackson; source and destination phase start at zero.
	 */
	public M_ActionOnDemand_PhaseShift() {
	}
}
