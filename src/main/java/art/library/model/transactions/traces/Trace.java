/*
 * Models one log entry: a type code, an event-type code, source and destination host names, user,
 * application, service, action, result text and an optional stack trace, serialized to JSON in a
 * fixed order. The numeric timestamp is hidden from JSON and exposed through a getter and setter
 * that convert it to and from an ISO-8601 UTC string. Each static helper builds its trace through
 * getTrace, which sets the time and host, and then sets the type, action and result text.
 */
package art.library.model.transactions.traces;

import art.library.interop.serialization.Serialization;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

@JsonPropertyOrder({
	"Timestamp",
	"Type",
	"Event type",
	"Source computer",
	"Destination computer", 
	"Username",
	"Profile",
	"Application",
	"Service",
	"Action",
	"Resource",
	"Result",
	"Stack"
	})
public class Trace {

	// Values for the type field; the helpers below use INFORMATION, WARNING, ERROR and CORRECT.
	public static final byte TRACE_NONE = 0;
	public static final byte TRACE_INFORMATION = 1;
	public static final byte TRACE_WARNING = 2;
	public static final byte TRACE_ERROR = 3;
	public static final byte TRACE_CORRECT = 4;
	public static final byte TRACE_CONTROLLER_SYNCHRO = 5;
	public static final byte TRACE_CONTROLLER_EVENT = 6;
	
	// Values for eventType; no helper sets it, so their traces keep TRACE_EVENT_TYPE_NONE.
	public static final byte TRACE_EVENT_TYPE_NONE = 0;
	public static final byte TRACE_EVENT_TYPE_INFORMATION = 1;
	public static final byte TRACE_EVENT_TYPE_ERROR = 2;
	public static final byte TRACE_EVENT_TYPE_CRITICAL = 3;
	
	// Milliseconds since the epoch; kept out of JSON directly and serialized only through the
	// Timestamp accessors.
	@JsonIgnore
	public long timestamp = 0;

	@JsonProperty("Timestamp")
	public String getTimestamp() {
		// A new formatter is built on each call, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared between threads; GMT plus the literal Z gives UTC output, e.g. 0
		// becomes 1970-01-01T00:00:00.000Z.
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return ISO8601DATEFORMAT.format(timestamp);
	}

	@JsonProperty("Timestamp")
	public void setTimestamp(String date) {
		// Any parse failure, including a null or malformed string, is swallowed and leaves
		// timestamp at its previous value, which is 0 on a fresh object.
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			timestamp = ISO8601DATEFORMAT.parse(date).getTime();
		} catch (Exception ex) {
		}
	}
	
	@JsonProperty("Type")
	public byte type = TRACE_NONE;

	@JsonProperty("Event type")
	public byte eventType = TRACE_EVENT_TYPE_NONE;

	@JsonProperty("Source computer")
	public String sourceComputer = null;

	@JsonProperty("Destination computer")
	public String destinationComputer = null;

	@JsonProperty("Username")
	public String username = null;

	@JsonProperty("Profile")
	public String profile = null;

	@JsonProperty("Application")
	public String application = null;

	@JsonProperty("Service")
	public String service = null;

	@JsonProperty("Action")
	public String action = null;

	@JsonProperty("Resource")
	public String resource = null;

	@JsonProperty("Result")
	public String result = null;
	
	@JsonProperty("Stack")
	public String stack = null;

	@Override @JsonIgnore
	public String toString() { try { return Serialization.toPrettyString(this); } catch (Exception e) { return null; } }
	
	// Helpers
	
	public static Trace getTraceInformation(String application, String service, String action, String result) {
		Trace trace = getTrace(application, service);
		trace.type = Trace.TRACE_INFORMATION;
		trace.action = action;
		trace.result = result;
		return trace;
	}
	public static Trace getTraceCorrect(String application, String service, String action, String message) {
		Trace trace = getTrace(application, service);
		trace.type = Trace.TRACE_CORRECT;
		trace.action = action;
		trace.result = message;
		return trace;
	}
	public static Trace getTraceWarning(String application, String service, String action, String message) {
		Trace trace = getTrace(application, service);
		trace.type = Trace.TRACE_WARNING;
		trace.action = action;
		trace.result = message;
		return trace;
	}
	// result gets exception.toString() (class name and message) and stack the full printed stack
	// trace; with a null exception both stay null.
	public static Trace getTraceError(String application, String service, String action, Exception exception) {
		Trace trace = getTrace(application, service);
		trace.type = Trace.TRACE_ERROR;
		trace.action = action;
		if (exception != null) {
			trace.result = exception.toString();
			StringWriter sw = new StringWriter();
			exception.printStackTrace(new PrintWriter(sw));
			trace.stack = sw.toString();
		}
		return trace;
	}
	public static Trace getTraceError(String application, String service, String action, String message) {
		Trace trace = getTrace(application, service);
		trace.type = Trace.TRACE_ERROR;
		trace.action = action;
		trace.result = message;
		return trace;
	}
	
	private static Trace getTrace(String application, String service) {
		Trace trace = new Trace();
		// A failed host lookup is ignored and leaves both computer fields null; otherwise
		// destination is copied from source, so both name the local host.
		trace.timestamp = System.currentTimeMillis();
		try {
			trace.sourceComputer = InetAddress.getLocalHost().getHostName();
			trace.destinationComputer = trace.sourceComputer;
		} catch (Exception ex) {}
		trace.application = application;
		trace.service = service;
		return trace;
	}
}
