/*
 * Shows the server's procedures in a folder tree and edits the one selected. A click on the tree
 * reads that procedure again by name and folder, and showProcedure keeps it in `procedure` with a
 * clone in `storedProcedure`, then fills the three text fields and the steps table. The step
 * buttons change procedure.lelement in place and redraw the table through reloadSteps; the text
 * fields reach the procedure only when Save copies them in. Save and Delete call
 * InvokesTransactions and then rebuild the tree. Every button made by getEditButton is enabled or
 * disabled by edit, together with the text fields.
 */
package art.library.tutor.gui;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElement;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Procedure editor: the procedures of the server in a folder tree; the one selected shows its
 * name, folder, description and its steps (one macro each). In edit mode procedures are created,
 * their steps added, removed and ordered, and they are saved or deleted.
 */
public class WindowProcedureEditor extends ArticWindow {

	private final PanelTreeFolderObjects treeProcedures;
	private final JTextField textName = new JTextField();
	private final JTextField textFolder = new JTextField();
	private final JTextField textDescription = new JTextField();
	private final FlatTableVerticalFilter tableSteps = new FlatTableVerticalFilter();
	private final List<FlatButton> lEditButtons = new ArrayList<>();
	/**
	 * The procedure being shown and edited; the step buttons change its element list directly, and
	 * it stays null until the first procedure is shown.
	 */
	private Procedure procedure = null;
	// name and folder the procedure was read with, so a rename replaces the stored one
	private Procedure storedProcedure = null;

	public WindowProcedureEditor() {
		this(new ArrayList<>());
	}

