package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.vms.pvv.information.PvvInformationERUConnection;
import art.library.model.devices.vms.pvv.information.PvvInformationTCPConnection;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixes the JSON key order. A field added to the class but not listed here is written after these
 * keys.
 */
@JsonPropertyOrder({"Firmware version", "Serial number", "Hardware identifier",
	"Maximum timeout", "Maximum blink off", "Maximum brightness level", "Side", "Polling",
	"Connection tcp", "Connection eru", "Pvvs"})
public class PvvInformation extends DeviceInformation {

	// The strings stay null and the numbers stay 0 when their keys are absent.
	@JsonProperty("Firmware version")
	public String firmwareVersion = null;
	
	@JsonProperty("Serial number")
	public String serialNumber = null;
	
	@JsonProperty("Hardware identifier")
	public String hardwareId = null;
	
	@JsonProperty("Maximum timeout")
	public int maximumTimeout = 0;
	
	// A float, unlike the other limits, so fractions are allowed.
	@JsonProperty("Maximum blink off")
	public float maximumBlinkOff = 0;
	
	@JsonProperty("Maximum brightness level")
	public int maximumBrightnessLevel = 0;
	
	// True for a sign that shows on both sides.
	@JsonProperty("Side")
	public boolean side = false;
	
	@JsonProperty("Polling")
	public int polling = 0;
	
	// One of the two connections is set, depending on how the sign is reached.
	@JsonProperty("Connection tcp")
	public PvvInformationTCPConnection connectionTcp = null;
	
	// Both start null, and nothing here stops both or neither being set. Code that picks the link
	// must handle either being null.
	@JsonProperty("Connection eru")
	public PvvInformationERUConnection connectionEru = null;
	
	// Identifiers of the other signs grouped with this one.
	@JsonProperty("Pvvs")
	public List<String> pvvs = new ArrayList<String>();
	
}
