/*
 * Plan number and offset to force on the controller, sent as "Number" and "Offset". getDescription
 * returns a single line made of the translated word "Plan" and the number, leaving out the offset.
 */
package art.library.model.devices.colors.controller.RTZ32.commands;

import art.library.model.Model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder ({ "Number", "Offset" })

public class RTZ32_Commands_Plan 
{
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Offset")
	public int offset = 0;
	
	@JsonIgnore
	public List<String> getDescription (String language)
	{
		List<String> result = new ArrayList<String>();
		result.add(Model.getMessage(language, "Plan") + " " + number);
		return result;		
	}
}
