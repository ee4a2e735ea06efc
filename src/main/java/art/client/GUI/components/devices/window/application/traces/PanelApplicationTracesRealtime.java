package art.client.GUI.components.devices.window.application.traces;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesApplication;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Traces of the application as they are written: each tick asks its server for the traces since
 * the last one read, while the tab is shown. The newest 1000 are kept.
 */
public class PanelApplicationTracesRealtime extends ArticFlatPanel {

	private static final int MAXIMUM_TRACES = 1000;

	private final Device device;
	private final FlatTableVerticalFilter tableTraces = PanelApplicationTracesHistorical.newTableTraces();
	private final List<Object> lTraces = new ArrayList<>();
	private long lastTimestamp = System.currentTimeMillis();

	public PanelApplicationTracesRealtime(Device device) {
		this.device = device;
		setCenterComponent(tableTraces);
	}

	@Override
	public void timer() {
		if (!isShowing()) {
			return;
		}
		InvokesApplication.getTracesRealtime(device, lastTimestamp).ifPresent(result -> {
			for (Trace trace : result.traces) {
				lTraces.add(trace);
				lastTimestamp = Math.max(lastTimestamp, trace.timestamp + 1);
			}
			while (lTraces.size() > MAXIMUM_TRACES) {
				lTraces.remove(0);
			}
			reload();
		});
	}

	@Override
	public void reload() {
		tableTraces.tableData.setData(lTraces.toArray());
		tableTraces.repaint();
	}
}
