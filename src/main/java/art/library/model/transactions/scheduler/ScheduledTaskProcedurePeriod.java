/*
 * Describes a period for a scheduled procedure by from/to bounds, start and end hours and a fixed
 * array of eight day flags, all mapped to JSON names.
 */
package art.library.model.transactions.scheduler;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
	"From",
	"To",
	"Days",
	"Start hour",
	"End hour"
	})
public class ScheduledTaskProcedurePeriod {

	@JsonProperty("From")
	public long from;

	@JsonProperty("To")
	public long to;
	
	@JsonProperty("Start hour")
	public long startHour;

	@JsonProperty("End hour")
	public long endHour;
	
	@JsonProperty("Days")
	public boolean[] days = new boolean[8];
	
}
