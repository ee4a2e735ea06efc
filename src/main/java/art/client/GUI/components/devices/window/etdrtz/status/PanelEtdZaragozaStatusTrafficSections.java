package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.etd.Etd;

import java.awt.BorderLayout;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Traffic of each section of the detector.
 */
public class PanelEtdZaragozaStatusTrafficSections extends FlatPanel {

	private final Etd device;
	private final FlatTableVerticalFilter tableSections = new FlatTableVerticalFilter();

	public PanelEtdZaragozaStatusTrafficSections(Etd device) {
		this.device = device;
		// One row a section, in the order of the information.
		tableSections.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("IPM"), "ipm", 0.3f, false, true, SwingConstants.LEFT));
		tableSections.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("TOPM"), "topm", 0.35f, false, true, SwingConstants.LEFT));
		tableSections.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("QRPM"), "qrpm", 0.35f, false, true, SwingConstants.LEFT));
		// Called once all three columns have been added.
		tableSections.initialise();
		tableSections.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableSections.allowEditing(false);
		tableSections.setEditable(false);
		setLayout(new BorderLayout());
		add(tableSections, BorderLayout.CENTER);
		// Runs last, once the table is initialised and added to the panel.
		reload();
	}

	public void reload() {
		// Without a status or a section list, setData is skipped and the rows from the previous
		// reload stay.
		if (device.getDeviceStatus() != null && device.getDeviceStatus().lsection != null) {
			tableSections.tableData.setData(device.getDeviceStatus().lsection.toArray());
		}
		// The repaint happens whether or not the data changed.
		tableSections.repaint();
	}
}
