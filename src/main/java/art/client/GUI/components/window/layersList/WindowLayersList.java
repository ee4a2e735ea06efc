package art.client.GUI.components.window.layersList;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;

import javax.swing.SwingConstants;

/**
 * The map layers with the check that shows or hides each; "Save" keeps the choice for the user.
 */
public class WindowLayersList extends ArticWindow {

	private final FlatTableVerticalFilter tableLayers = new FlatTableVerticalFilter();

	public WindowLayersList() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
		setTitle(Shared.getMessage("Layers"));

		FlatButton buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSave.addActionListener(evt -> {
			try {
				// The program layer list is saved as it is now, with every visibility changed in
				// the table.
				LayersController.saveUserLayersConfiguration(OSM.getLayers());
				FlatToast.showToast(this, Shared.getMessage("Layers saved"), FlatToast.INFORMATION_TOAST);
			} catch (Exception e) {
				// The toast gives the exception's message, so the user sees why the save failed.
				FlatToast.showToast(this, Shared.getMessage("Layers not saved") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
			}
		});
		addButtonMenu(buttonSave);

		tableLayers.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.8f, false, true, SwingConstants.LEFT));
		// Only the Visible column is editable (true); the name stays read-only.
		tableLayers.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Visible"), "visible", 0.2f, true, true, SwingConstants.CENTER));
		tableLayers.initialise();
		tableLayers.setEditable(true);
		tableLayers.allowEditing(true);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(tableLayers, BorderLayout.CENTER);
		setContent(panel);
		// Fills the table once the columns are set up; calling it earlier would leave the rows
		// without columns.
		reload();
	}

	@Override
	public void reload() {
		// The rows are the program's own Layer objects, not copies. The array is a snapshot, so
		// layers added to the program later show only after another reload.
		tableLayers.tableData.setData(OSM.getLayers().toArray());
		tableLayers.repaint();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
