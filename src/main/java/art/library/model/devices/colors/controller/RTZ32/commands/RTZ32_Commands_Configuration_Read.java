/*
 * Jackson-mapped body of a configuration read command. It carries an update flag, a description
 * and a list of program descriptions, each null until set.
 */
package art.library.model.devices.colors.controller.RTZ32.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder ({ "Update", "Description", "Programs descriptions" })

public class RTZ32_Commands_Configuration_Read 
{
	@JsonProperty("Update")	
	public Boolean update = null;
	@JsonProperty("Description")	
	public String description = null;
	@JsonProperty("Programs descriptions")	
	public List<String> programsDescriptions = null;
}
