package art.library.model.devices.lighting.lightstuds;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.lighting.lightstuds.status.LightStudsStatus_BUSVAO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The BUS-VAO part is the only field added to the base status.
 */
public class LightStudsStatus extends DeviceStatus {

	// Status of the BUS-VAO lane studs; null when the device has none.
	@JsonProperty("BUSVAO")
	public LightStudsStatus_BUSVAO BUSVAO = null;
	
}