	// the given procedures are shown first, the first one selected
	public WindowProcedureEditor(ArrayList<Procedure> lProcedure) {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/procedure.png"));
		setTitle(Shared.getMessage("Procedure editor"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		FlatToggleButton buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
		addButtonMenu(buttonReload);
		addButtonMenu(buttonEdit);
		addButtonSeparator();
		addButtonMenu(getEditButton("&New", "data/art.client/icons/24x24/add-alt-24.png", this::newProcedure),
				getEditButton("&Save", "data/art.client/icons/24x24/disk3.png", this::saveProcedure),
				getEditButton("&Delete", "data/art.client/icons/24x24/001-garbage-bin.png", this::deleteProcedure));

		treeProcedures = new PanelTreeFolderObjects(Shared.getMessage("Procedures"));
		// Only the first selected path counts, and only a Procedure object in it. A folder node or
		// an empty selection leaves the form as it is.
		treeProcedures.addListener(ArticSwingUtils.getTreeListenerSelected(listObjects -> {
			Object object = listObjects.isEmpty() ? null : ((PanelTreeFolderObjects.MyTreePathObject) listObjects.get(0)).getObject();
			if (object instanceof Procedure) {
				try {
					// The tree holds the objects of the summary call, so the procedure shown is
					// read again from the server by its name and folder.
					showProcedure(InvokesTransactions.getProcedure(((Procedure) object).name, ((Procedure) object).folder));
				} catch (Exception e) {
					FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
				}
			}
		}));
		// A height of 0 only matters for the width, because BorderLayout.WEST stretches the tree
		// to the full height.
		treeProcedures.setPreferredSize(new Dimension(300, 0));

		// The columns read the macroFolder and macroName properties of each row object; the rows
		// are the step elements themselves, added by reloadSteps.
		tableSteps.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Macro folder"), "macroFolder", 0.5f, false, true, SwingConstants.LEFT));
		tableSteps.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Macro name"), "macroName", 0.5f, false, true, SwingConstants.LEFT));
		// The table is read-only; steps change only through the step buttons below it.
		tableSteps.initialise();
		tableSteps.setEditable(false);
		tableSteps.allowEditing(false);

		FlatPanel panelFields = new FlatPanel();
		panelFields.setLayout(new GridLayout(3, 2));
		panelFields.add(new FlatLabel(Shared.getMessage("Name")));
		panelFields.add(textName);
		panelFields.add(new FlatLabel(Shared.getMessage("Folder")));
		panelFields.add(textFolder);
		panelFields.add(new FlatLabel(Shared.getMessage("Description")));
		panelFields.add(textDescription);

		FlatPanel panelStepButtons = new FlatPanel();
		panelStepButtons.setLayout(new GridLayout(1, 4));
		// The step buttons also go through getEditButton, so they are disabled outside edit mode,
		// like New, Save and Delete.
		panelStepButtons.add(getEditButton("Add step", null, this::addStep));
		panelStepButtons.add(getEditButton("Remove step", null, this::removeStep));
		panelStepButtons.add(getEditButton("Up", null, () -> moveStep(-1)));
		panelStepButtons.add(getEditButton("Down", null, () -> moveStep(1)));

		FlatPanel panelProcedure = new FlatPanel();
		panelProcedure.setLayout(new BorderLayout());
		panelProcedure.add(panelFields, BorderLayout.NORTH);
		panelProcedure.add(tableSteps, BorderLayout.CENTER);
		panelProcedure.add(panelStepButtons, BorderLayout.SOUTH);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(treeProcedures, BorderLayout.WEST);
		panel.add(panelProcedure, BorderLayout.CENTER);
		setContent(panel);

		// The window starts read-only, fills the tree, and then shows the first given procedure as
		// it was passed, without reading it again from the server.
		edit(false);
		reload();
		if (!lProcedure.isEmpty()) {
			showProcedure(lProcedure.get(0));
		}
	}

	/**
	 * Registers each button in lEditButtons so edit can switch it; a null icon leaves the button
	 * with text only.
	 */
	private FlatButton getEditButton(String text, String icon, Runnable action) {
		FlatButton button = new FlatButton(Shared.getMessage(text));
		if (icon != null) {
			button.setIcon(Resources.getResourceURL(icon));
		}
		button.addActionListener(evt -> action.run());
		lEditButtons.add(button);
		return button;
	}

	@Override
	public void reload() {
		try {
			// Each summary is placed in the tree by its folder and name. A failed call only shows
			// a toast, and the tree keeps what it showed before.
			treeProcedures.reload(Arrays.stream(InvokesTransactions.getProceduresSummary(""))
					.map(p -> new PanelTreeFolderObjects.MyTreePathObject(p, p.folder, p.name))
					.toArray(PanelTreeFolderObjects.MyTreePathObject[]::new));
			treeProcedures.tree.expandAll();
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Procedures cannot be read") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	private void showProcedure(Procedure procedure) {
		this.procedure = procedure;
		// A procedure without a name has never been stored, so there is nothing to replace or
		// delete. The clone keeps the old name and folder after Save writes new values into
		// `procedure`.
		this.storedProcedure = procedure.name == null ? null : Serialization.clone(procedure);
		textName.setText(procedure.name == null ? "" : procedure.name);
		textFolder.setText(procedure.folder == null ? "" : procedure.folder);
		textDescription.setText(procedure.description == null ? "" : procedure.description);
		reloadSteps();
	}

	/**
	 * Only ProcedureElementInformationAction elements become rows. Other element kinds stay in
	 * lelement, unseen, and are still saved.
	 */
	private void reloadSteps() {
		tableSteps.tableData.clearData();
		if (procedure != null) {
			for (ProcedureElement element : procedure.lelement) {
				if (element instanceof ProcedureElementInformationAction) {
					tableSteps.tableData.addData(element);
				}
			}
		}
		tableSteps.repaint();
	}

	private void newProcedure() {
		Procedure newProcedure = new Procedure();
		// The folder typed so far is kept for the new procedure; the name and description are
		// cleared by showProcedure.
		newProcedure.folder = textFolder.getText().trim();
		showProcedure(newProcedure);
	}

	private void addStep() {
		if (procedure == null) {
			return;
		}
		try {
			// the root folder's prefix takes in the macros of every folder, each once
			List<DeviceMacro> lMacros = Arrays.asList(InvokesTransactions.getMacrosSummary(""));
			if (lMacros.isEmpty()) {
				FlatToast.showToast(this, Shared.getMessage("There are no macros"), FlatToast.WARNING_TOAST);
				return;
			}
			// These labels run parallel to lMacros. For example, macro "Reset" in folder "Tunnel"
			// shows as "Tunnel/Reset", and the index of the chosen label picks the macro back. If
			// two labels are equal, indexOf returns the first.
			String[] lNames = lMacros.stream().map(macro -> macro.folder + "/" + macro.name).toArray(String[]::new);
			Object selected = JOptionPane.showInputDialog(this, Shared.getMessage("Macro"), Shared.getMessage("Add step"),
					JOptionPane.QUESTION_MESSAGE, null, lNames, lNames[0]);
			// A null choice means the dialog was cancelled, so no step is added.
			if (selected == null) {
				return;
			}
			DeviceMacro macro = lMacros.get(Arrays.asList(lNames).indexOf(selected));
			ProcedureElementInformationAction action = new ProcedureElementInformationAction();
			// Each new step gets its own random identifier and is added at the end of the list.
			action.identifier = UUID.randomUUID().toString();
			action.macroFolder = macro.folder;
			action.macroName = macro.name;
			procedure.lelement.add(action);
			reloadSteps();
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	private void removeStep() {
		if (procedure != null) {
			// The selected rows are the element objects from lelement, so removing them removes
			// those steps. An empty selection removes nothing.
			procedure.lelement.removeAll(Arrays.asList(tableSteps.getSelectedData()));
			reloadSteps();
		}
	}

	private void moveStep(int offset) {
		Object[] selected = tableSteps.getSelectedData();
		// Exactly one row must be selected.
		if (procedure == null || selected.length != 1) {
			return;
		}
		// The index is taken in lelement, which also counts the hidden non-action elements.
		int index = procedure.lelement.indexOf(selected[0]);
		int target = index + offset;
		// A step already at either end does not move. For example, with 3 steps and index 2, Down
		// gives target 3, which is not less than the size.
		if (index < 0 || target < 0 || target >= procedure.lelement.size()) {
			return;
		}
		// Removing first and then inserting moves one step. For example, [a,b,c] with b moved up
		// becomes [a,c] and then [b,a,c].
		procedure.lelement.add(target, procedure.lelement.remove(index));
		reloadSteps();
	}

	private void saveProcedure() {
		if (procedure == null) {
			return;
		}
		// The name is checked after trimming, so a name of spaces alone is refused and nothing is
		// sent.
		if (textName.getText().trim().isEmpty()) {
			FlatToast.showToast(this, Shared.getMessage("The procedure needs a name"), FlatToast.WARNING_TOAST);
			return;
		}
		procedure.name = textName.getText().trim();
		procedure.folder = textFolder.getText().trim();
		procedure.description = textDescription.getText().trim();
		try {
			if (InvokesTransactions.addProcedure(procedure)) {
				// a procedure stored under another name or folder is replaced, once the new one is stored
				if (storedProcedure != null && (!storedProcedure.name.equals(procedure.name) || !String.valueOf(storedProcedure.folder).equals(procedure.folder))) {
					InvokesTransactions.removeProcedure(new Procedure[] { storedProcedure });
				}
				// The new clone makes the next save compare against the name and folder just
				// stored.
				storedProcedure = Serialization.clone(procedure);
				FlatToast.showToast(this, Shared.getMessage("Procedure saved"), FlatToast.INFORMATION_TOAST);
			} else {
				FlatToast.showToast(this, Shared.getMessage("Procedure not saved"), FlatToast.ERROR_TOAST);
			}
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		// The tree is rebuilt after success and after failure alike.
		reload();
	}

	private void deleteProcedure() {
		// Delete acts on the stored copy, so edits to the name or folder that were not saved do
		// not change which procedure is removed.
		if (storedProcedure == null) {
			return;
		}
		int answer = FlatDialog.showDialog(this, Shared.getMessage("Confirmation"), Shared.getMessage("Do you want to delete the procedure") + " " + storedProcedure.name + "?", true, FlatDialog.QUESTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			InvokesTransactions.removeProcedure(new Procedure[] { storedProcedure });
			// An empty procedure clears the form after the delete.
			showProcedure(new Procedure());
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		reload();
	}

	@Override
	public void edit(boolean editable) {
		lEditButtons.forEach(button -> button.setEnabled(editable));
		textName.setEditable(editable);
		textFolder.setEditable(editable);
		textDescription.setEditable(editable);
	}

	@Override
	public void help() {
	}
}
