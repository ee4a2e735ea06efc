/*
 * Associates an output with an activation hour and a deactivation hour, which Jackson writes in
 * that order; the class has no logic.
 */
package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(value={"Activation hour", "Deactivation hour", "Output"})
public class M_OutputTimer {
	@JsonProperty(value = "Activation hour")
	public int activationHour = 0;
	@JsonProperty(value = "Deactivation hour")
	public int deactivationHour = 0;
	@JsonProperty(value = "Output")
	public int output = 0;
}
