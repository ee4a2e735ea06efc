/*
 * Holds what a scheduled task runs and when: an enabled flag, the procedure itself, and several
 * optional timing descriptions (a single timestamp, one interval, a period, a list of weekly
 * intervals and a monthly interval). All timing fields default to null or 0.
 */
package art.library.model.transactions.scheduler;

import art.library.model.transactions.tutor.Procedure;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder({
	"Enabled",
	"Procedure",
	"Specific timestamp",
	"Specific interval",
	"Weekly interval",
	"Specific period",
	"Monthly interval"
	})
public class ScheduledTaskProcedure {

	// New instances start enabled unless the JSON says otherwise.
	@JsonProperty("Enabled")
	public boolean enabled = true;
	
	@JsonProperty("Procedure")
	public Procedure procedure = null;

	@JsonProperty("Specific timestamp")
	public long specificTimestamp = 0;

	@JsonProperty("Specific interval")
	public ScheduledTaskProcedureInterval interval = null;

	@JsonProperty("Specific period")
	public ScheduledTaskProcedurePeriod period = null;
	
	@JsonProperty("Weekly interval")
	public List<ScheduledTaskProcedureInterval> weekly = null;

	@JsonProperty("Monthly interval")
	public ScheduledTaskProcedureInterval monthly = null;
	
}
