package art.library.model.devices.colors.controller.M;

import art.library.model.Model;
import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Commands to an M controller: realtime 1 starts and 0 stops sending groups and detectors live.
 */
@JsonRootName(value="M_Controller commands")
public class M_ControllerCommands extends DeviceCommands{
	
	/**
	 * Null means the command carries no realtime action. getActionName reads 1 as on and any other
	 * value as off.
	 */
	@JsonProperty("Realtime")
	public Integer realtime = null;
	
	@Override
	@JsonIgnore
	public String getActionName(String language){
		
		if(realtime != null){
			return Model.getMessage(language, realtime == 1 ? "Realtime (on)" : "Realtime (off)");
		}
		return "?";
	}
	
	@Override
	@JsonIgnore
	public List<String> getActions(String language){
		
		List<String> result = new ArrayList<String>();
		// Both actions are always offered, whatever realtime holds, each translated through the
		// model messages.
		for(String action: Arrays.asList("Realtime (on)", "Realtime (off)")){
			result.add(Model.getMessage(language, action));
		}
		return result;
	}
	
	@Override
	@JsonIgnore
	public List<String> getDescription(String language){
		
		List<String> result = new ArrayList<String>();
		// A command without realtime gives an empty description rather than the "?" of
		// getActionName.
		if(realtime != null){
			result.add(getActionName(language));
		}
		return result;
	}
}
