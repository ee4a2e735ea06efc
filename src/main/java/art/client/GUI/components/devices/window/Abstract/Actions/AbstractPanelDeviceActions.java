package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

import java.lang.reflect.Constructor;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Actions tab frame: the commands panel of the device type in a first tab and the results of the
 * commands sent in a second one. The commands panel is built with the constructor
 * (device, commands, tableResults, flatTabbedPane), so it writes its results into this table.
 */
public class AbstractPanelDeviceActions extends ArticFlatPanel implements IAbstractPanel {

	private final FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
	private final FlatTableVerticalFilter tableResults;
	private ArticPanel panelCommands;

	public AbstractPanelDeviceActions(Device device, DeviceCommands commands, Class childPanel) {
		this(device, commands, childPanel, 0);
	}

	/**
	 * Null commands take the empty commands of the device. panelCounter tells apart the results
	 * tables of several actions tabs of one window.
	 */
	public AbstractPanelDeviceActions(Device device, DeviceCommands commands, Class childPanel, int panelCounter) {
		// panelCounter 2 gives the name "actions.results.2". Zero or below gives plain
		// "actions.results".
		tableResults = new FlatTableVerticalFilter("actions.results" + (panelCounter > 0 ? "." + panelCounter : ""));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.2f, false, true, SwingConstants.LEFT));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Commands"), "commands", 0.3f, false, true, SwingConstants.LEFT));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Result code"), "resultCode", 0.1f, false, true, SwingConstants.LEFT));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Result"), "result", 0.4f, false, true, SwingConstants.LEFT));
		// Columns must be added before initialise().
		tableResults.initialise();
		// Newest results first. The sort name must match the translated Timestamp title.
		tableResults.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
		tableResults.tableData.properties.sortAscendent = false;
		tableResults.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableResults.allowEditing(false);
		tableResults.setEditable(false);

		try {
			// The commands object passed in is modified when it has no device identifier.
			DeviceCommands deviceCommands = (commands != null) ? commands : device.getDeviceCommandsEmpty();
			// Windows pass new commands of their type, which do not name the device: the server
			// finds the device by it, and the send compares with the empty commands that name it.
			if (deviceCommands.deviceIdentifier == null) deviceCommands.deviceIdentifier = device.getIdentifier();
			// The first public constructor with four parameters is taken. Its parameter types are
			// not checked, so a mismatch fails in newInstance.
			Constructor ctor = Stream.of(childPanel.getConstructors())
					.filter(c -> c.getParameterCount() == 4)
					.findFirst()
					.orElseThrow(() -> new Exception("No constructor (device, commands, results, tabbed pane) in " + childPanel.getName()));
			// Arguments go in this order, matching the constructor described on the class.
			panelCommands = (ArticPanel) ctor.newInstance(device, deviceCommands, tableResults, flatTabbedPane);
		} catch (Exception ex) {
			// Any failure shows an exception panel in the Actions tab, so the window still opens.
			panelCommands = new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), ex);
		}

		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addTab(Shared.getMessage("Actions"), panelCommands);
		flatTabbedPane.addTab(Shared.getMessage("Results"), tableResults);
		// Added after both tabs exist, so the initial tab selection triggers no event.
		flatTabbedPane.addChangeListener(e -> {
			if (flatTabbedPane.getSelectedComponent() == panelCommands) {
				panelCommands.selection();
			} else {
				panelCommands.deselection();
			}
		});
		setCenterComponent(flatTabbedPane);
	}

	public ArticPanel getCommandsPanel() {
		return panelCommands;
	}

	@Override
	public <T extends ArticPanel> T getInnerPanel() {
		// Unchecked cast: the caller's T must be the commands panel's class.
		return (T) panelCommands;
	}

	@Override
	public void reload() {
		panelCommands.reload();
	}

	@Override
	public void timer() {
		panelCommands.timer();
	}

	@Override
	public void edit(boolean value) {
		panelCommands.edit(value);
	}

	@Override
	public void grants() {
		panelCommands.grants();
	}

	@Override
	public void help() {
		panelCommands.help();
	}

	@Override
	public void print() {
		panelCommands.print();
	}

	/**
	 * The send button of the commands panel is shown only while its tab is the selected one.
	 */
	@Override
	public void selection() {
		// Selecting this frame selects the commands panel only when the Actions tab is on top.
		if (flatTabbedPane.getSelectedComponent() == panelCommands) {
			panelCommands.selection();
		}
	}

	@Override
	public void deselection() {
		// Deselection always reaches the commands panel, whichever tab is on top.
		panelCommands.deselection();
	}
}
