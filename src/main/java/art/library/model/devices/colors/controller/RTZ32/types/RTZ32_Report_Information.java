/*
 * Bundles a program's information, the RTZ32 configuration and a map of ConfigurationMessages
 * keyed by string for JSON output, written in the order Program, Configuration, Messages. All
 * three fields start null until filled by the caller or by Jackson.
 */
package art.library.model.devices.colors.controller.RTZ32.types;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.transactions.messages.ConfigurationMessages;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Map;

@JsonPropertyOrder(value= {"Program", "Configuration", "Messages"})
public class RTZ32_Report_Information {

	@JsonProperty(value="Program")
	public RTZ32_Information_Program program = null;

	@JsonProperty(value="Configuration")
	public RTZ32_Configuration configuration = null;

	@JsonProperty(value="Messages")
	public Map<String, ConfigurationMessages> messages;

}
