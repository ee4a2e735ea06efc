package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to a single request on a device; result code 1 means it was carried out.
 */
public class DeviceActionResult {

	/**
	 * Starts at 0, so a result left unset never reads as carried out.
	 */
	@JsonProperty("Result code")
	public int resultCode = 0;
}
