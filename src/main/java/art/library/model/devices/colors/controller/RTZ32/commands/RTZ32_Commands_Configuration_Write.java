/*
 * Jackson-mapped body of a configuration write command: flags for which tables to write, the
 * configuration to send, the program numbers, a description and a historical flag.
 */
package art.library.model.devices.colors.controller.RTZ32.commands;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder ({ "Distribution tables", "Operating tables", "Configuration", "Program" })

public class RTZ32_Commands_Configuration_Write 
{
	@JsonProperty("Distribution tables")
	public boolean distributionTables = false;
	@JsonProperty("Operating tables")
	public boolean operationTables = false;
	@JsonProperty("Configuration")
	public RTZ32_Configuration configuration = null;
	@JsonProperty("Program")
	public List<Integer> programs = null;
	@JsonProperty("Description")
	public String description = null;		
	@JsonProperty("Is Historical")
	public boolean isHistorical = false;
		
	// Joins the program numbers into one comma-separated string, adding 10 to each. For programs
	// [1, 3] it gives "11,13", and for an empty list it gives "".
	@JsonIgnore
	public String getProgramsTables()
	{
		String result = "";
		for (int i = 0; i < programs.size(); i++)
			if (i == 0)
				result += (programs.get(i) + 10);
			else
				result += ("," + (programs.get(i) + 10));
		return result;
	}
}
