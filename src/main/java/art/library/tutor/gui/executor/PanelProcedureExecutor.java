package art.library.tutor.gui.executor;

import art.client.GUI.components.window.map.macroCommands.DeviceCommandsWorker;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElement;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Runs one procedure: its action steps are listed, "Execute" sends the macro of each step in
 * order and lists the result of every device; the run is then saved as historical.
 */
public class PanelProcedureExecutor extends FlatPanel {

	private final Procedure procedure;
	private final FlatTableVerticalFilter tableSteps = new FlatTableVerticalFilter();
	/**
	 * The table comes from DeviceCommandsWorker, so the workers created in execute can fill it
	 * with their results.
	 */
	private final FlatTableVerticalFilter tableResults = DeviceCommandsWorker.newTableResults();
	private final FlatLabel labelState = new FlatLabel("");
	private final FlatButton buttonExecute;

	public PanelProcedureExecutor(Procedure procedure) {
		this.procedure = procedure;

		tableSteps.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Macro folder"), "macroFolder", 0.5f, false, true, SwingConstants.LEFT));
		tableSteps.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Macro name"), "macroName", 0.5f, false, true, SwingConstants.LEFT));
		tableSteps.initialise();
		tableSteps.setEditable(false);
		tableSteps.allowEditing(false);
		// Only action steps are listed, taken once when the panel is built.
		for (ProcedureElement element : procedure.lelement) {
			if (element instanceof ProcedureElementInformationAction) {
				tableSteps.tableData.addData(element);
			}
		}

		buttonExecute = new FlatButton(Shared.getMessage("Execute"));
		buttonExecute.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
		buttonExecute.setPreferredSize(new Dimension(0, 30));
		// A new thread per click keeps the event thread free while the macros are sent.
		buttonExecute.addActionListener(evt -> new Thread(this::execute).start());

		FlatPanel panelTop = new FlatPanel();
		panelTop.setLayout(new BorderLayout());
		panelTop.add(new FlatLabel(" " + procedure.name + (procedure.description == null ? "" : " - " + procedure.description)), BorderLayout.NORTH);
		panelTop.add(tableSteps, BorderLayout.CENTER);
		panelTop.add(buttonExecute, BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelTop, tableResults), BorderLayout.CENTER);
		add(labelState, BorderLayout.SOUTH);
	}

	public Procedure getProcedure() {
		return procedure;
	}

	private void execute() {
		SwingUtilities.invokeLater(() -> buttonExecute.setEnabled(false));
		// Results are cleared at the start of every run.
		tableResults.tableData.clearData();
		try {
			for (ProcedureElement element : procedure.lelement) {
				if (element instanceof ProcedureElementInformationAction) {
					ProcedureElementInformationAction action = (ProcedureElementInformationAction) element;
					labelState.setText(" " + Shared.getMessage("Sending") + " " + action.macroName);
					// Each macro is read from the server at send time, by name and folder.
					DeviceMacro macro = InvokesTransactions.getMacro(action.macroName, action.macroFolder);
					// run() is called directly, so the steps go out one after another on this
					// thread.
					new DeviceCommandsWorker(macro, 50, tableResults).run();
				}
			}
			// Reached only when every step ran without an exception; the first exception skips the
			// remaining steps and the historical save.
			InvokesTransactions.saveHistoricalProcedure(procedure);
			labelState.setText(" " + Shared.getMessage("Procedure executed"));
		} catch (Exception e) {
			labelState.setText(" " + Shared.getMessage("Error") + ": " + e.getMessage());
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Procedure not executed"), FlatToast.ERROR_TOAST);
		}
		// Re-enabled after success and failure alike.
		SwingUtilities.invokeLater(() -> buttonExecute.setEnabled(true));
	}

	public void timer() {
		// Repaints the results only while the panel is on screen.
		if (isShowing()) {
			tableResults.repaint();
		}
	}
}
