package art.client.GUI.components.window.gismanager;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.layersList.LayersController;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Layers manager: the map layers, shown or hidden, added (in the layer configuration window) or
 * removed, and saved for the user.
 */
public class WindowGisManager extends ArticWindow {

	private final FlatTableVerticalFilter tableLayers = new FlatTableVerticalFilter();

	public WindowGisManager() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
		setTitle(Shared.getMessage("Layers manager"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		FlatButton buttonAdd = new FlatButton(Shared.getMessage("Add layer"));
		buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add-alt-24.png"));
		// Layers are added in another window. This table shows them only after Reload, or after
		// the next save here.
		buttonAdd.addActionListener(evt -> GuiManager.newConfigurationLayerWindow());
		FlatButton buttonRemove = new FlatButton(Shared.getMessage("Remove layer"));
		buttonRemove.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
		buttonRemove.addActionListener(evt -> {
			// Rows are the layer objects of OSM.getLayers(), so the selected ones are removed from
			// that shared list. The removal is saved at once.
			OSM.getLayers().removeAll(Arrays.asList(tableLayers.getSelectedData()));
			save();
		});
		FlatButton buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSave.addActionListener(evt -> save());
		addButtonMenu(buttonReload, buttonAdd, buttonRemove, buttonSave);

		tableLayers.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Identifier"), "identifier", 0.4f, false, true, SwingConstants.LEFT));
		tableLayers.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.4f, false, true, SwingConstants.LEFT));
		tableLayers.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Visible"), "visible", 0.2f, true, true, SwingConstants.CENTER));
		tableLayers.initialise();
		tableLayers.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableLayers.setEditable(true);
		tableLayers.allowEditing(true);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(tableLayers, BorderLayout.CENTER);
		setContent(panel);
		reload();
	}

	@Override
	public void reload() {
		// toArray copies the list but not the layers. Edits in the table change the shared layers,
		// which Save then stores.
		tableLayers.tableData.setData(OSM.getLayers().toArray());
		tableLayers.repaint();
	}

	private void save() {
		try {
			// The whole layer list is saved for the user, not just the changes.
			LayersController.saveUserLayersConfiguration(OSM.getLayers());
			FlatToast.showToast(this, Shared.getMessage("Layers saved"), FlatToast.INFORMATION_TOAST);
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Layers not saved") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		// This runs after a failure too, so the table shows the shared list as it now is.
		reload();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
