package art.library.model.devices.lighting.lightstuds;

import art.library.model.Model;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.lighting.lightstuds.commands.LightStudsCommands_BUSVAO_Circuit;
import art.library.model.devices.lighting.lightstuds.commands.LigthStudsCommands_BUSVAO;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Brightness orders for the BUS-VAO circuits; null means the command does nothing.
 */
public class LightStudsCommands extends DeviceCommands {

	@JsonProperty("BUSVAO")
	public LigthStudsCommands_BUSVAO busvao = null;
	
	
	@JsonIgnore
	@Override
	public String getActionName(String language) {
		
		// "?" is kept when no circuit is ordered.
		String actionName = "?";
		
		if ((this.busvao != null) && (this.busvao.circuits != null)) {
			// Order does not matter: one level above 0 anywhere wins over Off. Levels 0, 3, 0 give
			// "Set brightness", 0, 0 give "Off", and an empty list keeps "?".
			for (LightStudsCommands_BUSVAO_Circuit circuit : this.busvao.circuits) {
				// Any circuit with a level makes it a brightness order; all at 0 switch off.
				if (circuit.brightnessLevel > 0) {
					actionName = "Set brightness";
				}
				else if (actionName.equals("?")) {
					actionName = "Off";
				}
			}
		}
		
		// The chosen name goes through Model.getMessage, so keep it in step with the names listed
		// in getActions.
		return Model.getMessage(language, actionName);
	}
	
	
	@JsonIgnore
	@Override
	public List<String> getActions(String language) {
		
		List<String> result = new ArrayList<String>();
		
		// The same two names getActionName can return besides "?".
		for (String action : Arrays.asList(new String[] {"Set brightness", "Off"})) {
			result.add(Model.getMessage(language, action));
		}
		
		return result;
	}
	
	
	@JsonIgnore
	@Override
	public List<String> getDescription(String language) {
		
		List<String> result = new ArrayList<String>();
		
		if ((this.busvao != null) && (this.busvao.circuits != null)) {
			// One line per circuit, e.g. "Circuit 2:Brightness 3" or "Circuit 1:Off".
			for (LightStudsCommands_BUSVAO_Circuit circuit : this.busvao.circuits) {
				// A negative level also shows as Off, since only levels above 0 count.
				String order = (circuit.brightnessLevel > 0) ? Model.getMessage(language, "Brightness") + " " + circuit.brightnessLevel : Model.getMessage(language, "Off");
				result.add(Model.getMessage(language, "Circuit") + " " + circuit.number + ":" + order);
			}
		}
		
		return result;
	}
	
}
