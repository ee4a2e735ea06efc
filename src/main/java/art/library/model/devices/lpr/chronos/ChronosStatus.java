/*
 * Chronos status with two long values for the latest detection and the latest image, both zero
 * until set.
 */
package art.library.model.devices.lpr.chronos;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChronosStatus extends DeviceStatus {

	
	@JsonProperty("Last detection")
	public long lastDetection = 0;

	@JsonProperty("Last image")
	public long lastImage = 0;

	
	
}
