package art.library.model.devices.colors.areartz;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * The same controller commands sent to several junctions of the area, by their identifiers.
 */
@JsonRootName(value="RTZ32_Area commands")
@JsonPropertyOrder({"Device identifier", "Devices", "Commands"})
public class RTZ32_AreaCommands extends DeviceCommands{
	
	// Identifiers of the junction controllers that all receive the same commands.
	@JsonProperty("Devices")
	public List<String> devices = new ArrayList<String>();
	
	@JsonProperty("Commands")
	public RTZ32_ControllerCommands commands = null;
	
	@Override
	@JsonIgnore
	public String getActionName(String language){
		
		// Without commands, "?" stands in for the name and the description is empty.
		if(commands == null){
			return "?";
		}
		return commands.getActionName(language);
	}
	
	@Override
	@JsonIgnore
	public List<String> getActions(String language){
		
		// Lists the actions a new controller command set offers, whether or not commands are set.
		return new RTZ32_ControllerCommands().getActions(language);
	}
	
	@Override
	@JsonIgnore
	public List<String> getDescription(String language){
		
		if(commands == null){
			return new ArrayList<String>();
		}
		return commands.getDescription(language);
	}
}
