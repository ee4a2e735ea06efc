/*
 * Commands a Chronos device accepts: switching image download on or off and setting how many days
 * images are kept. Both fields are nullable, and an unset field means nothing is requested. Action
 * names, the action list and descriptions are built from these fields and localized through
 * Model.getMessage. The no-argument overloads pass a null language.
 */
package art.library.model.devices.lpr.chronos;

import art.library.model.Model;
import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonPropertyOrder({"Images download", "Images storage days"})
public class ChronosCommands extends DeviceCommands {

	@JsonProperty("Images download")
	public Boolean imagesDownload;
	
	@JsonProperty("Images storage days")
	public Integer imagesStorageDays = null;

	
	@JsonIgnore
	@Override
	public String getActionName() {
		return this.getActionName(null);
	}
	
	
	@JsonIgnore
	@Override
	public String getActionName(String language) {
		
		String actionName = "?";
		
		if (this.imagesDownload != null) {
			if (this.imagesDownload == true) {
				actionName = "Enabled";
			}
			else {
				actionName = "Disabled";
			}
		}
		
		// This check comes last, so when both fields are set the label is "Set storage days"; with
		// neither set it stays "?".
		if (this.imagesStorageDays != null) {
			actionName = "Set storage days";
		}
		
		return Model.getMessage(language, actionName);
	}
	
	
	@JsonIgnore
	@Override
	public List<String> getActions() {
		return this.getActions(null);
	}
	
	
	@JsonIgnore
	@Override
	public List<String> getActions(String language) {
		
		List<String> result = new ArrayList<String>();

		// The list is fixed and does not depend on which fields are set.
		List<String> listaActions = Arrays.asList(new String[] {"Enabled", "Disabled", "Set storage days"});
		
		for (String action : listaActions) {
			result.add(Model.getMessage(language, action));
		}

		return result;
	}
	
	
	@JsonIgnore
	@Override
	public List<String> getDescription(String language) {

		List<String> result = new ArrayList<String>();
		
		if (this.imagesDownload != null) {
			if (this.imagesDownload == true) {
				result.add(Model.getMessage(language, "Enabled"));
			}
			else {
				result.add(Model.getMessage(language, "Disabled"));
			}
		}

		if (this.imagesStorageDays != null) {
			// Unlike getActionName, both fields can appear here, e.g. "Enabled" and then the
			// localized storage label followed by ":7".
			result.add(Model.getMessage(language, "Image storage days") + ":" + this.imagesStorageDays);
		}
		
		return result;
	}

}
