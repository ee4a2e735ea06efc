/*
 * Holds the online commands for an RTZ32 controller as nullable Jackson fields, where a non-null
 * field means that command is requested. getActionName picks one label from the first matching
 * field in a fixed order, while getDescription adds a line for every set field. getActions lists
 * the action labels this command type offers, whatever is set. All labels are translated through
 * Model.getMessage with the given language, and the overloads without a language pass null.
 */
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

@JsonPropertyOrder ({ "Control", "Computer mode", "Centralized", "Realtime", "Colors mode", "Clear alarms", "Plan", "Configuration read", "Configuration write", "Timestamp", "Clear pendings", "Read firmware" })
@JsonRootName("RTZ32_Controller commands")

public class RTZ32_Commands_Online extends DeviceCommands
{
	@JsonProperty ("Control")
	public Integer control = null;
	@JsonProperty ("Computer mode")
	public RTZ32_Commands_Computer computerMode = null;
	@JsonProperty ("Centralized")
	public RTZ32_Commands_Centralized centralized = null;
	@JsonProperty ("Realtime")
	public Boolean realtime = null;
	@JsonProperty ("Colors mode")
	public Integer colorsMode = null;
	@JsonProperty ("Clear alarms")
	public Boolean clearAlarms = null;
	@JsonProperty ("Plan")
	public RTZ32_Commands_Plan plan = null;
	@JsonProperty ("Configuration read")
	public RTZ32_Commands_Configuration_Read configurationRead = null;
	@JsonProperty ("Configuration write")
	public RTZ32_Commands_Configuration_Write configurationWrite = null;
	@JsonProperty ("Timestamp")
	public Long timestamp = null;
	@JsonProperty ("Clear pendings")
	public Boolean clearPendings = null;
	@JsonProperty ("Read firmware")
	public Boolean readFirmware = null;
	
	@Override
	@JsonIgnore
	public String getActionName()
    {
		return getActionName(null);
    }
	
	@Override
	@JsonIgnore
	public String getActionName (String language)
    {
		// The checks run in a fixed priority, so when several fields are set only the first match
		// names the action. A control value that matches neither constant falls through to the
		// next field instead of returning.
		if (control != null)
		{
			if (control == RTZ32_Status_General.CONTROL_LOCAL)
				return Model.getMessage(language, "Local control");
			else if (control == RTZ32_Status_General.CONTROL_COMPUTER)
	            return Model.getMessage(language, "Computer control");
		}
		if (computerMode != null)
            return Model.getMessage(language, "Computer control parameters");
		if (realtime != null)
		{
			if (realtime)
				return Model.getMessage(language, "Realtime (on)");
			else if (! realtime)
	            return Model.getMessage(language, "Realtime (off)");
		}
		if (colorsMode != null)
		{
			if (colorsMode == RTZ32_Status_General.STATE_COLORS)
	            return Model.getMessage(language, "Colors");
			else if (colorsMode == RTZ32_Status_General.STATE_FLASHING)
	            return Model.getMessage(language, "Flashing");
		}
		if (clearAlarms != null)
		{
			if (clearAlarms)
				return Model.getMessage(language, "Clear alarms (yes)");
			else if (! clearAlarms)
	            return Model.getMessage(language, "Clear alarms (no)");
		}
		if (plan != null)
            return Model.getMessage(language, "Force plan and offset");
		if (configurationRead != null)
            return Model.getMessage(language, "Read configuration");
		// Only the two table flags decide the label here. A write with both flags false gives no
		// label and falls through to the timestamp check.
		if (configurationWrite != null)
		{
			if (configurationWrite.distributionTables && (! configurationWrite.operationTables))
	            return Model.getMessage(language, "Write distribution tables");
			else if ((! configurationWrite.distributionTables) && configurationWrite.operationTables)
	            return Model.getMessage(language, "Write operation tables");
			else if (configurationWrite.distributionTables && configurationWrite.operationTables)
	            return Model.getMessage(language, "Write operation and distribution tables");
		}
		if (timestamp != null)
            return Model.getMessage(language, "Update date and time");
		// A clearPendings of false gives no label. centralized and readFirmware are never checked
		// in this method, so a command with only those set ends at "?".
		if (clearPendings != null)
		{
			if (clearPendings)
	            return Model.getMessage(language, "Clear pendings");
		}
		// "?" is returned untranslated when no field produced a label, including when every field
		// is null.
		return "?";
	}
	
