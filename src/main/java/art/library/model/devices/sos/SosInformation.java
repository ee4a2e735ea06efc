package art.library.model.devices.sos;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.sos.information.SosInformationMusatel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Fixes the key order in the JSON; Musatel is a nested object that other post types leave null.
 */
@JsonPropertyOrder({"Type", "Firmware version", "Serial number", "Hardware identifier", "Musatel", "Polling"})
public class SosInformation extends DeviceInformation {

	@JsonProperty("Type")
	public String type = null;
	
	@JsonProperty("Firmware version")
	public String firmwareVersion = null;
	
	@JsonProperty("Serial number")
	public String serialNumber = null;
	
	@JsonProperty("Hardware identifier")
	public String hardwareId = null;
	
	// Only for Musatel posts; null otherwise.
	@JsonProperty("Musatel")
	public SosInformationMusatel musatel = null;
	
	// Stays 0 when the JSON has no Polling key, because the field starts at 0.
	@JsonProperty("Polling")
	public int polling = 0;
	
}
