package art.library.model.devices.signalsboard;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.signalsboard.status.SignalStatusGroup;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The client shows every public List field here as a tab named by its JSON name, so each list
 * must hold SignalStatusGroup.
 */
public class SignalsBoardRealtime extends DeviceRealtime {

	/**
	 * Starts as an empty list, not null, so a new board has no groups until they are added.
	 */
	@JsonProperty("Signals")
	public List<SignalStatusGroup> signals = new ArrayList<SignalStatusGroup>();
	
}
