package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Intergreen position and the times table it uses.
 */
@JsonRootName(value = "Assignment")
public class M_Assignment {

	@JsonProperty(value = "Intergreen")
	public int intergreen = 0;
	@JsonProperty(value = "Timetable")
	public int timetable = 0;
	// Spare times only: the phase the spare time goes to
	@JsonProperty(value = "Destination phase")
	public int destinationPhase = 0;

	public M_Assignment() {
	}

	/**
	 * Leaves destinationPhase at zero; for spare times it must be set separately.
	 */
	public M_Assignment(int intergreen, int timetable) {
		this.intergreen = intergreen;
		this.timetable = timetable;
	}
}
