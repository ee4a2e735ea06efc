package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.PanelTreeFolders;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceMacro;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Macro library: the macro folders, the macros of the selected folder and one tab per opened macro.
 * In edit mode macros can be created, saved (a new name or folder replaces the stored macro),
 * deleted, and folders renamed.
 */
public class PanelMacroCommands extends ArticFlatPanel {

	public PanelTreeFolders panelTreeFolders;

	private final DefaultListModel<DeviceMacro> listModel = new DefaultListModel<>();
	private final JList<DeviceMacro> listMacros = new JList<>(listModel);
	private final FlatTabbedPane tabbedPaneMacros = new FlatTabbedPane();
	private final FlatButton buttonNew, buttonSave, buttonDelete, buttonRenameFolder;
	private String selectedFolder = "";
	private boolean isEditing = false;

	public PanelMacroCommands() {
		panelTreeFolders = new PanelTreeFolders(Shared.getMessage("Macros"));
		panelTreeFolders.addListener(ArticSwingUtils.getTreeListenerSelected(listObjects -> {
			if (listObjects.size() > 0 && listObjects.get(0) instanceof PanelTreeFolders.MyFolder) {
				selectedFolder = ((PanelTreeFolders.MyFolder) listObjects.get(0)).getPath();
				reloadMacros();
			}
		}));

		listMacros.setCellRenderer((list, macro, index, isSelected, hasFocus) -> {
			javax.swing.JLabel label = new javax.swing.JLabel(macro.name);
			label.setOpaque(isSelected);
			label.setBackground(list.getSelectionBackground());
			return label;
		});
		listMacros.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1 && listMacros.getSelectedValue() != null) {
					openMacro(listMacros.getSelectedValue());
				}
			}
		});

		buttonNew = getButton("&New macro", "data/art.client/icons/24x24/add.png", this::newMacro);
		buttonSave = getButton("&Save", "data/art.client/icons/24x24/disk3.png", this::saveMacro);
		buttonDelete = getButton("&Delete", "data/art.client/icons/24x24/delete.png", this::deleteMacros);
		buttonRenameFolder = getButton("Rename folder", "data/art.client/icons/24x24/edit45.png", this::renameFolder);

		ArticFlatPanel panelButtons = new ArticFlatPanel();
		panelButtons.setLayout(new GridLayout(2, 2));
		panelButtons.add(buttonNew);
		panelButtons.add(buttonSave);
		panelButtons.add(buttonDelete);
		panelButtons.add(buttonRenameFolder);
		panelButtons.setPreferredSize(new Dimension(0, 56));

		ArticFlatPanel panelLeft = new ArticFlatPanel();
		panelLeft.setLayout(new BorderLayout());
		panelLeft.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelTreeFolders, new JScrollPane(listMacros)), BorderLayout.CENTER);
		panelLeft.add(panelButtons, BorderLayout.SOUTH);
		panelLeft.setPreferredSize(new Dimension(300, 0));

		this.setLayout(new BorderLayout());
		this.add(panelLeft, BorderLayout.WEST);
		this.add(tabbedPaneMacros, BorderLayout.CENTER);

		edit(false);
		reload();
	}

	private FlatButton getButton(String text, String icon, Runnable action) {
		FlatButton button = new FlatButton(Shared.getMessage(text));
		button.setIcon(Resources.getResourceURL(icon));
		button.addActionListener(evt -> action.run());
		return button;
	}

	@Override
	public void reload() {
		try {
			panelTreeFolders.reload(InvokesTransactions.getMacroFolders());
		} catch (Exception e) {
			showError(e);
		}
		reloadMacros();
	}

	private void reloadMacros() {
		listModel.clear();
		try {
			for (DeviceMacro macro : InvokesTransactions.getMacrosSummary(selectedFolder)) {
				listModel.addElement(macro);
			}
		} catch (Exception e) {
			showError(e);
		}
	}

	private void openMacro(DeviceMacro summary) {
		try {
			DeviceMacro macro = InvokesTransactions.getMacro(summary.name, summary.folder);
			addMacroTab(macro);
		} catch (Exception e) {
			showError(e);
		}
	}

	private void addMacroTab(DeviceMacro macro) {
		PanelMacroSelected panelMacroSelected = new PanelMacroSelected(this, macro, DeviceCommandsWorker.newTableResults(), new FlatTabbedPane());
		panelMacroSelected.setBackupMacro(Serialization.clone(macro));
		panelMacroSelected.setEditMode(isEditing);
		tabbedPaneMacros.addTabClose(macro.name, panelMacroSelected);
		tabbedPaneMacros.setSelectedIndex(tabbedPaneMacros.getTabCount() - 1);
	}

	private PanelMacroSelected getSelectedMacroPanel() {
		Component component = tabbedPaneMacros.getSelectedComponent();
		return component instanceof PanelMacroSelected ? (PanelMacroSelected) component : null;
	}

	private void newMacro() {
		String name = JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Macro name"));
		if (name == null || name.trim().isEmpty()) {
			return;
		}
		DeviceMacro macro = new DeviceMacro();
		macro.name = name.trim();
		macro.folder = selectedFolder;
		addMacroTab(macro);
	}

	private void saveMacro() {
		PanelMacroSelected panel = getSelectedMacroPanel();
		if (panel == null) {
			return;
		}
		DeviceMacro macro = panel.getMacro();
		if (macro.name == null || macro.name.trim().isEmpty()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("The macro needs a name"), FlatToast.WARNING_TOAST);
			return;
		}
		try {
			macro.modificationDate = System.currentTimeMillis();
			if (InvokesTransactions.addMacro(macro)) {
				// a macro stored under another name or folder is replaced, once the new one is stored
				if (panel.nameOrFolderChanged()) {
					InvokesTransactions.removeMacro(new DeviceMacro[] { panel.getBackupMacro() });
				}
				panel.setBackupMacro(Serialization.clone(macro));
				FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Macro saved"), FlatToast.INFORMATION_TOAST);
			} else {
				FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Macro not saved"), FlatToast.ERROR_TOAST);
			}
		} catch (Exception e) {
			showError(e);
		}
		reload();
	}

	private void deleteMacros() {
		List<DeviceMacro> lSelected = listMacros.getSelectedValuesList();
		if (lSelected.isEmpty()) {
			return;
		}
		int answer = FlatDialog.showDialog(null, Shared.getMessage("Confirmation"), Shared.getMessage("Do you want to delete the selected macros?"), true, FlatDialog.QUESTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			InvokesTransactions.removeMacro(lSelected.toArray(new DeviceMacro[0]));
		} catch (Exception e) {
			showError(e);
		}
		reload();
	}

	private void renameFolder() {
		if (selectedFolder.isEmpty()) {
			return;
		}
		String newFolder = JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(this), Shared.getMessage("New folder"), selectedFolder);
		if (newFolder == null || newFolder.trim().isEmpty()) {
			return;
		}
		try {
			if (InvokesTransactions.renameMacroFolder(selectedFolder, newFolder.trim())) {
				selectedFolder = newFolder.trim();
			}
		} catch (Exception e) {
			showError(e);
		}
		reload();
	}

	private void showError(Exception e) {
		FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
	}

	@Override
	public void edit(boolean value) {
		isEditing = value;
		buttonNew.setEnabled(value);
		buttonSave.setEnabled(value);
		buttonDelete.setEnabled(value);
		buttonRenameFolder.setEnabled(value);
		for (int i = 0; i < tabbedPaneMacros.getTabCount(); i++) {
			if (tabbedPaneMacros.getComponentAt(i) instanceof PanelMacroSelected) {
				((PanelMacroSelected) tabbedPaneMacros.getComponentAt(i)).setEditMode(value);
			}
		}
	}

	@Override
	public void timer() {
		PanelMacroSelected panel = getSelectedMacroPanel();
		if (panel != null) {
			panel.timer();
		}
	}

	@Override
	public void selection() {
		PanelMacroSelected panel = getSelectedMacroPanel();
		if (panel != null) {
			panel.selection();
		}
	}
}
