package art.library.model.devices.aid;

import art.library.model.devices.DeviceInformation;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Information of an incident detector; adds the link to its camera.
 */
public class AidInformation extends DeviceInformation {

	// Identifier of the camera device that gives the live view of this detector.
	@JsonProperty("Camera")
	public String camera = null;
	
}
