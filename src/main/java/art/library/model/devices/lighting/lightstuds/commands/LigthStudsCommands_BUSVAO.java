package art.library.model.devices.lighting.lightstuds.commands;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A null list makes LightStudsCommands name no action but "?".
 */
public class LigthStudsCommands_BUSVAO {

	// Only the circuits listed here are ordered.
	@JsonProperty("Circuits")
	public List<LightStudsCommands_BUSVAO_Circuit> circuits = null;
	
}
