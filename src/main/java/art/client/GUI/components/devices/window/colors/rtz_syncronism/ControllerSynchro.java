/*
 * Pages through synchronism traces for a time range, 1000 per page. The constructor looks up the
 * shared transactions controller, then builds a TraceQuery that asks for the first page once, only
 * to learn the total count. Later page requests query again at offset page × 1000 and relabel each
 * trace's action for display.
 */
package art.client.GUI.components.devices.window.colors.rtz_syncronism;

import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.model.transactions.traces.Trace;
import art.library.model.transactions.traces.TraceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ControllerSynchro {

	private static final long TRACES_LIMIT = 1000;
	
	private final ControllerTransactions controllerTransactions;
	private TraceQuery traceQuery = null;
	
	
	/**
	 * The controller must be assigned before TraceQuery is built, because TraceQuery's constructor
	 * already calls it.
	 */
	public ControllerSynchro(long from, long to) {
		this.controllerTransactions = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
		this.traceQuery = new TraceQuery(from, to);
	}
	
	public List<Trace> getTraces(int page) {
		return traceQuery.getTraces(page);
	}
	
	public int getTotalPages() {
		return traceQuery.getTotalPages();
	}
	
	private class TraceQuery {

		private final long timestampFrom;
		private final long timestmapTo;
		private long totalResults;
		
		public TraceQuery(long timestampFrom, long timestmapTo) {
			this.timestampFrom = timestampFrom;
			this.timestmapTo = timestmapTo;
			prepareQueryData();
		}
		
		/**
		 * totalResults stays 0 when no result comes back, so getTotalPages then returns 0.
		 */
		private void prepareQueryData() {
			final Optional<TraceResult> traceOpt = controllerTransactions.getSyncTraces(timestampFrom, timestmapTo, TRACES_LIMIT, 0);
			traceOpt.ifPresent(trace -> totalResults = trace.total);
		}
		
		/**
		 * Pages 0 to getTotalPages() inclusive are queried; others give an empty list. Each action
		 * is translated, then " (resource)" is appended when resource is non-empty.
		 */
		public List<Trace> getTraces(int page) {
			final List<Trace> lTraces = new ArrayList<>();
			if (page < 0 || page > getTotalPages()) return lTraces;
			controllerTransactions.getSyncTraces(timestampFrom, timestmapTo, 
				TRACES_LIMIT, (int) (page * TRACES_LIMIT)).ifPresent(trace -> 
					ArticSwingUtils.doTry(false, () -> lTraces.addAll(trace.traces)));
			lTraces.stream().
				peek(trace -> trace.action = Shared.getMessage(trace.action)).
				filter(trace -> trace.resource != null && !trace.resource.isEmpty()).
				forEach(trace -> trace.action = trace.action + " (" + trace.resource + ")");
			return lTraces;
		}

		/**
		 * Integer division: 2500 results give 2, so pages 0, 1 and 2 are accepted.
		 */
		public int getTotalPages() {
			return (int) (totalResults / TRACES_LIMIT);
		}
	}
}
