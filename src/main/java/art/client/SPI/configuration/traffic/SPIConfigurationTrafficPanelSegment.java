/*
 * Edits one traffic segment in a Swing panel made of a form of segment fields, two lane tables for
 * the increasing and decreasing sections, a tree of ETD device lanes, and a button that sends the
 * segment through InvokesSPI. reload(Segment) stores the segment. The reload consumer then blanks
 * the form, refills it and binds each field to a property path of the segment, and both tables are
 * filled from the segment's lane lists. Edit mode, set through edit, turns the form, date pickers,
 * lane tables and buttons on or off. While it is on, double-clicking a device lane in the tree
 * writes that lane number and device identifier into every selected lane row. initialise must run
 * before reload or edit, because the consumers they call are created in getTableData.
 */
package art.client.SPI.configuration.traffic;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.FlatTreeObjects.FlatTreeObject;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.etd.Etd;
import art.library.model.transactions.gmao.spi.traffic.Segment;
import art.library.model.transactions.gmao.spi.traffic.Segment_Lanes;
import art.library.model.transactions.gmao.spi.traffic.Segment_Lanes_lane;
import art.library.model.transactions.gmao.spi.traffic.Segment_Status;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Panel for editing a traffic segment at the SPI configuration tab.
 *
 */
@SuppressWarnings("serial")
public class SPIConfigurationTrafficPanelSegment extends ArticFlatPanel {

	// <editor-fold defaultstate="collapsed" desc="Properties">
	private boolean isEditing = false;

	/**
	 * Lane tables for the two sections; both come from getTableLanes with the same three columns
	 * and start read-only.
	 */
	private FlatTableVerticalFilter tableLanesIncreasing;
	private FlatTableVerticalFilter tableLanesDecreasing;
	/**
	 * Segment being edited; null until reload(Segment) supplies one, and the handlers below write
	 * into it directly.
	 */
	private Segment segment;

	private FlatButton buttonAddDecreasingLane;
	private FlatButton buttonAddIncreasingLane;
	private FlatButton buttonUpdateSegment;

	/**
	 * Created in getTableData. The first switches the form's editability; the second blanks the
	 * form and, for a segment, refills and rebinds it.
	 */
	private Consumer<Boolean> isTableEditingConsumer;
	private Consumer<Segment> reloadTableConsumer;

	/**
	 * Start and end pickers; their timeChanged listeners write timestampStart and timestampEnd
	 * into the segment's status.
	 */
	private FlatDatePicker datePickerFrom;
	private FlatDatePicker datePickerTo;

	// </editor-fold>
	/**
	 * Create a new traffic segment configuration panel.
	 */
	public SPIConfigurationTrafficPanelSegment() {
		// initialise builds every child and sets both consumers, so the constructor leaves a
		// complete panel with no segment and the buttons disabled.
		initialise();
	}

