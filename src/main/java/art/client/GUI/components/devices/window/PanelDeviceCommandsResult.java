package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;

/**
 * Results tab of commands sent: the table the commands panels write their results into.
 */
public class PanelDeviceCommandsResult extends ArticFlatPanel
{
	private final FlatTableVerticalFilter tableResults;
	
	public PanelDeviceCommandsResult(FlatTableVerticalFilter tableResults)
	{
		this.tableResults = tableResults;
		// a view that sends nothing (one task's macros) has no results table: the tab stays empty
		if (tableResults != null)
			setCenterComponent(tableResults);
	}
	
	@Override
	public void reload()
	{
		// Only lays out and repaints; the rows come from the commands panels writing into the
		// shared table.
		revalidate();
		repaint();
	}
}
