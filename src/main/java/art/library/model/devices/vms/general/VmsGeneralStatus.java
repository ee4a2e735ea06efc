package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.vms.general.status.VmsGeneralStatusMessage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixes the JSON key order, whatever the order of the fields in the class.
 */
@JsonPropertyOrder({"Status", "Timeout", "Blink on", "Blink off", "Brightness mode", "Brightness level", "Priority", "Messages"})
public class VmsGeneralStatus extends DeviceStatus {

	// Minutes the current sequence stays before the sign clears itself.
	@JsonProperty("Timeout")
	public int timeout = 0;
	
	// Seconds
	@JsonProperty("Blink on")
	public float blinkOn = 0;
	
	// Seconds
	@JsonProperty("Blink off")
	public float blinkOff = 0;
	
	// 1 automatic, 2 manual; anything else is unknown.
	@JsonProperty("Brightness mode")
	public int brightnessMode = 0;
	
	@JsonProperty("Brightness level")
	public int brightnessLevel = 0;
	
	// Raw priority: powers of two from 16 (low) up, 256 or more locks the sign.
	@JsonProperty("Priority")
	public int priority = 0;
	
	// Messages shown in turn, in order.
	@JsonProperty("Messages")
	public List<VmsGeneralStatusMessage> lmessage = new ArrayList<VmsGeneralStatusMessage>();
	
	
	// A null list counts as no messages.
	@JsonIgnore
	public boolean hasMessages() {
		// Use this instead of lmessage.isEmpty(), which throws when a deserialized null has
		// replaced the list.
		return (lmessage != null) && (lmessage.size() > 0);
	}
	
}
