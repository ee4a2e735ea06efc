package art.library.model.devices.gost.speed.types;

import art.library.model.devices.gost.speed.SpeedEnforcementInformation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * A detection carries its state history and images; the last entry of States is the current state.
 */
@JsonPropertyOrder({"Number", "Timestamp", "Device information", "States", "Images"})
public class SpeedEnforcement_Detection {
	
	// Jackson writes keys in JsonPropertyOrder order, not field order. The key strings, not the
	// field names, must stay stable.
	@JsonProperty("Number")
	public long number = 0L;
	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("Device information")
	public SpeedEnforcementInformation device = null;
	@JsonProperty("States")
	public List<SpeedEnforcement_Detection_State> states = null;
	@JsonProperty("Images")
	public List<SpeedEnforcement_Detection_Image> images = null;
	
	// States are kept in the order they were appended, so the last element is the current state;
	// returns null on an empty list and throws if states is null.
	@JsonIgnore
	public SpeedEnforcement_Detection_State getLastState() {
		// JsonIgnore keeps this getter from being written as a lastState key. A new detection has
		// states null, so set the list first.
		if (this.states.size() > 0)
			return this.states.get(this.states.size() - 1);
		else
			return null;
	}
	
}
