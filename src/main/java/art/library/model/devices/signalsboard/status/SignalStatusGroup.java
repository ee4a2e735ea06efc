package art.library.model.devices.signalsboard.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of signals; its list starts empty, not null, and keeps insertion order.
 */
@JsonPropertyOrder({"Name", "Signals"})
public class SignalStatusGroup {

	@JsonProperty("Name")
	public String name = null;
	
	@JsonProperty("Signals")
	public List<SignalStatus> signals = new ArrayList<SignalStatus>();
	
}
