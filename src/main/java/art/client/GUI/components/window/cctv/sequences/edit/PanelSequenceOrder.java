package art.client.GUI.components.window.cctv.sequences.edit;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.cctv.camera.Camera;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * The cameras of a sequence in the order they are shown; the selected entry moves up or down or
 * is removed.
 */
public class PanelSequenceOrder extends FlatPanel {

	public FlatTableVerticalFilter tableOrder;
	/**
	 * This list is the order itself. The table is rebuilt from it after every change, and a bean's
	 * order is its index here.
	 */
	private final List<SequenceOrderBean> lBeans = new ArrayList<>();

	public PanelSequenceOrder() {
		tableOrder = new FlatTableVerticalFilter();
		tableOrder.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Order"), "getOrder", 0.1F, false, true, SwingConstants.CENTER));
		tableOrder.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Camera"), "toString", 0.3F, false, true, SwingConstants.LEFT));
		tableOrder.initialise();
		// Single selection, because moving acts on exactly one entry.
		tableOrder.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableOrder.setEditable(false);
		tableOrder.allowEditing(false);

		FlatButton buttonUp = new FlatButton(Shared.getMessage("Up"));
		buttonUp.addActionListener(evt -> move(-1));
		FlatButton buttonDown = new FlatButton(Shared.getMessage("Down"));
		buttonDown.addActionListener(evt -> move(1));
		FlatButton buttonRemove = new FlatButton(Shared.getMessage("Remove"));
		buttonRemove.addActionListener(evt -> {
			// Beans use identity equality, so when a camera appears twice only the selected entry
			// is removed.
			for (Object bean : tableOrder.getSelectedData()) {
				lBeans.remove(bean);
			}
			reload();
		});
		FlatPanel panelButtons = new FlatPanel();
		panelButtons.setLayout(new GridLayout(1, 3));
		panelButtons.add(buttonUp);
		panelButtons.add(buttonDown);
		panelButtons.add(buttonRemove);

		setLayout(new BorderLayout());
		add(tableOrder, BorderLayout.CENTER);
		add(panelButtons, BorderLayout.SOUTH);
	}

	public void setCameras(List<Camera> lCameras) {
		lBeans.clear();
		// New beans are made each time, so objects selected earlier no longer match any row.
		lCameras.forEach(camera -> lBeans.add(new SequenceOrderBean(camera, this)));
		reload();
	}

	public List<Camera> getCameras() {
		List<Camera> lCameras = new ArrayList<>();
		lBeans.forEach(bean -> lCameras.add(bean.camera));
		return lCameras;
	}

	private void move(int offset) {
		Object[] selected = tableOrder.getSelectedData();
		// Nothing happens when no entry, or more than one, is selected.
		if (selected.length != 1) {
			return;
		}
		int index = lBeans.indexOf(selected[0]);
		int target = index + offset;
		// Moves past either end are ignored. For example, with 3 entries the last one (index 2)
		// moving down gives target 3 ≥ 3, so nothing changes.
		if (index < 0 || target < 0 || target >= lBeans.size()) {
			return;
		}
		// Removing first shortens the list by one, yet inserting at target still swaps the entry
		// with its neighbour. Index 1 moving down is removed, then inserted at 2, after the entry
		// that followed it.
		lBeans.add(target, lBeans.remove(index));
		reload();
		// The moved bean is selected again so repeated clicks keep moving the same entry.
		tableOrder.setSelectedObjects(new Object[] { selected[0] });
	}

	private void reload() {
		tableOrder.tableData.clearData();
		lBeans.forEach(bean -> tableOrder.tableData.addData(bean));
		tableOrder.repaint();
	}

	/**
	 * A camera of the sequence; its order is its position, counted from 1.
	 */
	public static class SequenceOrderBean {
		public final Camera camera;
		private final PanelSequenceOrder panel;

		public SequenceOrderBean(Camera camera, PanelSequenceOrder panel) {
			this.camera = camera;
			this.panel = panel;
		}

		public int getOrder() {
			// The position is found by identity each time it is read, so it follows moves. The
			// third bean gives 3, and a bean no longer in the list gives 0.
			return panel.lBeans.indexOf(this) + 1;
		}

		@Override
		public String toString() {
			return camera.toString();
		}
	}
}
