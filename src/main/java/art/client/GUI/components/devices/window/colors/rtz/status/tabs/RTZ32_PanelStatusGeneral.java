/*
 * Shows an RTZ32 traffic controller's live state in a titled panel with "Status" and "Information"
 * tabs, plus a "Pendings" tab that appears only while the controller reports pending changes.
 * initialise() builds the input tables and registers one refresh callback per table in
 * lReloadBeans. timer() calls reload(), which does nothing unless the device or its realtime data
 * carries a newer timestamp than the last one applied. When there is newer data, it wraps the
 * controller in a status bean and passes that bean to every callback. It then refreshes the
 * junction-table list and rebuilds or removes the pendings tab.
 */
package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Pendings_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Status_Bean;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class RTZ32_PanelStatusGeneral extends AbstractGenericDevicePanel<RTZ32_Controller> {

	/**
	 * Device timestamp from the last refresh reload() applied; it starts at 0, so the first reload
	 * with any positive timestamp refreshes.
	 */
	private long lastUpdateTimestamp;
	/**
	 * Same as lastUpdateTimestamp but for the realtime part of the device, which reload() tracks
	 * on its own.
	 */
	private long lastRealtimeUpdateTimestamp;

	/**
	 * List of the controller's junction tables (name and timestamp), rebuilt in reload() only when
	 * its content changes.
	 */
	private FlatTableVerticalFilter flatTableJunctionTables;

	/**
	 * Callbacks that copy fields from a fresh RTZ32_Status_Bean into a table; reload() runs them
	 * in order of registration.
	 */
	private List<Consumer<RTZ32_Status_Bean>> lReloadBeans;
	/**
	 * Holder for the pendings table; reload() swaps its content rather than making a new tab each
	 * time.
	 */
	private ArticFlatPanel panelPendings;
	/**
	 * Holds two fixed tabs (indexes 0 and 1); a third "Pendings" tab at index 2 comes and goes in
	 * reload().
	 */
	private FlatTabbedPane tabbedPaneStatus;

	public RTZ32_PanelStatusGeneral(RTZ32_Controller device) {
		super(device);
	}

	/**
	 * Builds the widgets and refresh callbacks once; it must run before reload(), which uses
	 * lReloadBeans, flatTableJunctionTables, panelPendings and tabbedPaneStatus.
	 */
	@Override
	protected void initialise() {

		panelPendings = new ArticFlatPanel();

		lReloadBeans = new ArrayList<>();

		tabbedPaneStatus = new FlatTabbedPane();

		FlatTableInput tableInputState = new FlatTableInput(200);

		// The localized labels added here are also the keys used by setValue in the callbacks, so
		// a label changed in one place must be changed in the other.
		tableInputState.addTextField(Shared.getMessage("Controller status"), 24);
		tableInputState.addTextField(Shared.getMessage("Plan"), 24);
		tableInputState.addTextField(Shared.getMessage("Cycle"), 24);
		tableInputState.addTextField(Shared.getMessage("Offset"), 24);

		tableInputState.addTextField(Shared.getMessage("Control mode"), 24);
		tableInputState.addCheckBox(Shared.getMessage("Synchronized"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);

		tableInputState.addTextField(Shared.getMessage("Trolley state"), 24);
		tableInputState.addTextField(Shared.getMessage("Recording state"), 24);

		tableInputState.addTextField(Shared.getMessage("Inh demands"), 24);

		// While the device is in one of the listed statuses, every field reads "Unknown" rather
		// than keeping stale values.
		lReloadBeans.add(bean -> {
			// Status codes 7, 8 and 5 mean no reliable state is available
			if (getDevice().getDeviceStatus().status != DeviceStatus.STATUS_OFFLINE &&
					getDevice().getDeviceStatus().status != DeviceStatus.STATUS_NOT_CONNECTED &&
					getDevice().getDeviceStatus().status != DeviceStatus.STATUS_DISABLED) {
				tableInputState.setValue(Shared.getMessage("Controller status"), bean.getState());
				tableInputState.setValue(Shared.getMessage("Plan"), bean.getPlan());
				tableInputState.setValue(Shared.getMessage("Cycle"), bean.getCycle());
				tableInputState.setValue(Shared.getMessage("Offset"), bean.getOffset());

				tableInputState.setValue(Shared.getMessage("Control mode"), bean.getControlMode());
				// The bean gives synchronisation as text, so it becomes a checkbox value by
				// comparing it with the localized "Yes"; any other text gives false.
				tableInputState.setValue(Shared.getMessage("Synchronized"), bean.getSynchroState().equals(Shared.getMessage("Yes")));

				tableInputState.setValue(Shared.getMessage("Trolley state"), bean.getTrolleyState());
				tableInputState.setValue(Shared.getMessage("Recording state"), bean.getRecordingState());

				tableInputState.setValue(Shared.getMessage("Inh demands"), bean.getInhDemands());
			} else {
				tableInputState.setValue(Shared.getMessage("Controller status"), Shared.getMessage("Unknown"));
				tableInputState.setValue(Shared.getMessage("Plan"), Shared.getMessage("Unknown"));
				tableInputState.setValue(Shared.getMessage("Cycle"), Shared.getMessage("Unknown"));
				tableInputState.setValue(Shared.getMessage("Offset"), Shared.getMessage("Unknown"));

				tableInputState.setValue(Shared.getMessage("Control mode"), Shared.getMessage("Unknown"));
				tableInputState.setValue(Shared.getMessage("Synchronized"), false);

				tableInputState.setValue(Shared.getMessage("Trolley state"), Shared.getMessage("Unknown"));
				tableInputState.setValue(Shared.getMessage("Recording state"), Shared.getMessage("Unknown"));

				tableInputState.setValue(Shared.getMessage("Inh demands"), Shared.getMessage("Unknown"));

				// Clears the realtime RTZ32 data whenever the device has no usable state, so later
				// reads do not pick up data from before the link dropped.
				getDevice().getDeviceRealtime().rtz32 = null;
			}
		});

		FlatTableInput tableInputInformation = new FlatTableInput(200);

		tableInputInformation.addTextField(Shared.getMessage("Controller type"), 24);
		tableInputInformation.addTextField(Shared.getMessage("IP"), 24);
		tableInputInformation.addTextField(Shared.getMessage("Port"), 24);
		tableInputInformation.addTextField(Shared.getMessage("Synchronism type"), 24);
		tableInputInformation.addTextField(Shared.getMessage("Synchronism mode"), 24);

		tableInputInformation.addTextField(Shared.getMessage("Detectors"), 24);

		tableInputInformation.addTextField(Shared.getMessage("Firmware version"), 24);

		// Unlike the status callback, this one fills its fields whatever the device status is.
		lReloadBeans.add(bean -> {
			tableInputInformation.setValue(Shared.getMessage("Controller type"), bean.getControllerT());
			tableInputInformation.setValue(Shared.getMessage("IP"), bean.getIp());
			tableInputInformation.setValue(Shared.getMessage("Port"), bean.getPort());
			tableInputInformation.setValue(Shared.getMessage("Synchronism type"), bean.getSynchroType());
			tableInputInformation.setValue(Shared.getMessage("Synchronism mode"), bean.getSynchroMode());
			tableInputInformation.setValue(Shared.getMessage("Detectors"), bean.getDetectors());
			tableInputInformation.setValue(Shared.getMessage("Firmware version"), bean.getFirmwareVersion());
		});

		flatTableJunctionTables = getTableJunctions();

		// Stops users from renaming tabs; the tab titles stay the localized names.
		tabbedPaneStatus.allowTitleChange(false);
		tabbedPaneStatus.addTab(Shared.getMessage("Status"), tableInputState.getScrollPane());
		tabbedPaneStatus.addTab(Shared.getMessage("Information"), tableInputInformation.getScrollPane());

		this.setLayout(new BorderLayout());

		this.add(ArticSwingUtils.getPanelWithBorders(
				new FlatTitle(Shared.getMessage("Controller"), 26), ArticSwingUtils.Border.EMPTY), BorderLayout.NORTH);

		this.add(
				ArticSwingUtils.getPanelWithBorders(tabbedPaneStatus, ArticSwingUtils.Border.TOP_BOTTOM), BorderLayout.CENTER);
	}

	/**
	 * Runs on every timer tick but returns almost at once unless either timestamp has moved, and
	 * any exception is swallowed so a bad update leaves the last shown values in place.
	 */
	@Override
	public void reload() {

		try {

			if (getDevice().getLastTimestampUpdate() > lastUpdateTimestamp || getDevice().getDeviceRealtime().lastTimestampUpdate > lastRealtimeUpdateTimestamp) {

				RTZ32_Status_Bean bean = new RTZ32_Status_Bean(getDevice());

				// Each callback gets its own try, so one callback failing does not stop the ones
				// after it.
				lReloadBeans.forEach(b -> {

					try { b.accept(bean); } catch (Exception e) { }
				});

				// The timestamps are stored only after the callbacks have run, so the next tick
				// skips this same data.
				lastUpdateTimestamp = getDevice().getLastTimestampUpdate();
				if (getDevice().getDeviceRealtime() != null)
					lastRealtimeUpdateTimestamp = getDevice().getDeviceRealtime().lastTimestampUpdate;

				try {

					// The table rows are replaced only when the serialized content differs from
					// what is shown; if the status has no table map, the exception is caught and
					// the list is left as it is.
					List<Object> lStatusTables = Arrays.asList(bean.getController().getDeviceStatus().rtz32.tables.values().toArray());
					List<Object> lCurrentTables = Arrays.asList(flatTableJunctionTables.getData());
					if (!Serialization.equals(lStatusTables, lCurrentTables)) {
						flatTableJunctionTables.tableData.setData(lStatusTables);
						flatTableJunctionTables.repaint();
					}
				} catch (Exception e) { }

				// The pendings table is rebuilt from scratch on every refresh, so rows for
				// pendings that have cleared drop out.
				Optional<FlatTableInput> tableOpt = getTablePendings();
				if (tableOpt.isPresent()) {
					panelPendings.removeAll();
					panelPendings.setCenterComponent(tableOpt.get().getScrollPane());

					panelPendings.revalidate();
					panelPendings.repaint();

					// With tabs Status and Information present the count is 2, so the first table
					// with pendings adds Pendings as tab 3; later refreshes see 3 and only swap
					// the panel content.
					if (tabbedPaneStatus.getTabCount() != 3)
						tabbedPaneStatus.addTab(Shared.getMessage("Pendings"), panelPendings);
				} else {
					// Index 2 is the Pendings tab, since it is only ever added after the two fixed
					// tabs.
					if (tabbedPaneStatus.getTabCount() == 3) tabbedPaneStatus.removeTabAt(2);
				}
			}
		} catch (Exception e) { }
	}

	/**
	 * Builds a read-only, single-selection list sorted ascending by name; the Name column reads
	 * the "number" property and shows it through MyTableNameRender.
	 */
	private FlatTableVerticalFilter getTableJunctions() {

		FlatTableVerticalFilter tableTables = new FlatTableVerticalFilter();

		// Width fractions 0.65 and 0.35 split the row between name and timestamp and sum to 1.
		tableTables.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "number", 0.65f, false, true, SwingConstants.LEFT));
		tableTables.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.35f, false, true, SwingConstants.LEFT));

		tableTables.initialise();

		tableTables.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		tableTables.tableData.properties.sortAscendent = true;

		tableTables.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		tableTables.setMinimumSize(new Dimension(0, 0));

		tableTables.setEditable(false);
		tableTables.allowEditing(false);

		// The renderer is bound by the localized column title, which has to match the title given
		// to the Name column above.
		tableTables.setFlatCellRender(Shared.getMessage("Name"), new MyTableNameRender(tableTables));

		return tableTables;
	}

	private String getTableName(Object table) {

		return "";
	}

	/**
	 * Periodic hook; the timestamp check inside reload() keeps ticks cheap when nothing has
	 * changed.
	 */
	@Override
	public void timer() {

		reload();
	}

	@Override
	public void edit(boolean value) { }

	/**
	 * Returns a table only when the controller reports pendings; with none, or on any exception,
	 * it returns empty, and reload() then removes the Pendings tab.
	 */
	public Optional<FlatTableInput> getTablePendings() {

		Optional<FlatTableInput> output = Optional.empty();

		try {

			if (!getDevice().getDeviceStatus().rtz32.hasPendings()) return output;

			RTZ32_Pendings_Bean bean = new RTZ32_Pendings_Bean(getDevice());

			FlatTableInput tableInput = new FlatTableInput(200);

			// Each kind of pending adds its rows only if that entry is non-null. For example, with
			// only plan set, the table holds just the "Distribution" title and its Number and
			// Offset rows.
			if (getDevice().getDeviceStatus().rtz32.pendings.control != null) {
				tableInput.addTextField(Shared.getMessage("Control"));
				tableInput.setValue(Shared.getMessage("Control"), bean.getPendingControl());
			}
			if (getDevice().getDeviceStatus().rtz32.pendings.colorsMode != null) {
				tableInput.addTextField(Shared.getMessage("Colors mode"));
				tableInput.setValue(Shared.getMessage("Colors mode"), bean.getPendingColorsMode());
			}
			if (getDevice().getDeviceStatus().rtz32.pendings.centralized != null) {
				tableInput.addCheckBox(Shared.getMessage("Centralized"), Shared.getMessage("Yes"), Shared.getMessage("No"));
				tableInput.setValue(Shared.getMessage("Centralized"), getDevice().getDeviceStatus().rtz32.pendings.centralized.centralized);
			}
			if (getDevice().getDeviceStatus().rtz32.pendings.computerMode != null) {
				// Computer mode is shown as its own titled group because it carries five values:
				// synchronism, the two actuation flags and two kinds of demands.
				tableInput.addTitle(Shared.getMessage("Operating mode"));

				tableInput.addTextField(Shared.getMessage("Synchronism"));
				tableInput.addCheckBox(Shared.getMessage("Semiactuated"), Shared.getMessage("Yes"), Shared.getMessage("No"));
				tableInput.addCheckBox(Shared.getMessage("Actuated"), Shared.getMessage("Yes"), Shared.getMessage("No"));

				tableInput.addTextField(Shared.getMessage("Trolley demands"));
				tableInput.addTextField(Shared.getMessage("Bus demands"));

				tableInput.setValue(Shared.getMessage("Synchronism"), bean.getPendingComputerModeSynchro());
				tableInput.setValue(Shared.getMessage("Semiactuated"), getDevice().getDeviceStatus().rtz32.pendings.computerMode.semiactuated);
				tableInput.setValue(Shared.getMessage("Actuated"), getDevice().getDeviceStatus().rtz32.pendings.computerMode.actuated);

				tableInput.setValue(Shared.getMessage("Trolley demands"), bean.getPendingTrolleyDemands());
				tableInput.setValue(Shared.getMessage("Bus demands"), bean.getPendingComputerModeBusDemands());
			}
			if (getDevice().getDeviceStatus().rtz32.pendings.plan != null) {
				tableInput.addTitle(Shared.getMessage("Distribution"));

				tableInput.addTextField(Shared.getMessage("Number"));
				tableInput.addTextField(Shared.getMessage("Offset"));

				tableInput.setValue(Shared.getMessage("Number"), getDevice().getDeviceStatus().rtz32.pendings.plan.number);
				tableInput.setValue(Shared.getMessage("Offset"), getDevice().getDeviceStatus().rtz32.pendings.plan.offset);
			}

			tableInput.revalidate();

			// The table is built for display only and is made read-only after all values are
			// filled.
			tableInput.setEditable(false);

			output = Optional.of(tableInput);
		} catch (Exception ignored) { }

		return output;
	}

	/**
	 * Shows each junction table by name; the cell holds a number that is turned into a localized
	 * name.
	 */
	private class MyTableNameRender extends FlatCellRender {

		public MyTableNameRender(FlatTable flatTable) {
			super(flatTable);

			// Copies the table's normal and selected cell styles onto the two labels, keeping the
			// colours and fonts while forcing left alignment.
			flatLabel.getLook().font = flatTable.getLook().cellFont;
			flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
			flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
			flatLabel.getLook().horizontalAlignment = SwingConstants.LEFT;

			flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
			flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
			flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
			flatLabelSelected.getLook().horizontalAlignment = SwingConstants.LEFT;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			// One shared label per state is reused for every cell, so the label returned is only
			// valid until the next render call.
			FlatLabel labelOutput = isSelected ? flatLabelSelected : flatLabel;

			// The cell value must be an Integer key into RTZ32_Status_Table.tableNames; the name
			// found there is then passed through the message lookup.
			labelOutput.setText(Shared.getMessage(RTZ32_Status_Table.tableNames.get((Integer) value)));

			return labelOutput;
		}
	}
}
