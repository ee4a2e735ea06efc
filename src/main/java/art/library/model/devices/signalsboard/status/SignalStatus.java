package art.library.model.devices.signalsboard.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One named signal; the value is always text and the format says how to read it.
 */
@JsonPropertyOrder({"Name", "Value", "Format", "Units", "Description"})
public class SignalStatus {

	@JsonProperty("Name")
	public String name = null;
	
	// Kept as text; read it through format, which starts at 0 and so matches none of the listed
	// kinds until it is set.
	@JsonProperty("Value")
	public String value = null;
	
	// 1 to 3 plain text or number, 4 boolean, 5 timestamp in milliseconds, 6 duration in
	// milliseconds.
	@JsonProperty("Format")
	public int format = 0;
	
	@JsonProperty("Units")
	public String units = null;
	
	@JsonProperty("Description")
	public String description = null;
	
}
