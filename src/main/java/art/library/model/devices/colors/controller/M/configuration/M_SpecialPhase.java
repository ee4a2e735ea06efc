package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Special phase of a special demand: the transition between its phases and its times table.
 */
@JsonRootName(value = "Special phase")
public class M_SpecialPhase {

	@JsonProperty(value = "Source phase")
	public int sourcePhase = 0;
	@JsonProperty(value = "Destination phase")
	public int destinationPhase = 0;
	/**
	 * The transition taken from the source phase to the destination phase. transitionsToTimesTable
	 * picks its times.
	 */
	@JsonProperty(value = "Transition")
	public int transition = 0;
	@JsonProperty(value = "Transitions to times table")
	public int transitionsToTimesTable = 0;

	public M_SpecialPhase() {
	}
}
