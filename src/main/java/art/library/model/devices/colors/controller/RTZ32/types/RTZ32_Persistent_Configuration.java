package art.library.model.devices.colors.controller.RTZ32.types;

import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A configuration of the controller as stored at a moment, to be looked at or sent again.
 */
@JsonPropertyOrder(value= {"Datetime", "Description", "Configuration"})
public class RTZ32_Persistent_Configuration {

	// Moment this copy was stored.
	@JsonProperty(value="Datetime")
	public long datetime = 0;

	@JsonProperty(value="Description")
	public String description = null;

	// The whole controller configuration; null until filled.
	@JsonProperty(value="Configuration")
	public RTZ32_ControllerConfiguration configuration = null;

}
