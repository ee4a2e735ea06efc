/*
 * Short list entry for a detection: number, timestamp, device identifier as plain text, plate and
 * black value. It holds no images or vehicle detail, unlike Chronos_Detection.
 */
package art.library.model.devices.lpr.chronos.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Number", "Timestamp", "Device", "Plate", "Black"})
public class Chronos_Detection_Summary {

	@JsonProperty("Number") public long number = 0;
	@JsonProperty("Timestamp") public long timestamp = 0;
	@JsonProperty("Device") public String deviceIdentifier = null;
	@JsonProperty("Plate") public String plate = null;
	@JsonProperty("Black") public String black = null;

}
