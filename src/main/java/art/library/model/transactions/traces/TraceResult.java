/*
 * Bundles a list of Trace objects with a time range, a type code, user, application and service
 * strings, and total, offset and limit counters for JSON exchange. The two range bounds are stored
 * as epoch milliseconds hidden from JSON and exposed as ISO-8601 UTC strings through accessor
 * pairs that work like those in Trace.
 */
package art.library.model.transactions.traces;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@JsonPropertyOrder({
	"Timestamp from",
	"Timestamp to",
	"Type",
	"Username",
	"Application",
	"Service",
	"Total",
	"Offset",
	"Limit",
	"Traces",
	})
public class TraceResult {

	@JsonIgnore
	public long timestampfrom = 0;

	@JsonProperty("Timestamp from")
	public String getTimestampfrom() {
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return ISO8601DATEFORMAT.format(timestampfrom);
	}

	// A string that fails to parse, or null, is ignored and leaves timestampfrom unchanged, so it
	// stays 0 (1970-01-01T00:00:00.000Z on output) unless set.
	@JsonProperty("Timestamp from")
	public void setTimestampfrom(String date) {
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			timestampfrom = ISO8601DATEFORMAT.parse(date).getTime();
		} catch (Exception ex) {
		}
	}

	@JsonIgnore
	public long timestampto = 0;

	@JsonProperty("Timestamp to")
	public String getTimestampto() {
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return ISO8601DATEFORMAT.format(timestampto);
	}

	@JsonProperty("Timestamp to")
	public void setTimestampto(String date) {
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			timestampto = ISO8601DATEFORMAT.parse(date).getTime();
		} catch (Exception ex) {
		}
	}

	// Trace's byte codes are widened to int here; the default is TRACE_NONE, which is 0.
	@JsonProperty("Type")
	public int type = Trace.TRACE_NONE;

	@JsonProperty("Username")
	public String username = null;

	@JsonProperty("Application")
	public String application = null;

	@JsonProperty("Service")
	public String service = null;

	@JsonProperty("Total")
	public long total = 0;
	
	@JsonProperty("Offset")
	public long offset = 0;

	@JsonProperty("Limit")
	public long limit = 0;
	
	// Starts as an empty list, so callers can add traces without a null check.
	@JsonProperty("Traces")
	public List<Trace> traces = new ArrayList<Trace>();

}