	public void initialise() {

		ArticFlatPanel panel = new ArticFlatPanel();
		// Each of these calls also stores its lane table and add-lane button in fields used by
		// reload and edit.
		ArticFlatPanel panelLanesIncreasing = getPanelLanesIncreasing();
		ArticFlatPanel panelLanesDecreasing = getPanelLanesDecreasing();

		ArticFlatPanel panelLanes = new ArticFlatPanel();
		ArticFlatPanel panelTableLanes = new ArticFlatPanel();

		panelTableLanes.setLayout(new GridLayout(2, 1));
		panelTableLanes.add(panelLanesIncreasing.getPanelWithTitle(Shared.getMessage("Section increasing")));
		panelTableLanes.add(panelLanesDecreasing.getPanelWithTitle(Shared.getMessage("Section decreasing")));

		// ETDs.
		ArticFlatPanel panelEtdSelection = new ArticFlatPanel();
		FlatTreeObjects tree = new FlatTreeObjects(Shared.getMessage("Devices"));

		// Adds one tree entry per lane of each ETD. An entry holds the device and uses the lane
		// number as its name, which the double-click handler parses back. An ETD without device
		// information or a lane list adds no entries.
		List<Device> lDevice = Shared.model.modelDevices.getDevices(Etd.class.getName());
		List<FlatTreeObject> lTreeObject = new ArrayList<>();

		for(Device d : lDevice) {
			Etd etd = Etd.class.cast(d);
			if(etd.getDeviceInformation() != null && etd.getDeviceInformation().lLane != null) {
				etd.getDeviceInformation().lLane.forEach(lane -> lTreeObject
						.add(new FlatTreeObject(etd, etd.toString(), String.valueOf(lane.number))));
			}
		}

		tree.reload(lTreeObject);
		tree.tree.expandAll();
		// In edit mode, a double-click assigns the chosen device lane to all selected rows of both
		// tables. Example: rows 1 and 3 are selected in the increasing table and row 2 in the
		// decreasing one. Double-clicking an entry named "2" sets lane 2 and that ETD's identifier
		// on all three rows. A double-click outside edit mode does nothing.
		tree.addListener(ArticSwingUtils.getTreeListenerDoubleClick((object) -> {
			if(isEditing && object != null) {
				Device d = Device.class.cast(FlatTreeObject.class.cast(object).getObject());
				List<Object> lSelectedLane = new ArrayList<>();

				Stream.of(tableLanesIncreasing.getSelectedData()).forEach(lSelectedLane::add);
				Stream.of(tableLanesDecreasing.getSelectedData()).forEach(lSelectedLane::add);
				lSelectedLane.stream().map(Segment_Lanes_lane.class::cast)
					.peek((lane)-> {
						// The entry name is the lane-number string set when the tree was filled,
						// so Integer.valueOf recovers that number.
						lane.lane = Integer.valueOf(FlatTreeObject.class.cast(object).getName());
					})
					.forEach((lane)-> {
						lane.trafficCounter = d.getIdentifier();
					});

				// Clearing the selection stops the next double-click from reassigning these rows
				// again. The repaint shows the new lane and traffic-counter name.
				tableLanesDecreasing.clearSelection();
				tableLanesIncreasing.clearSelection();
				tableLanesDecreasing.repaint();
				tableLanesIncreasing.repaint();
			}
		}));

		panelEtdSelection.setCenterComponent(tree);
		// Width is fixed at 250 pixels; a height of 0 leaves the height to the layout.
		panelEtdSelection.setPreferredSize(new Dimension(250, 0));

		panelLanes.setCenterComponent(panelTableLanes.withLeftBorder());
		panelLanes.setWestComponent(panelEtdSelection.withRightBorder());

		panel.setNorthComponent(ArticFlatPanel.getPanelWith(getTableData()).withBottomBorder());
		panel.setCenterComponent(panelLanes.withTopAndBottomBorders());
		panel.setSouthComponent(getPanelUpdateSegment().withTopBorder());

		setCenterComponent(panel);
	}

	@Override
	public void selection() {
	}

	@Override
	public void deselection() {
	}

	/**
	 * Stores the segment and refreshes the whole panel; null empties it.
	 */
	public void reload(Segment segment) {
		setSegment(segment);
		reload();
	}

	private void setSegment(Segment segment) {
		this.segment= segment;
	}

	/**
	 * Creates the section and its list when missing, so a segment with no increasing lanes can get
	 * its first one. The button is enabled only by edit(true) with a segment present, and reload
	 * with no segment disables it, so a segment is set here.
	 */
	private void addLaneIncreasing(ActionEvent evt) {
		if(getSegment().lanesIncreasing == null) {
			getSegment().lanesIncreasing = new Segment_Lanes();
		}

		if(getSegment().lanesIncreasing.lanes == null) {
			getSegment().lanesIncreasing.lanes = new ArrayList<>();
		}

		getSegment().lanesIncreasing.lanes.add(new Segment_Lanes_lane());
		reload();
	}

