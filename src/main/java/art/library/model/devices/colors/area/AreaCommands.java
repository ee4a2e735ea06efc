package art.library.model.devices.colors.area;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * An area accepts no actions; these commands only name the area they were made for.
 */
public class AreaCommands extends DeviceCommands{
	
	/**
	 * No action exists, so the name is "?"; actions and description are always new, empty lists.
	 */
	@Override
	@JsonIgnore
	public String getActionName(String language){
		return "?";
	}
	
	@Override
	@JsonIgnore
	public List<String> getActions(String language){
		return new ArrayList<String>();
	}
	
	@Override
	@JsonIgnore
	public List<String> getDescription(String language){
		return new ArrayList<String>();
	}
}
