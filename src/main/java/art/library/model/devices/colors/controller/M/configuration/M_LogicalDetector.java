package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Logical detector: the physical detector it reads, how it is timed and the phase it demands.
 */
@JsonRootName(value = "Logical detector")
public class M_LogicalDetector {

	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Type")
	public int type = 0;
	@JsonProperty(value = "Physical detector")
	public int physicalDetector = 0;
	@JsonProperty(value = "Complement")
	public boolean complement = false;
	@JsonProperty(value = "Delay")
	public int delay = 0;
	@JsonProperty(value = "Timing")
	public int timing = 0;
	@JsonProperty(value = "Queue occupancy")
	public int queueOccupancy = 0;
	@JsonProperty(value = "Queue percentage")
	public int queuePercentage = 0;
	@JsonProperty(value = "Speed loop distance")
	public int speedLoopDistance = 0;
	@JsonProperty(value = "Speed loop lenght")
	public int speedLoopLenght = 0;
	@JsonProperty(value = "Speed thresold")
	public int speedThresold = 0;
	/**
	 * The phase subcontroller and the phase number together name the phase this detector demands.
	 */
	@JsonProperty(value = "Phase subcontroller")
	public int phaseSubcontroller = 0;
	@JsonProperty(value = "Phase number")
	public int phaseNumber = 0;
	/**
	 * Stays null when the JSON has no "K", so check it before reading the name.
	 */
	@JsonProperty(value = "K")
	public M_LogicalDetector_K k = null;

	public M_LogicalDetector() {
	}
}
