package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value="RTZ32_Controller realtime")
@JsonPropertyOrder({"RTZ32"})
public class RTZ32_ControllerRealtime extends DeviceRealtime{
	
	// Starts as an empty RTZ32_Realtime rather than null, unlike rtz32 in the configuration.
	@JsonProperty("RTZ32")
	public RTZ32_Realtime rtz32 = new RTZ32_Realtime();

}
