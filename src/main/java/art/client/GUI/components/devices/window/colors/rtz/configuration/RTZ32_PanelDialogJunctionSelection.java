package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

/**
 * Modal choice of RTZ32 controllers. The constructor returns once the dialog is closed; on
 * Accept the selected controllers are added to the list passed in, on Cancel it is left empty.
 */
public class RTZ32_PanelDialogJunctionSelection extends JDialog
{
	private List<Device> lDevices = null;
	private FlatTable table = null;

	public RTZ32_PanelDialogJunctionSelection(JFrame parent, List<Device> lDevices)
	{
		super(parent, Shared.getMessage("Junctions"), true);
		this.lDevices = lDevices;
		initialise();
		setSize(new Dimension(500, 500));
		setLocationRelativeTo(parent);
		// setVisible comes last so that content, size and position are set first. Because the
		// dialog is modal, the call blocks until it is closed.
		setVisible(true);
	}

	private void accept()
	{
		for (Object object : table.getSelectedData())
		{
			// Selected controllers are appended to whatever the list already holds. Closing the
			// window without Accept adds nothing.
			lDevices.add((Device) object);
		}
		dispose();
	}

	private void initialise()
	{
		table = new FlatTable();
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Identifier"), "information.identifier", 0.3f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "information.name", 0.7f, false, true, 2));
		table.initialise();
		// Several rows may be chosen, including in separate ranges.
		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The sort name must equal the column title, so it uses the same translated message as the
		// Identifier column.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Identifier");
		// Every RTZ32 controller in the shared model is offered, looked up by class name.
		table.tableData.setData(Shared.model.modelDevices.getDevices(RTZ32_Controller.class.getName()));
		table.dataChanged();

		FlatButton buttonAccept = new FlatButton(Shared.getMessage("Accept"));
		buttonAccept.setPreferredSize(new Dimension(100, 24));
		buttonAccept.addActionListener(evt -> accept());
		FlatButton buttonCancel = new FlatButton(Shared.getMessage("Cancel"));
		buttonCancel.setPreferredSize(new Dimension(100, 24));
		buttonCancel.addActionListener(evt -> dispose());

		FlatPanel panelButtons = new FlatPanel();
		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panelButtons.add(buttonAccept);
		panelButtons.add(buttonCancel);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new FlatTitle(Shared.getMessage("Select the junctions"), 32), BorderLayout.NORTH);
		panel.add(table, BorderLayout.CENTER);
		panel.add(panelButtons, BorderLayout.SOUTH);
		setContentPane(panel);
	}
}