	/**
	 * Same as addLaneIncreasing, for the decreasing section.
	 */
	private void addLaneDecreasing(ActionEvent evt) {
		if(getSegment().lanesDecreasing == null) {
			getSegment().lanesDecreasing = new Segment_Lanes();
		}

		if(getSegment().lanesDecreasing.lanes == null) {
			getSegment().lanesDecreasing.lanes = new ArrayList<>();
		}

		getSegment().lanesDecreasing.lanes.add(new Segment_Lanes_lane());
		reload();
	}

	@Override
	public void reload() {
		// The form is refreshed first, also for a null segment, where it is only blanked.
		reloadTableConsumer.accept(getSegment());

		if(getSegment() != null) {

			if(tableLanesIncreasing != null && getSegment().lanesIncreasing != null
					&& getSegment().lanesIncreasing.lanes != null) {
				// The table is filled from the segment's lane list; the raw List cast lets the
				// typed lane list be passed as table data.
				tableLanesIncreasing.tableData.setData((List) getSegment().lanesIncreasing.lanes);
			} else {
				tableLanesIncreasing.tableData.clearData();
			}

			if(tableLanesDecreasing != null && getSegment().lanesDecreasing != null
					&& getSegment().lanesDecreasing.lanes != null) {
				tableLanesDecreasing.tableData.setData((List) getSegment().lanesDecreasing.lanes);
			} else {
				tableLanesDecreasing.tableData.clearData();
			}


			// Reapplies the current mode so the new segment's fields and rows get the same
			// editability as before.
			edit(isEditing);
		} else {
			reloadTableConsumer.accept(null);
			tableLanesDecreasing.tableData.clearData();
			tableLanesIncreasing.tableData.clearData();

			// edit(false) overwrites isEditing, so the flag is saved and restored. Example: with
			// editing on, reload(null) disables all controls but isEditing stays true, and a later
			// reload(s) calls edit(true), which enables them again.
			boolean isEditingValue = isEditing;

			edit(false);

			isEditing = isEditingValue;
		}
		tableLanesDecreasing.repaint();
		tableLanesIncreasing.repaint();
	}

	@Override
	public void edit(boolean value) {
		// The flag is stored before the check, so edit(true) with no segment records the request
		// without enabling anything. The request takes effect at the next reload with a segment.
		isEditing = value;

		if(value && getSegment() == null) {
			return;
		}

		isTableEditingConsumer.accept(value);
		buttonUpdateSegment.setEnabled(value);

		buttonAddDecreasingLane.setEnabled(value);
		buttonAddIncreasingLane.setEnabled(value);

		tableLanesDecreasing.setEditable(value);
		tableLanesIncreasing.setEditable(value);

		// The date pickers are composite, so every inner component is switched on or off.
		ArticSwingUtils.getAllComponents(datePickerFrom).forEach(com -> com.setEnabled(value));
		ArticSwingUtils.getAllComponents(datePickerTo).forEach(com -> com.setEnabled(value));
	}

