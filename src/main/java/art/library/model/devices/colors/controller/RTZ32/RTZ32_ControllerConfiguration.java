package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Jackson uses this root name only when root wrapping is on for the mapper.
 */
@JsonRootName(value="RTZ32_Controller configuration")
@JsonPropertyOrder({"RTZ32"})
public class RTZ32_ControllerConfiguration extends DeviceConfiguration{
	
	// The controller tables as last read or written; null until the first read.
	@JsonProperty("RTZ32")
	public RTZ32_Configuration rtz32 = null;

}
