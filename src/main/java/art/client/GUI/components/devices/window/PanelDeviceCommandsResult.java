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
		setCenterComponent(tableResults);
	}
	
	@Override
	public void reload()
	{
		tableResults.revalidate();
		tableResults.repaint();
	}
}
