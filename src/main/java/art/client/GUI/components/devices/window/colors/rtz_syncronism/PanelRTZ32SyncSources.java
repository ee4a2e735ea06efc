/*
 * Swing panel that lists, edits and saves the synchronism sources of the first RTZ32 controller
 * among the model's devices. lSources holds the rows; reload fills it from the device, add and
 * delete keep it and the table data in step, and save sends it back as an array. Edit mode is
 * driven by a permission-checked toggle that shows the Save and Add buttons. When the panel is
 * selected or deselected, its buttons are put into or taken out of the ancestor window's menu.
 */
package art.client.GUI.components.devices.window.colors.rtz_syncronism;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.permissions.Components.FlatToggleButtonPermissions;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Synchronism_Source;
import art.library.utils.resources.Resources;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class PanelRTZ32SyncSources extends ArticFlatPanel {

	private FlatSyncButton buttonSaveChanges;
	private FlatToggleButton buttonEdit;
	private FlatButton buttonAddSyncSource;
	private FlatTableVerticalFilter tableSyncSources;
	
	/**
	 * Rows sent by saveChanges; reload clears it, addSyncSource and the table's delete listener
	 * change it.
	 */
	private final List<RTZ32_Synchronism_Source> lSources = new ArrayList<>();
	
	
	/**
	 * initialise must come first, since reload writes into tableSyncSources.
	 */
	public PanelRTZ32SyncSources() {
		initialise();
		reload();
	}

	
	/**
	 * Replaces the list with whatever the device returns; on no result the table is left empty.
	 * Only the first RTZ32 controller device is used.
	 */
	@Override
	public void reload() {
		lSources.clear();
		final Optional<RTZ32_Synchronism_Source[]> sources = 
				InvokesColorsRTZ32.getSyncSourcesNoException(Shared.model.modelDevices.getDevices
						(RTZ32_Controller.class.getName()).get(0));
		if (sources.isPresent()) 
			for (final RTZ32_Synchronism_Source source : sources.get()) lSources.add(source);
		tableSyncSources.tableData.setData((List) lSources);
		tableSyncSources.repaint();
	}

	/**
	 * Leaving edit mode asks for confirmation. Answer 2 is taken as a refusal: the toggle is
	 * reselected and the panel stays editable. Any other answer reloads from the device, dropping
	 * unsaved edits.
	 */
	@Override
	public void edit(boolean edit) {
		if (!edit) {
			final int answer = FlatDialog.showDialog((JFrame) SwingUtilities.
					getWindowAncestor(this), Shared.getMessage("Warning"), 
					Shared.getMessage("Unsaved changes will be lost, do yo want to continue?"), 
					true, FlatDialog.QUESTION);
			if (answer == 2) {
				buttonEdit.setSelected(true);
				// The recursive call takes the edit == true path, so it does not ask again.
				this.edit(true);
				return;
			}
			reload();
		}
		tableSyncSources.setEditable(edit);
		buttonSaveChanges.setVisible(edit);
		buttonAddSyncSource.setVisible(edit);
	}
	
	/**
	 * Success is reported only when a result is present and true; a missing result shows the same
	 * error as false.
	 */
	private void saveChanges() {
		final Optional<Boolean> result = InvokesColorsRTZ32.setSyncSourcesNoException
				(Shared.model.modelDevices.getDevices(RTZ32_Controller.class.
						getName()).get(0), lSources.toArray(new RTZ32_Synchronism_Source[0]));
		if (result.isPresent() && result.get())
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this),
					Shared.getMessage("Saved changes"), Shared.getMessage
					("Sync sources succesfully saved"), true, FlatDialog.INFORMATION);
		else FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor
				(this), Shared.getMessage("Warning"), Shared.getMessage("Sync sources could not be saved"), 
				true, FlatDialog.ERROR);
	}
	
	/**
	 * Adds the edit, save and add buttons to the enclosing window's menu, behind separators;
	 * nothing happens without a window ancestor.
	 */
	@Override
	public void selection() {
		final ArticWindow window = (ArticWindow) SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.addButtonSeparator();
			window.addButtonMenu(buttonEdit);
			window.addButtonMenu(buttonSaveChanges);
			window.addButtonSeparator();
			window.addButtonMenu(buttonAddSyncSource);
		}
	}
	/**
	 * Removes the same three buttons that selection added.
	 */
	@Override
	public void deselection() {
		final ArticWindow window = (ArticWindow) SwingUtilities.getWindowAncestor(this);
		if (window!=null) window.removeComponentMenu(buttonEdit, buttonSaveChanges, buttonAddSyncSource);
	}
	
	/**
	 * A new row starts with a translated placeholder name, an empty description and cycle 0. It
	 * goes into both lSources, which is what gets saved, and the table data, which is what is
	 * shown.
	 */
	private void addSyncSource() {
		final RTZ32_Synchronism_Source source = new RTZ32_Synchronism_Source();
		source.name = Shared.getMessage("New sync source");
		source.description = "";
		source.cycle = 0;
		lSources.add(source);
		tableSyncSources.tableData.addData(source);
		tableSyncSources.repaint();
	}
	
	
	private void initialise() {
		
		// The add and save buttons start hidden; edit(true) shows them.
		buttonAddSyncSource = new FlatSyncButton(Shared.getMessage("&Add sync source"));
		buttonAddSyncSource.setVisible(false);
		buttonAddSyncSource.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_sync.png"));
		buttonAddSyncSource.addActionListener((ActionEvent evt) -> addSyncSource());
		
		buttonSaveChanges = new FlatSyncButton(Shared.getMessage("&Save"));
		buttonSaveChanges.setVisible(false);
		buttonSaveChanges.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSaveChanges.addActionListener((ActionEvent evt) -> saveChanges());
		
		// The edit toggle is built with the permission to edit sync sources.
		buttonEdit = new FlatToggleButtonPermissions(Shared.getMessage("&Edit"), CustomPermission.PERMISSION.EDIT_SYNC_SOURCES.get());
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.addActionListener((ActionEvent evt) -> this.edit(buttonEdit.isSelected()));
		
		tableSyncSources = new FlatTableVerticalFilter();
		// Column widths 0.2, 0.7 and 0.1 add up to 1; each column binds to the source field of
		// that name.
		tableSyncSources.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.2f, true, true, 2));
		tableSyncSources.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.7f, true, true, 2));
		tableSyncSources.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Cycle"), "cycle", 0.1f, true, true, 2));
		tableSyncSources.initialise();
		// The table sorts ascending by the translated Name column.
		tableSyncSources.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		tableSyncSources.tableData.properties.sortAscendent = true;
		tableSyncSources.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableSyncSources.setEditable(false);
		// Starts read-only; edit(true) switches it to editable.
		tableSyncSources.allowEditing(false);
		tableSyncSources.addFlatTableListener(new FlatTableListener() {
			@Override public void doubleClick(Object[] objects) {}
			@Override public void selection(Object[] objects) {}
			@Override public void modified(Object object) {}
			@Override public void add(int index) {}
			@Override
			public void delete(Object[] objects, KeyEvent evt) {
				for (final Object obj : objects) {
					lSources.remove(obj);
					tableSyncSources.tableData.removeData(obj);
				}
				tableSyncSources.repaint();
			}
			@Override public void button(Object source, Object[] objects) {}
		});
		this.setCenterComponent(tableSyncSources);
	}
}
