/*
 * Holds one sample of JVM thread counts with the time it was taken, for JSON output. The timestamp
 * is kept as epoch milliseconds and written as an ISO-8601 UTC string through the Timestamp getter
 * and setter.
 */
package art.library.model.devices.application.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@JsonRootName("Application status thread")
@JsonPropertyOrder({ "Timestamp", "totalStartedThreadCount", "threadCount", "peakThreadCount", "daemonThreadCount" })
public class ApplicationStatusThread {

	@JsonProperty("Timestamp")
	public long timestamp = 0;

	// A cumulative count since the JVM started, so it is held in a long; the counts below are
	// current or peak figures that fit in an int.
	@JsonProperty("totalStartedThreadCount")
	public long totalStartedThreadCount;

	@JsonProperty("threadCount")
	public int threadCount;

	@JsonProperty("peakThreadCount")
	public int peakThreadCount;

	@JsonProperty("daemonThreadCount")
	public int daemonThreadCount;

	@SuppressWarnings("deprecation")
	@JsonProperty("Timestamp")
	public String getTimestamp () {
		// Forced to GMT because the 'Z' in the pattern is a literal, not a zone field.
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return ISO8601DATEFORMAT.format(timestamp);
	}

	@SuppressWarnings("deprecation")
	@JsonProperty("Timestamp")
	public void setTimestamp (String value) {
		// On unparseable or null input the exception is swallowed, and the previous timestamp is
		// kept.
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			timestamp = ISO8601DATEFORMAT.parse(value).getTime();
		} catch (Exception ignore) {}
	}

}
