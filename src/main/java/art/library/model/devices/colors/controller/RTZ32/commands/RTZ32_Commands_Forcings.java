package art.library.model.devices.colors.controller.RTZ32.commands;

import art.library.model.Model;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_General;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Values forced on the controller until they are liberated; each liberate flag releases one
 * forcing.
 */
@JsonPropertyOrder ({ "Control", "Computer mode", "Centralized", "Colors mode", "Plan", "Liberate control", "Liberate computer mode", "Liberate centralized", "Liberate colors", "Liberate plan" })
@JsonRootName("RTZ32_Controller forcings")

public class RTZ32_Commands_Forcings extends DeviceCommands
{
	// Null means control is not forced; only the local and computer values are named.
	@JsonProperty ("Control")
	public Integer control = null;
	@JsonProperty ("Computer mode")
	public RTZ32_Commands_Computer computerMode = null;
	@JsonProperty ("Centralized")
	public RTZ32_Commands_Centralized centralized = null;
	@JsonProperty ("Colors mode")
	public Integer colorsMode = null;
	// Its description lines come from plan itself.
	@JsonProperty ("Plan")
	public RTZ32_Commands_Plan plan = null;
	@JsonProperty ("Liberate control")
	public Boolean liberate_control = null;
	@JsonProperty ("Liberate computer mode")
	public Boolean liberate_computer_mode = null;
	@JsonProperty ("Liberate centralized")
	public Boolean liberate_centralized = null;
	@JsonProperty ("Liberate colors")
	public Boolean liberate_colors = null;
	@JsonProperty ("Liberate plan")
	public Boolean liberate_plan = null;
	
	// The first non-null field in this order names the action.
	@Override
	@JsonIgnore
	public String getActionName (String language)
    {
		if (control != null)
		{
			// A control value that is neither local nor computer names nothing and falls through
			// to the next field.
			if (control == RTZ32_Status_General.CONTROL_LOCAL)
				return Model.getMessage(language, "Force local control");
			else if (control == RTZ32_Status_General.CONTROL_COMPUTER)
	            return Model.getMessage(language, "Force computer control");
		}
		if (computerMode != null)
            return Model.getMessage(language, "Force computer control parameters");
		if (centralized != null)
            return Model.getMessage(language, centralized.centralized ? "Force centralized (on)" : "Force centralized (off)");
		if (colorsMode != null)
		{
			// As with control, a colors value other than colors or flashing falls through.
			if (colorsMode == RTZ32_Status_General.STATE_COLORS)
	            return Model.getMessage(language, "Force colors");
			else if (colorsMode == RTZ32_Status_General.STATE_FLASHING)
	            return Model.getMessage(language, "Force flashing");
		}
		if (plan != null)
            return Model.getMessage(language, "Force plan and offset");
		// Any liberate flag that is present names this action, even one set to false.
		if (liberate_control != null || liberate_computer_mode != null || liberate_centralized != null || liberate_colors != null || liberate_plan != null)
            return Model.getMessage(language, "Liberate forcings");
		return "?";
	}
	
	@Override
	@JsonIgnore
	public List<String> getActions (String language)
	{
		// These are message keys, translated below; they must match the keys getActionName
		// returns.
		List<String> listaActions = Arrays.asList("Force local control", "Force computer control", "Force computer control parameters", "Force centralized (on)", "Force centralized (off)", "Force colors", "Force flashing", "Force plan and offset", "Liberate forcings");
		List<String> result = new ArrayList<String>();		
		for (String action : listaActions)
			result.add(Model.getMessage(language, action));			
		return result;
	}
	
	// Every set field adds its own lines, in this fixed order.
	@Override
	@JsonIgnore
	public List<String> getDescription (String language)
	{
		List<String> result = new ArrayList<String>();	
		// A control value other than local or computer adds no line.
		if (control != null)
		{
			if (control == RTZ32_Status_General.CONTROL_LOCAL)
		        result.add(Model.getMessage(language, "Force local control"));
			if (control == RTZ32_Status_General.CONTROL_COMPUTER)
				result.add(Model.getMessage(language, "Force computer control"));
		}
		// Adds the five parameter lines of the computer mode.
		if (computerMode != null)
			result.addAll(computerMode.getDescription(language));
		if (centralized != null)
	        result.add(Model.getMessage(language, centralized.centralized ? "Force centralized (on)" : "Force centralized (off)"));
		if (colorsMode != null)
		{
			if (colorsMode == RTZ32_Status_General.STATE_COLORS)
				result.add(Model.getMessage(language, "Force colors"));
			if (colorsMode == RTZ32_Status_General.STATE_FLASHING)
		        result.add(Model.getMessage(language, "Force flashing"));
		}
		if (plan != null)
			result.addAll(plan.getDescription(language));
		// A liberate flag adds a line only when true; null and false add nothing.
		if (liberate_control != null && liberate_control)
	        result.add(Model.getMessage(language, "Liberate control"));
		if (liberate_computer_mode != null && liberate_computer_mode)
	        result.add(Model.getMessage(language, "Liberate computer mode"));
		if (liberate_centralized != null && liberate_centralized)
	        result.add(Model.getMessage(language, "Liberate centralized"));
		if (liberate_colors != null && liberate_colors)
	        result.add(Model.getMessage(language, "Liberate colors"));
		if (liberate_plan != null && liberate_plan)
	        result.add(Model.getMessage(language, "Liberate plan"));
		return result;		
	}
}
