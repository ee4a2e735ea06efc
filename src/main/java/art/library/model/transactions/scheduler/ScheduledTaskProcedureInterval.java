package art.library.model.transactions.scheduler;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A span of time in milliseconds; in weekly and monthly tasks it counts from the start of the week
 * or month.
 */
@JsonPropertyOrder({"From", "To"})
public class ScheduledTaskProcedureInterval {

	// Offsets in milliseconds; in a weekly task 86400000 is the start of the second day.
	@JsonProperty("From")
	public long from;

	@JsonProperty("To")
	public long to;
}
