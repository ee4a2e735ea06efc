/*
 * Tracks one report run for JSON exchange: who asked for it, its name/value parameters, state and
 * progress, start and end times, error details and the produced bytes. Times are kept as epoch
 * milliseconds in Long fields, while the JSON carries them as UTC ISO-8601 strings through the
 * timestamp getters and setters. elapsedTime and errorException are computed at serialization time
 * from the timestamps and the held exception. The file name and MIME type are derived from the
 * "filename" and "format" parameters, so those must be added through addParameter before they are
 * asked for.
 */
package art.library.model.report;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@JsonPropertyOrder({
	"identifier",
	"name",
	"description",
	"user",
	"parameters",
	"state",
	"progress",
	"timestampStart",
	"timestampEnd",
	"elapsedTime",
	"errorMessage",
	"errorException",
	"data"
})
public class ReportStatus {
	
	//////////////////////////////////////////
	// STATUS
	//////////////////////////////////////////
	public static final byte STATUS_UNKNOWN = 0;
	// Values stored in state; state is an int, so these byte codes widen into it.
	public static final byte STATUS_GENERATING = 1;
	public static final byte STATUS_FINISHED_PROPERLY = 2;
	public static final byte STATUS_FINISHED_ERRORS = 3;
	
	@JsonProperty("identifier")
	public String identifier = null;
	@JsonProperty("name")
	public String name = null;
	@JsonProperty("description")
	public String description = null;
	@JsonProperty("user")
	public String user = null;
	@JsonProperty("parameters")
	public List<ReportStatus_Parameters> parameters = new ArrayList<>();
	@JsonProperty("state")
	public int state = STATUS_UNKNOWN;
	@JsonProperty("progress")
	public int progress = 0;
	// Kept out of the JSON as a number; the annotated getter and setter carry it as a date string
	// instead.
	@JsonIgnore
	public Long timestampStart = null;
	@JsonProperty("timestampEnd")
	public Long timestampEnd = null;
	@JsonProperty("elapsedTime")
	public Long elapsedTime = null;
	@JsonProperty("errorMessage")
	public String errorMessage = null;
	@JsonProperty("data")
	public byte[] data = null;
	
	// Not serialized itself; getErrorException turns it into a stack-trace string.
	@JsonIgnore
	public Exception exception = null;
	
	@JsonProperty("errorException")
	public String getErrorException() {
		if (exception == null) return null;
		StringWriter sw = new StringWriter();
		exception.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
	
	@JsonProperty("timestampStart")
	public String getTimestampStart() throws Exception {
		if(timestampStart == null) return null;
		return getDateUTC(this.timestampStart);
	}
	
	@JsonProperty("timestampStart")
	public void setTimestampStart(String timestampStart) throws Exception {
		this.timestampStart = getTimestampUTC(timestampStart);
	}
	
	@JsonProperty("timestampEnd")
	public String getTimestampEnd() throws Exception {
		if(timestampEnd == null) return null;
		return getDateUTC(this.timestampEnd);
	}
	
	@JsonProperty("timestampEnd")
	public void setTimestampEnd(String timestampEnd) throws Exception {
		this.timestampEnd = getTimestampUTC(timestampEnd);
	}
	
	@JsonProperty("elapsedTime")
	public Long getElapsedTime() throws Exception {
		// Start 1000 and end 4500 give 3500; with only a start it measures up to the current
		// clock, so the value grows while the report runs.
		if((timestampStart != null) && (timestampEnd != null)) return (timestampEnd - timestampStart);
		else if(timestampStart != null) return (System.currentTimeMillis() - timestampStart);
		else return null;
	}
	
	@JsonIgnore
	public void addParameter(String name, String value) {
		// Null values are dropped, so a later lookup of that name returns null as if it were never
		// added.
		if(value != null) {
			this.parameters.add(new ReportStatus_Parameters(name, value));
		}
	}
	
	@JsonIgnore
	public String getParameterValue(String name) {
		for(ReportStatus_Parameters parameter : this.parameters) {
			// Match is case-insensitive and the first one wins, so a later duplicate name is never
			// returned.
			if(parameter.name.equalsIgnoreCase(name)) return parameter.value;
		}
		
		return null;
	}
	
	@JsonIgnore
	public String getFilename() {
		String filename = getParameterValue("filename");
		if (filename != null) {
			// Parameters filename "sales" and format "pdf" give "sales.pdf"; a missing format
			// yields "sales.null".
			return filename + "." + getParameterValue("format");
		}
		else {
			return identifier + "." + getParameterValue("format");
		}
	}
	
	@JsonProperty("mimeType")
	public String getMimeType() {
		// Unknown or missing formats fall back to plain text.
		String format = getParameterValue("format");
		if(format == null) return "text/plain";
		if(format.equalsIgnoreCase("xlsx")) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		else if(format.equalsIgnoreCase("xlsm")) return "application/vnd.ms-excel.sheet.macroEnabled.12";
		else if(format.equalsIgnoreCase("pdf")) return "application/pdf";
		else if(format.equalsIgnoreCase("csv")) return "application/csv";
		else return "text/plain";
	}
	
	@JsonIgnore
	private static String getDateUTC(Long timestamp) {
		if(timestamp == null) return null;
		
		try {
			// A new formatter per call, since SimpleDateFormat is not thread-safe; pattern X
			// prints UTC as "Z", so 0 becomes "1970-01-01T00:00:00.000Z".
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			return ISO8601DATEFORMAT.format(timestamp);
		}catch(Exception e) {
			return null;
		}
	}
	
	@JsonIgnore
	private static Long getTimestampUTC(String date) {
		if(date == null) return null;
		
		try {
			// XXX accepts "Z" or offsets such as "+01:00"; any parse failure returns null, which
			// makes the setters clear the stored timestamp.
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			return ISO8601DATEFORMAT.parse(date).getTime();
		}catch(Exception e) {
			return null;
		}
	}
}