	/**
	 * Builds the form and both date pickers, creates the two consumers and returns the form in a
	 * scroll pane; initialise calls it once.
	 */
	public Component getTableData() {
		datePickerFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		datePickerFrom.addListener(datePickerFrom.new DatePickerListener() {
			@Override
			public void time(long timestamp) {
			}

			@Override
			public void search(long timestamp) {
			}

			@Override
			public void timeChanged(long timestamp) {
				// Creates the status when missing, so a start time can be set on a segment that
				// has none.
				if(getSegment().status == null) {
					getSegment().status = new Segment_Status();
				}
				getSegment().status.timestampStart = timestamp;
			}
		});
		datePickerTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		datePickerTo.addListener(datePickerFrom.new DatePickerListener() {
			@Override
			public void time(long timestamp) {
			}

			@Override
			public void search(long timestamp) {
			}

			@Override
			public void timeChanged(long timestamp) {
				if(getSegment().status == null) {
					getSegment().status = new Segment_Status();
				}
				getSegment().status.timestampEnd = timestamp;
			}
		});

		// Every later call finds a field by its translated label, so the labels here must match
		// those passed to setValue, setField and setMeasurementUnits.
		FlatTableInput tableInput = new FlatTableInput(200);

		tableInput.addNumericTextField(Shared.getMessage("Number"), 0, 0, 24);
		tableInput.addTextField(Shared.getMessage("Name"), 24);
		tableInput.addTextField(Shared.getMessage("Road"), 24);
		tableInput.addTextField(Shared.getMessage("Description"), 24);
		tableInput.addComponent(Shared.getMessage("Start"), datePickerFrom, 24);
		tableInput.addComponent(Shared.getMessage("End"), datePickerTo, 24);
		tableInput.addCheckBox(Shared.getMessage("Billable"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableInput.addNumericTextField(Shared.getMessage("Period"), 0, 0, 24);

		tableInput.addTitle(Shared.getMessage("Length"));
		tableInput.addNumericTextField(Shared.getMessage("Total"), 0, 0, 24);
		tableInput.addNumericTextField(Shared.getMessage("Payment"), 0, 0, 24);

		tableInput.addTitle(Shared.getMessage("Section names"));
		tableInput.addTextField(Shared.getMessage("Increasing"), 24);
		tableInput.addTextField(Shared.getMessage("Decreasing"), 24);

		tableInput.setMeasurementUnits(Shared.getMessage("Total"), Shared.getMessage("meters"), 80, 0);
		tableInput.setMeasurementUnits(Shared.getMessage("Payment"), Shared.getMessage("meters"), 80, 0);
		tableInput.setMeasurementUnits(Shared.getMessage("Period"), Shared.getMessage("seconds"), 80, 0);

		// Kept in fields so reload and edit can reach this form, which is local to this method.
		isTableEditingConsumer = (val) -> tableInput.setEditable(val);
		reloadTableConsumer = (segment) -> {
			tableLanesDecreasing.clearSelection();
			tableLanesIncreasing.clearSelection();

			// Each field gets a null target and a blank value. An exception on one field is
			// ignored, so the remaining fields are still reset.
			tableInput.getComponentsNames().forEach(name -> {
				try {
					tableInput.setField(name, null, "");
					tableInput.setValue(name, "");
				} catch(Exception e) {
				}
			});
			// The date pickers hold no empty date, so their text is blanked too; the timestamps the
			// segment has are shown again below.
			ArticSwingUtils.<JTextField>getComponentsOfType(datePickerFrom, JTextField.class).forEach(field -> field.setText(""));
			ArticSwingUtils.<JTextField>getComponentsOfType(datePickerTo, JTextField.class).forEach(field -> field.setText(""));

			// Values are read through getSegment(); reload passes that same segment in. Billable,
			// lengths and the section names are shown only when their holder object exists.
			if(segment != null) {
				tableInput.setValue(Shared.getMessage("Number"), getSegment().number);
				tableInput.setValue(Shared.getMessage("Name"), getSegment().name);
				tableInput.setValue(Shared.getMessage("Road"), getSegment().road);
				tableInput.setValue(Shared.getMessage("Description"), getSegment().description);
				if(getSegment().status != null) {
					tableInput.setValue(Shared.getMessage("Billable"), getSegment().status.billable);
				}
				if(getSegment().lengths != null) {
					tableInput.setValue(Shared.getMessage("Total"), getSegment().lengths.length);
					tableInput.setValue(Shared.getMessage("Payment"), getSegment().lengths.paymentLength);
				}
				tableInput.setValue(Shared.getMessage("Period"), getSegment().period);
				if(getSegment().lanesIncreasing != null) {
					tableInput.setValue(Shared.getMessage("Increasing"), getSegment().lanesIncreasing.name);
				}
				if(getSegment().lanesDecreasing != null) {
					tableInput.setValue(Shared.getMessage("Decreasing"), getSegment().lanesDecreasing.name);
				}

				// Binds each field to a property path; nested paths such as "status.billable" and
				// "lengths.length" name members of the segment's sub-objects.
				tableInput.setField(Shared.getMessage("Number"), getSegment(), "number");
				tableInput.setField(Shared.getMessage("Name"), getSegment(), "name");
				tableInput.setField(Shared.getMessage("Road"), getSegment(), "road");
				tableInput.setField(Shared.getMessage("Description"), getSegment(), "description");
				tableInput.setField(Shared.getMessage("Billable"), getSegment(), "status.billable");
				tableInput.setField(Shared.getMessage("Total"), getSegment(), "lengths.length");
				tableInput.setField(Shared.getMessage("Payment"), getSegment(), "lengths.paymentLength");
				tableInput.setField(Shared.getMessage("Period"), getSegment(), "period");
				tableInput.setField(Shared.getMessage("Increasing"), getSegment(), "lanesIncreasing.name");
				tableInput.setField(Shared.getMessage("Decreasing"), getSegment(), "lanesDecreasing.name");

				// Date pickers are set only for timestamps present; a missing one stays blank.
				if(getSegment().status != null) {
					if(getSegment().status.timestampStart != null) {
						datePickerFrom.setTimestamp(getSegment().status.timestampStart);
					}

					if(getSegment().status.timestampEnd != null) {
						datePickerTo.setTimestamp(getSegment().status.timestampEnd);
					}
				}
			}
		};

		return tableInput.getScrollPane();
	}

	private Segment getSegment() {
		return segment;
	}

	/**
	 * Builds the increasing lane table with its delete handler and add button, and stores both in
	 * fields.
	 */
	private ArticFlatPanel getPanelLanesIncreasing() {
		tableLanesIncreasing = getTableLanes();
		tableLanesIncreasing.addFlatTableListener(new FlatTableListener() {

			@Override
			public void doubleClick(Object[] objects) {
			}

			@Override
			public void selection(Object[] objects) {
			}

			@Override
			public void modified(Object object) {
			}

			@Override
			public void add(int index) {
			}

			@Override
			public void delete(Object[] objects, KeyEvent evt) {
				// Deleted rows leave both the table and the segment's lane list, so the table and
				// the list stay in agreement. A null or empty selection does nothing.
				if(objects != null && objects.length > 0) {
					Stream.of(objects).forEach(tableLanesIncreasing.tableData::removeData);
					getSegment().lanesIncreasing.lanes.removeAll(Arrays.asList(objects));
					tableLanesIncreasing.repaint();
				}
			}

			@Override
			public void button(Object source, Object[] objects) {
			}
		});

		ArticFlatPanel panel = new ArticFlatPanel();

		// Icon-only square button; it stays disabled until edit(true) runs with a segment present.
		buttonAddIncreasingLane = new FlatButton(Shared.getMessage(""));
		buttonAddIncreasingLane.setPreferredSize(new Dimension(28, 28));
		buttonAddIncreasingLane.addActionListener(this::addLaneIncreasing);
		buttonAddIncreasingLane.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonAddIncreasingLane.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_road.png"));
		buttonAddIncreasingLane.setEnabled(false);
		buttonAddIncreasingLane.revalidate();

		panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableLanesIncreasing).withRightBorder());
		panel.setEastComponent(ArticFlatPanel.getPanelWith(buttonAddIncreasingLane).withLeftBorder());

		return panel;
	}

