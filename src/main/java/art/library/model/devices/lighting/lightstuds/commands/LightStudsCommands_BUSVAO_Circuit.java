package art.library.model.devices.lighting.lightstuds.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Number picks the circuit; the level is what the command sets on it.
 */
@JsonPropertyOrder({"Number", "Brightness level"})
public class LightStudsCommands_BUSVAO_Circuit {

	// Circuits are numbered from 1.
	@JsonProperty("Number")
	public int number = 0;
	
	// 1 to 5; 0 switches the circuit off.
	@JsonProperty("Brightness level")
	public int brightnessLevel = 0;
	
}
