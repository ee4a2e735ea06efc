package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Settings of the controller maker: button guard inputs, synchronization inputs and outputs of each subcontroller, programmed alarms, lamp supervision and the speed and length classes of the detectors.
 */
@JsonRootName(value = "Propietary")
public class M_Propietary {

	/**
	 * These arrays have four entries, one for each subcontroller, unless the JSON supplies arrays
	 * of another length.
	 */
	@JsonProperty(value = "Button guard")
	public int[] buttonGuard = new int[4];
	@JsonProperty(value = "Synchronization input")
	public int[] synchronizationInput = new int[4];
	@JsonProperty(value = "Synchronization output")
	public int[] synchronizationOutput = new int[4];
	@JsonProperty(value = "Programmed alarms")
	public int[] programmedAlarms = new int[7];
	@JsonProperty(value = "Lamp supervision")
	public boolean lampSupervision = false;
	/**
	 * The classes start empty, and the JSON array decides how many there are.
	 */
	@JsonProperty(value = "Classification speeds")
	public int[] classificationSpeeds = new int[0];
	@JsonProperty(value = "Classification lengths")
	public int[] classificationLengths = new int[0];

	public M_Propietary() {
	}
}
