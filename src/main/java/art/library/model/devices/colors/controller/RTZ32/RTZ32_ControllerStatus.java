/*
 * Adds an RTZ32 status block, serialized under "RTZ32" and null by default, to the base device
 * status, and defines the code 9 for an offline controller.
 */
package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value="RTZ32_Controller status")
@JsonPropertyOrder({"RTZ32"})
public class RTZ32_ControllerStatus extends DeviceStatus{
	
	public static final int STATUS_OFFLINE_CONTROLLER = 9;
	
	@JsonProperty("RTZ32")
	public RTZ32_Status rtz32 = null;

}
