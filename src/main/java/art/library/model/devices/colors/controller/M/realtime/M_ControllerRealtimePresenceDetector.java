package art.library.model.devices.colors.controller.M.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Live presence on one detector.
 */
@JsonRootName(value = "Controller realtime presence detector")
public class M_ControllerRealtimePresenceDetector {

	/**
	 * Detector number. Presence is the live reading as the controller reports it.
	 */
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Presence")
	// 1 while a vehicle is on the detector, 0 otherwise.
	public int presence = 0;

	public M_ControllerRealtimePresenceDetector() {
	}
}
