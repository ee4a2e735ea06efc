/*
 * Fetches event traces for a fixed time window in pages of TRACES_LIMIT rows, through the shared
 * ControllerTransactions controller. Construction runs one query at offset 0 only to read the
 * total count, and each later getTraces call queries again at the page's offset. Page numbers are
 * zero-based.
 */
package art.client.GUI.components.devices.window.colors.rtz_events;

import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.model.transactions.traces.Trace;
import art.library.model.transactions.traces.TraceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ControllerEvents {
	private static final long TRACES_LIMIT = 1000;
	private final ControllerTransactions controllerTransactions;
	private TraceQuery traceQuery = null;

	public ControllerEvents(long from, long to) {
		// The transactions controller is looked up by its class name in the shared model and
		// reused for the count query and every page query.
		this.controllerTransactions = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
		traceQuery = new TraceQuery(from, to);
	}

	public List<Trace> getTraces(int page) {
		return traceQuery.getTraces(page);
	}

	public int getTotalPages() {
		return traceQuery.getTotalPages();
	}

	private class TraceQuery {
		private final long timestampFrom, timestmapTo;
		private long totalResults;

		public TraceQuery(long timestampFrom, long timestmapTo) {
			this.timestampFrom = timestampFrom;
			this.timestmapTo = timestmapTo;
			prepareQueryData();
		}

		private void prepareQueryData() {
			// If no result comes back, totalResults stays 0, so only page 0 is accepted.
			Optional<TraceResult> traceOpt = controllerTransactions.getEventTraces(timestampFrom, timestmapTo, TRACES_LIMIT, 0L);
			traceOpt.ifPresent(trace -> totalResults = trace.total);
		}

		public List<Trace> getTraces(int page) {
			List<Trace> lTraces = new ArrayList<>();
			if (page < 0 || page > getTotalPages()) {
				return lTraces;
			}
			// The offset is page * 1000, so page 2 starts at row 2000.
			ControllerEvents.this.controllerTransactions.getEventTraces(timestampFrom, timestmapTo, TRACES_LIMIT, (int) (page * TRACES_LIMIT))
					.ifPresent(trace -> ArticSwingUtils.doTry(false, () -> lTraces.addAll(trace.traces)));
			// Each returned trace has its action text replaced in place by its translated message.
			lTraces.stream().forEach(trace -> trace.action = Shared.getMessage(trace.action));
			return lTraces;
		}

		public int getTotalPages() {
			// Integer division yields the last zero-based page index, not a count: 2500 results
			// give 2 (pages 0, 1, 2), and 999 give 0.
			return (int) (totalResults / TRACES_LIMIT);
		}
	}
}
