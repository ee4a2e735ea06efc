package art.library.model.devices.colors.controller.RTZ32.commands;

import art.library.model.Model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Output follows this order; getDescription lists the same five values in the same order.
 */
@JsonPropertyOrder ({ "Synchronism", "Trolley demands", "Bus demands", "Actuated", "Semiactuated" })

public class RTZ32_Commands_Computer 
{
	@JsonProperty("Synchronism")
	public int synchronism = 0;
	@JsonProperty("Trolley demands")
	public int trolleyDemands = 0;
	@JsonProperty("Bus demands")
	public int busDemands = 0;
	@JsonProperty("Actuated")
	public boolean actuated = false;
	@JsonProperty("Semiactuated")
	public boolean semiactuated = false;
	
	// One line per parameter, with its value after the translated name.
	@JsonIgnore
	public List<String> getDescription (String language)
	{
		List<String> result = new ArrayList<String>();
		// Each line is the translated name, a space and the raw value, for example "Synchronism
		// 3".
		result.add(Model.getMessage(language, "Synchronism") + " " + synchronism);
		result.add(Model.getMessage(language, "Trolley demands") + " " + trolleyDemands);
		result.add(Model.getMessage(language, "Bus demands") + " " + busDemands);
		// Booleans print as the translated Yes or No rather than true or false.
		result.add(Model.getMessage(language, "Actuated") + " " + Model.getMessage(language, actuated ? "Yes" : "No"));
		result.add(Model.getMessage(language, "Semiactuated") + " " + Model.getMessage(language, semiactuated ? "Yes" : "No"));
		return result;		
	}
}
