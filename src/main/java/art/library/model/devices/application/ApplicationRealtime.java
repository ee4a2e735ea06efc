package art.library.model.devices.application;

import art.library.model.devices.DeviceRealtime;
import art.library.model.transactions.traces.Trace;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest traces of the application, oldest first, at most MAXIMUM_TRACES.
 */
public class ApplicationRealtime extends DeviceRealtime {

	public static final int MAXIMUM_TRACES = 100;

	@JsonProperty("Traces")
	public List<Trace> ltrace = new ArrayList<Trace>();

	// Drops the oldest trace once full and marks the realtime as updated.
	@JsonIgnore
	public synchronized void addTrace(Trace trace) {
		// Synchronized so adding and trimming run as one step against other callers.
		this.ltrace.add(trace);
		// While, not if, so a list filled past 100 by other means also shrinks back.
		while (this.ltrace.size() > MAXIMUM_TRACES) {
			// Index 0 holds the oldest trace.
			this.ltrace.remove(0);
		}
		this.lastTimestampUpdate = System.currentTimeMillis();
	}
}