	/**
	 * Mirror of getPanelLanesIncreasing for the decreasing section.
	 */
	private ArticFlatPanel getPanelLanesDecreasing() {
		tableLanesDecreasing = getTableLanes();
		tableLanesDecreasing.addFlatTableListener(new FlatTableListener() {

			@Override
			public void doubleClick(Object[] objects) {
			}

			@Override
			public void selection(Object[] objects) {
			}

			@Override
			public void modified(Object object) {
			}

			@Override
			public void add(int index) {
			}

			@Override
			public void delete(Object[] objects, KeyEvent evt) {
				if(objects != null && objects.length > 0) {
					Stream.of(objects).forEach(tableLanesDecreasing.tableData::removeData);
					getSegment().lanesDecreasing.lanes.removeAll(Arrays.asList(objects));
					tableLanesDecreasing.repaint();
				}
			}

			@Override
			public void button(Object source, Object[] objects) {
			}
		});

		ArticFlatPanel panel = new ArticFlatPanel();

		buttonAddDecreasingLane = new FlatButton(Shared.getMessage(""));
		buttonAddDecreasingLane.setPreferredSize(new Dimension(28, 28));
		buttonAddDecreasingLane.addActionListener(this::addLaneDecreasing);
		buttonAddDecreasingLane.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonAddDecreasingLane.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_road.png"));
		buttonAddDecreasingLane.setEnabled(false);
		buttonAddDecreasingLane.revalidate();

		panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableLanesDecreasing).withRightBorder());
		panel.setEastComponent(ArticFlatPanel.getPanelWith(buttonAddDecreasingLane).withLeftBorder());

		return panel;
	}

	private FlatTableVerticalFilter getTableLanes() {
		FlatTableVerticalFilter table = new FlatTableVerticalFilter();

		// Name and Lane read properties of each lane object; Traffic counter is produced by
		// calling this panel's getName on the row.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name",
				0.5f, true, true, 2));

		table.tableData.addTableColumn(
				TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Traffic counter"), this, "getName",
						0.3f, false, true, 2));

		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Lane"), "lane", 0.2f,
				false, true, 2));

		table.initialise();

		// Set after initialise: rows sort on the Lane column, descending because sortAscendent is
		// false.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Lane");
		table.tableData.properties.sortAscendent = false;

		// Multiple selection lets one tree double-click assign a device lane to several rows at
		// once.
		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Tables stay read-only until edit(true) runs with a segment present.
		table.setEditable(false);
		table.allowEditing(false);

		return table;
	}

	/**
	 * Turns a lane's trafficCounter into the device's display text. Any failure returns "Unknown",
	 * including a row that is not a lane and an identifier with no device, since a null device
	 * throws on toString.
	 */
	private String getName(Object obj) {
		try {

			Device device = Shared.model.modelDevices.getDevice(Segment_Lanes_lane.class.cast(obj).trafficCounter);
			return device.toString();
		} catch(Exception ex) {

			return Shared.getMessage("Unknown");
		}
	}

	private ArticFlatPanel getPanelUpdateSegment() {
		ArticFlatPanel panel = new ArticFlatPanel();

		// Update segment.
		buttonUpdateSegment = new FlatButton(Shared.getMessage("Update segment"));
		buttonUpdateSegment.setEnabled(false);
		buttonUpdateSegment.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonUpdateSegment.getLook().horizontalAlignment = SwingConstants.CENTER;
		// Sends the current segment through InvokesSPI.setSegment and reports the outcome in a
		// dialog; on failure the exception's message is shown. The parent window is cast to
		// JFrame.
		buttonUpdateSegment.addActionListener((evt) -> {
			try {
				InvokesSPI.setSegment(getSegment());
				FlatDialog.showDialog((JFrame) getParentWindow().get(), Shared.getMessage("Segment update"),
						Shared.getMessage("Segment was succesfully updated"), true, FlatDialog.INFORMATION);
			} catch(Exception ex) {
				FlatDialog.showDialog((JFrame) getParentWindow().get(), Shared.getMessage("Error updating segment"),
						ex.getMessage(), true, FlatDialog.ERROR);
			}
		});
		// A width of 0 leaves the width to the layout; the height is fixed at 32 pixels.
		buttonUpdateSegment.setPreferredSize(new Dimension(0, 32));
		buttonUpdateSegment.revalidate();

		panel.setCenterComponent(buttonUpdateSegment);

		return panel;
	}
}
