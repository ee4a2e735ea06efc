package art.client.GUI.components.window.cctv.sequences.sources;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.cctv.camera.Camera;

import java.awt.BorderLayout;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Table of the cameras that can be put in a sequence.
 */
public class PanelCameraSources extends FlatPanel {

	public FlatTableVerticalFilter tableCameraSource;

	public PanelCameraSources() {
		tableCameraSource = new FlatTableVerticalFilter();
		tableCameraSource.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Camera"), "toString", 0.2F, false, true, SwingConstants.LEFT));
		tableCameraSource.initialise();
		// The sort column is found by its header text. Both texts come from
		// Shared.getMessage("Camera"), so they match in any language.
		tableCameraSource.tableData.properties.sortNameColumn = Shared.getMessage("Camera");
		tableCameraSource.tableData.properties.sortAscendent = true;
		// Multiple selection lets several cameras be added to a sequence at once.
		tableCameraSource.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableCameraSource.setEditable(false);
		tableCameraSource.allowEditing(false);

		setLayout(new BorderLayout());
		add(tableCameraSource, BorderLayout.CENTER);
	}

	public void reload() {
		tableCameraSource.tableData.clearData();
		// The rows are the Camera devices themselves. The sequences window casts the selected rows
		// back to Camera.
		for (Object camera : Shared.model.modelDevices.getDevices(Camera.class.getName())) {
			tableCameraSource.tableData.addData(camera);
		}
		tableCameraSource.repaint();
	}
}