	@Override
	@JsonIgnore
	public List<String> getActions ()
	{
		return getActions(null);
	}
	
	@Override
	@JsonIgnore
	public List<String> getActions (String language)
	{
		// Fixed list of message keys, translated one by one in this order; the result does not
		// depend on which fields are set.
		List<String> listaActions = Arrays.asList("Local control", "Computer control", "Centralized (on)", "Realtime (on)", "Realtime (off)", "Centralized (on)", "Centralized (off)", "Colors", "Flashing", "Clear alarms (yes)", "Clear alarms (no)", "Read configuration", "Force plan and offset", "Write configuration");
		List<String> result = new ArrayList<String>();		
		for (String action : listaActions)
			result.add(Model.getMessage(language, action));			
		return result;
	}
	
	@Override
	@JsonIgnore
	public List<String> getDescription (String language)
	{
		// Unlike getActionName, every set field adds its lines in the order below. A command with
		// several fields set gives several lines, and an object with every field null gives an
		// empty list.
		List<String> result = new ArrayList<String>();	
		if (control != null)
		{
			if (control == RTZ32_Status_General.CONTROL_LOCAL)
		        result.add(Model.getMessage(language, "Local control"));
			if (control == RTZ32_Status_General.CONTROL_COMPUTER)
				result.add(Model.getMessage(language, "Computer control"));
		}
		// Nested command objects supply their own lines; for example, a plan adds "Plan" followed
		// by its number.
		if (computerMode != null)
			result.addAll(computerMode.getDescription(language));
		if (realtime != null)
		{
			if (realtime)
				result.add(Model.getMessage(language, "Realtime (on)"));
			if (! realtime)
		        result.add(Model.getMessage(language, "Realtime (off)"));
		}				
		if (centralized != null)
		{
			if (centralized.centralized)
		        result.add(Model.getMessage(language, "Centralized (on)"));
			if (! centralized.centralized)
				result.add(Model.getMessage(language, "Centralized (off)"));
		}	
		if (colorsMode != null)
		{
			if (colorsMode == RTZ32_Status_General.STATE_COLORS)
				result.add(Model.getMessage(language, "Colors"));
			if (colorsMode == RTZ32_Status_General.STATE_FLASHING)
		        result.add(Model.getMessage(language, "Flashing"));
		}
		if (clearAlarms != null)
		{
			if (clearAlarms)
		        result.add(Model.getMessage(language, "Clear alarms (yes)"));
			if (! clearAlarms)
		        result.add(Model.getMessage(language, "Clear alarms (no)"));
		}
		if (plan != null)
			result.addAll(plan.getDescription(language));
		if (configurationRead != null)
		{
			// update is a Boolean, so a configuration read sent without "Update" is
			// described as a plain read.
			if (Boolean.TRUE.equals(configurationRead.update))
		        result.add(Model.getMessage(language, "Recover configuration"));
			else
		        result.add(Model.getMessage(language, "Read configuration"));
		}
		// Any non-null readFirmware, true or false, adds this line.
		if (readFirmware != null)
	        result.add(Model.getMessage(language, "Read firmware"));
		if (configurationWrite != null)
		{
			if (configurationWrite.operationTables)
		        result.add(Model.getMessage(language, "Write operating tables"));
			if (configurationWrite.distributionTables)
		        result.add(Model.getMessage(language, "Write distribution tables"));
			// Each program number becomes its own line. Programs [2, 5] add "Programs 2" and
			// "Programs 5", with "Programs" translated; unlike getProgramsTables, 10 is not added.
			if (configurationWrite.programs != null && configurationWrite.programs.size() > 0)
				for (int i = 0; i < configurationWrite.programs.size(); i++)
			        result.add(Model.getMessage(language, "Programs") + " " + configurationWrite.programs.get(i).intValue());				
		}
		// The date and time line comes last, after any configuration write lines.
		if (timestamp != null)
	        result.add(Model.getMessage(language, "Update date and time"));
		return result;		
	}
}
