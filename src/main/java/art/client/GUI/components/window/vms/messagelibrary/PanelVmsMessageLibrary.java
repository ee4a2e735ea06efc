package art.client.GUI.components.window.vms.messagelibrary;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * VMS messages stored by the transactions server, by folder and name. In edit mode a message is
 * renamed or moved to another folder, or deleted.
 */
public class PanelVmsMessageLibrary extends ArticFlatPanel {

	private final FlatTableVerticalFilter tableMessages = new FlatTableVerticalFilter();
	private final List<FlatButton> lEditButtons = new ArrayList<>();

	public PanelVmsMessageLibrary() {
		tableMessages.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Folder"), "folder", 0.3f, false, true, SwingConstants.LEFT));
		tableMessages.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.5f, false, true, SwingConstants.LEFT));
		tableMessages.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Time"), "time", 0.2f, false, true, SwingConstants.CENTER));
		tableMessages.initialise();
		// Several rows may be selected for deleting, but renaming acts only on a single row.
		tableMessages.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableMessages.setEditable(false);
		tableMessages.allowEditing(false);

		FlatPanel panelButtons = new FlatPanel();
		panelButtons.setLayout(new GridLayout(1, 2));
		panelButtons.add(getEditButton("Rename", "data/art.client/icons/24x24/edit45.png", this::renameMessage));
		panelButtons.add(getEditButton("&Delete", "data/art.client/icons/24x24/001-garbage-bin.png", this::deleteMessages));

		setLayout(new BorderLayout());
		add(tableMessages, BorderLayout.CENTER);
		add(panelButtons, BorderLayout.SOUTH);
		// Edit buttons start disabled. This must follow their creation, since edit() reaches only
		// buttons already in lEditButtons.
		edit(false);
		reload();
	}

	/**
	 * Every button made here is listed in lEditButtons, so edit() enables and disables it with the
	 * others.
	 */
	private FlatButton getEditButton(String text, String icon, Runnable action) {
		FlatButton button = new FlatButton(Shared.getMessage(text));
		button.setIcon(Resources.getResourceURL(icon));
		button.addActionListener(evt -> action.run());
		lEditButtons.add(button);
		return button;
	}

	@Override
	public void reload() {
		try {
			List<Object> lMessages = new ArrayList<>();
			// One read per folder. If any read fails, setData is not reached and the table keeps
			// its previous rows.
			for (String folder : InvokesTransactions.getObjectsFolders(VmsGeneralCommandsMessage.class.getName())) {
				lMessages.addAll(Arrays.asList(InvokesTransactions.getObjects(VmsGeneralCommandsMessage.class.getName(), folder)));
			}
			tableMessages.tableData.setData(lMessages.toArray());
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Messages cannot be read") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		tableMessages.repaint();
	}

	private void renameMessage() {
		Object[] selected = tableMessages.getSelectedData();
		if (selected.length != 1) {
			return;
		}
		VmsGeneralCommandsMessage message = (VmsGeneralCommandsMessage) selected[0];
		String path = JOptionPane.showInputDialog(this, Shared.getMessage("Folder") + "/" + Shared.getMessage("Name"), message.folder + "/" + message.name);
		// The path splits at its last '/': "a/b/c" gives folder "a/b" and name "c", and "/c" gives
		// an empty folder. A path with no '/' or with a trailing one cancels.
		if (path == null || !path.contains("/") || path.endsWith("/")) {
			return;
		}
		try {
			// Removed while the message still holds its old folder and name, then added again
			// under the new ones.
			InvokesTransactions.removeObject(VmsGeneralCommandsMessage[].class.getName(), new Object[] { message });
			message.folder = path.substring(0, path.lastIndexOf('/'));
			message.name = path.substring(path.lastIndexOf('/') + 1);
			InvokesTransactions.addObject(VmsGeneralCommandsMessage[].class.getName(), new Object[] { message });
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		// Reloaded after success or failure, so the table shows what the server holds.
		reload();
	}

	private void deleteMessages() {
		Object[] selected = tableMessages.getSelectedData();
		if (selected.length == 0) {
			return;
		}
		// Any answer but yes cancels.
		int answer = FlatDialog.showDialog(null, Shared.getMessage("Confirmation"), Shared.getMessage("Do you want to delete the selected messages?"), true, FlatDialog.QUESTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			// All selected messages are removed in one call.
			InvokesTransactions.removeObject(VmsGeneralCommandsMessage[].class.getName(), selected);
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		reload();
	}

	@Override
	public void edit(boolean value) {
		lEditButtons.forEach(button -> button.setEnabled(value));
	}
}
