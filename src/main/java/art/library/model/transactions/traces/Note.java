package art.library.model.transactions.traces;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A plain message for the debug console, coloured by its type (the Trace types).
 */
@JsonPropertyOrder({"Timestamp", "Type", "Message"})
public class Note {

	// Creation time by default; a Timestamp in the JSON replaces it.
	@JsonProperty("Timestamp")
	public long timestamp = System.currentTimeMillis();

	@JsonProperty("Type")
	public byte type = Trace.TRACE_NONE;

	@JsonProperty("Message")
	public String message = null;
}
