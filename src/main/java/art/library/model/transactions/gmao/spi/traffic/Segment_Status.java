/*
 * Holds a segment's status window as plain Long values with no date conversion, plus a billable
 * flag that is false by default.
 */
package art.library.model.transactions.gmao.spi.traffic;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
		"Timestamp start", 
		"Timestamp end",
		"Billable"
})
public class Segment_Status {
	@JsonProperty("Timestamp start")
	public Long timestampStart = null;
	
	@JsonProperty("Timestamp end")
	public Long timestampEnd = null;
	
	@JsonProperty("Billable")
	public boolean billable = false;
}
