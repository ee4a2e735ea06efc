/*
 * Holds one sample of heap and non-heap memory figures in bytes, together with the time the sample
 * was taken, for JSON output. The JSON keys contain spaces and must be matched exactly as written,
 * including the "commited" spelling. The timestamp is stored as epoch milliseconds but is read and
 * written in JSON as an ISO-8601 UTC string.
 */
package art.library.model.devices.application.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@JsonRootName("Application status memory")
@JsonPropertyOrder({ "Timestamp", "usedMemory", "heapMemoryUsage init", "heapMemoryUsage used", "heapMemoryUsage commited", "heapMemoryUsage max", "nonheapMemoryUsage init", "nonheapMemoryUsage used", "nonheapMemoryUsage commited", "nonheapMemoryUsage max" })
public class ApplicationStatusMemory {

	// Epoch milliseconds of the sample; it is 0 until a collector or setTimestamp sets it.
	@JsonProperty("Timestamp")
	public long timestamp = 0;

	@JsonProperty("usedMemory")
	public long usedMemory;

	@JsonProperty("heapMemoryUsage init")
	public long heapMemoryUsage_init;

	@JsonProperty("heapMemoryUsage used")
	public long heapMemoryUsage_used;

	@JsonProperty("heapMemoryUsage commited")
	public long heapMemoryUsage_committed;

	@JsonProperty("heapMemoryUsage max")
	public long heapMemoryUsage_max;

	@JsonProperty("nonheapMemoryUsage init")
	public long nonheapMemoryUsage_init;

	@JsonProperty("nonheapMemoryUsage used")
	public long nonheapMemoryUsage_used;

	@JsonProperty("nonheapMemoryUsage commited")
	public long nonheapMemoryUsage_committed;

	@JsonProperty("nonheapMemoryUsage max")
	public long nonheapMemoryUsage_max;

	@SuppressWarnings("deprecation")
	@JsonProperty("Timestamp")
	public String getTimestamp () {
		// A fresh formatter is built per call for thread safety, and GMT is forced because the 'Z'
		// is only a literal character.
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return ISO8601DATEFORMAT.format(timestamp);
	}

	@SuppressWarnings("deprecation")
	@JsonProperty("Timestamp")
	public void setTimestamp (String value) {
		// Unparseable or null input is swallowed, and timestamp keeps its previous value.
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			timestamp = ISO8601DATEFORMAT.parse(value).getTime();
		} catch (Exception ignore) {}
	}

}
