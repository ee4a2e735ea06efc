package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands to a controller: online commands, forcings, or both; a null part sends nothing.
 */
@JsonRootName(value="RTZ32_Controller commands")
@JsonPropertyOrder({"Device identifier", "Online", "Forcings"})
public class RTZ32_ControllerCommands extends DeviceCommands{
	
	@JsonProperty("Online")
	public RTZ32_Commands_Online online = null;
	
	@JsonProperty("Forcings")
	public RTZ32_Commands_Forcings forcings = null;
	
	// Online commands name the action when both parts are present.
	@Override
	@JsonIgnore
	public String getActionName(String language){
		
		// With neither part set the name is "?".
		if(online != null){
			return online.getActionName(language);
		}
		if(forcings != null){
			return forcings.getActionName(language);
		}
		return "?";
	}
	
	@Override
	@JsonIgnore
	public List<String> getActions(String language){
		
		List<String> result = new ArrayList<String>();
		// Lists every action of both parts from fresh instances, whatever is set here; online
		// actions come first.
		result.addAll(new RTZ32_Commands_Online().getActions(language));
		result.addAll(new RTZ32_Commands_Forcings().getActions(language));
		return result;
	}
	
	@Override
	@JsonIgnore
	public List<String> getDescription(String language){
		
		List<String> result = new ArrayList<String>();
		// Online lines come before forcing lines; with both parts null the list is empty.
		if(online != null){
			result.addAll(online.getDescription(language));
		}
		if(forcings != null){
			result.addAll(forcings.getDescription(language));
		}
		return result;
	}
}
