/*
 * Shows and edits an RTZ32 controller's information in a Swing panel. An upper table holds type,
 * mode, polling and connection settings, and a lower table holds four trolley-line combos.
 * initialise builds both tables and stores lambdas that reload or toggle editing of them, so it
 * must run before reload or edit. reload passes either the information given to
 * reload(information) or the device's own information to reloadTableInformation. That method fills
 * the cells, binds them back to the information object and selects the stored trolley lines. The
 * trolley table is shown only while mode value 2 is chosen.
 */
package art.client.GUI.components.devices.window.colors.rtz.information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Line;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_ControllerInformation_Connection;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RTZ32_PanelInformation extends AbstractGenericDevicePanel<RTZ32_Controller> {

	/**
	 * Holds the trolley table; hidden or shown according to the selected mode.
	 */
	private ArticFlatPanel	panelTrolleyLines;
	private FlatTableInput	tableInputTrolleyLines;
	/**
	 * Combos kept as fields so reload can pick one by its index 0 to 3 in information.lines.
	 */
	private FlatComboBox	comboTw1;
	private FlatComboBox	comboTw2;
	private FlatComboBox	comboTw3;
	private FlatComboBox	comboTw4;

	/**
	 * Each mode pairs a label key with the numeric value stored in information.mode; the order of
	 * values() is the order shown in the Mode combo.
	 */
	enum CONTROLLER_MODE {
		MODE_UNKNOWN("Unknown", 0),
		MODE_CENTRALIZED("Centralized", 1),
		MODE_CENTRALIZED_TROLLEY("Centrallized trolley", 2),
		MODE_CENTRALIZED_MASTER("Master", 3),
		MODE_CENTRALIZED_SLAVE("Slave", 4),
		MODE_CENTRALIZED_MASTER_SLAVE("Master slave", 5),
		MODE_NON_CENTRALIZED("Non Centralized", 6);

		/** Used to display on the combobox */
		final public String	modeString;
		/** Used as value on communication */
		final public int	modeValue;

		private CONTROLLER_MODE(String modeString, int modeValue) {
			this.modeString = modeString;
			this.modeValue = modeValue;
		}

		@Override
		public String toString() {
			// The combo displays this translated label, not the constant name.
			return Shared.getMessage(modeString);
		}

		/**
		 * Mode values are distinct, so at most one constant matches; any value outside 0 to 6,
		 * such as 7, gives an empty Optional.
		 */
		public static Optional<CONTROLLER_MODE> getControllerModeOpt(int controllerMode) {
			return Stream.of(values()).filter(ctr -> ctr.modeValue == controllerMode).findAny();
		}
	}

	/**
	 * Set in initialise so that reload can reach the detail table, which is a local variable there
	 * and not a field.
	 */
	private Consumer<RTZ32_ControllerInformation>	reloadTableInformation;
	private Consumer<Boolean>						editTableInformation;
	private Consumer<Boolean>						editTableTrolley;

	/**
	 * When non-null it takes precedence over the device's own information; null means reload reads
	 * device.getDeviceInformation().
	 */
	private RTZ32_ControllerInformation information = null;

	public RTZ32_PanelInformation(RTZ32_Controller device) {
		super(device);
	}

	@Override
	protected void initialise() {

		/* Create the table to edit the informations */
		final String[] lAllowedTypes = new String[] { "RTZ", "RMZ", "RMS" };

		final FlatTableInput tableInputInformation = new FlatTableInput(200);

		/* Controller */
		tableInputInformation.addTitle(Shared.getMessage("Detailed information"), 26);
		tableInputInformation.addComboBox(Shared.getMessage("Type"), lAllowedTypes, 24);
		tableInputInformation.addComboBox(Shared.getMessage("Mode"), CONTROLLER_MODE.values(), 24);
		tableInputInformation.addNumericTextField(Shared.getMessage("Polling"), 0D, 0D, 24);

		/* Connection */
		tableInputInformation.addTitle(Shared.getMessage("Connection"));
		tableInputInformation.addTextField(Shared.getMessage("Address"), 24);
		// Both ports are limited to 0 through 65500.
		tableInputInformation.addNumericTextField(Shared.getMessage("Data port"), 0D, 65500D, 24);
		tableInputInformation.addNumericTextField(Shared.getMessage("Control port"), 0D, 65500D, 24);
		tableInputInformation.addNumericTextField(Shared.getMessage("Connection timeout"), 0D, 0D, 24);
		tableInputInformation.addNumericTextField(Shared.getMessage("Read timeout"), 0D, 0D, 24);

		tableInputInformation.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("Seconds"), 100, 2);
		tableInputInformation.setMeasurementUnits(Shared.getMessage("Connection timeout"), Shared.getMessage("ms"), 100, 2);
		tableInputInformation.setMeasurementUnits(Shared.getMessage("Read timeout"), Shared.getMessage("ms"), 100, 2);

		// The lambda captures the local table, so it stays reachable after initialise returns.
		reloadTableInformation = information -> reloadTableInformation(tableInputInformation, information);
		editTableInformation = tableInputInformation::setEditable;

		panelTrolleyLines = new ArticFlatPanel();
		tableInputTrolleyLines = new FlatTableInput(200);
		// Each combo gets its own list from a separate call, so the four hold distinct wrapper
		// objects.
		tableInputTrolleyLines.addComboBox(Shared.getMessage("Tw1"), getTrolleyLines());
		tableInputTrolleyLines.addComboBox(Shared.getMessage("Tw2"), getTrolleyLines());
		tableInputTrolleyLines.addComboBox(Shared.getMessage("Tw3"), getTrolleyLines());
		tableInputTrolleyLines.addComboBox(Shared.getMessage("Tw4"), getTrolleyLines());
		// Looked up by the same translated label used when adding, so the labels must stay
		// identical.
		comboTw1 = (FlatComboBox) tableInputTrolleyLines.getComponentValue(Shared.getMessage("Tw1"));
		comboTw2 = (FlatComboBox) tableInputTrolleyLines.getComponentValue(Shared.getMessage("Tw2"));
		comboTw3 = (FlatComboBox) tableInputTrolleyLines.getComponentValue(Shared.getMessage("Tw3"));
		comboTw4 = (FlatComboBox) tableInputTrolleyLines.getComponentValue(Shared.getMessage("Tw4"));
		editTableTrolley = tableInputTrolleyLines::setEditable;

		panelTrolleyLines.setCenterComponent(tableInputTrolleyLines.getScrollPane());

		/* Add the new panels */
		setLayout(new BorderLayout());
		// Detail table goes NORTH and the trolley panel CENTER, so the trolley table takes the
		// remaining height.
		add(ArticFlatPanel.getPanelWith(tableInputInformation.getScrollPane()).withBottomBorder(), BorderLayout.NORTH);
		add(panelTrolleyLines.withTopBorder(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * Builds the combo items: a blank placeholder first, then the lines of the first RTZ32_Area
	 * device, each wrapped for display.
	 */
	private List<MyTWLineWrapper> getTrolleyLines() {
		List<RTZ32_AreaConfiguration_Trolley_Line> lines = new ArrayList<>();

		/* First add an "empty element" to the list */
		final RTZ32_AreaConfiguration_Trolley_Line emptyLine = new RTZ32_AreaConfiguration_Trolley_Line();
		// A negative number makes the wrapper show an empty string, so index 0 of every combo
		// reads as blank.
		emptyLine.number = -1;
		emptyLine.name = "";
		lines.add(emptyLine);

		/* Get existing trolley lines */
		try {
			// Only the first registered device of this class is read.
			final RTZ32_Area area = (RTZ32_Area) Shared.model.modelDevices.getDevices(RTZ32_Area.class.getName()).get(0);
			// The configured lines follow the empty placeholder; when no area is found or its
			// configuration access throws, the combos hold just the blank entry.
			lines.addAll(area.getDeviceConfiguration().trolley.lines);
		} catch (Exception exception) {
			/* */
		}

		/* Return the wrapped list */
		return lines.stream().map(trolleyLine -> new MyTWLineWrapper(trolleyLine)).collect(Collectors.toList());
	}

	/**
	 * Writes the information into the table, binds the cells and the mode combo back to it, and
	 * selects stored trolley lines; a null information only blanks the cells and hides the trolley
	 * panel.
	 */
	private void reloadTableInformation(FlatTableInput table, RTZ32_ControllerInformation information) {

		/* Update the trolley lines panel */
		panelTrolleyLines.setVisible(information != null && information.mode == 2);

		// Adds an empty connection so its fields can still be bound; from here connectionNotNull
		// is true whenever information is non-null.
		if (information != null && information.connection == null) {
			information.connection = new RTZ32_ControllerInformation_Connection();
		}

		/* Get the values of the controller information */
		final boolean informationNotNull = information != null;
		final boolean connectionNotNull = informationNotNull && information.connection != null;
		// Entry order must match the setValue calls below; Mode is absent because it is set
		// separately from the enum.
		final String[] values = new String[] {
				informationNotNull && information.type != null ? information.type : "",
				informationNotNull ? String.valueOf(information.polling) : "",

				connectionNotNull && information.connection.address != null ? information.connection.address : "",
				connectionNotNull ? String.valueOf(information.connection.dataPort) : "",
				connectionNotNull ? String.valueOf(information.connection.controlPort) : "",
				connectionNotNull ? String.valueOf(information.connection.connectionTimeout) : "",
				connectionNotNull ? String.valueOf(information.connection.readTimeout) : "" };

		/* Set the information values */
		int valuePos = 0;
		// valuePos walks the array in step: 0 type, 1 polling, 2 address, 3 data port, 4 control
		// port, 5 connection timeout, 6 read timeout.
		table.setValue(Shared.getMessage("Type"), values[valuePos++]);
		table.setValue(Shared.getMessage("Polling"), values[valuePos++]);

		/* Set the connection values */
		table.setValue(Shared.getMessage("Address"), values[valuePos++]);
		table.setValue(Shared.getMessage("Data port"), values[valuePos++]);
		table.setValue(Shared.getMessage("Control port"), values[valuePos++]);
		table.setValue(Shared.getMessage("Connection timeout"), values[valuePos++]);
		table.setValue(Shared.getMessage("Read timeout"), values[valuePos++]);

		/* Add listeners */
		if (informationNotNull) {
			// TODO Remove these addListeners and put them in the MVC pattern
			table.setField(Shared.getMessage("Type"), information, "type");
			// The field is named by a string, so renaming a field in the information class must be
			// matched here.
			table.setField(Shared.getMessage("Polling"), information, "polling");
			final FlatComboBox comboMode = (FlatComboBox) table.getComponentValue(Shared.getMessage("Mode"));
			// Drops every listener, including those from earlier reloads, so only the listener for
			// the current information stays attached.
			Stream.of(comboMode.getItemListeners()).forEach(comboMode::removeItemListener);
			// Unmatched values, such as 9, show as MODE_UNKNOWN.
			table.setValue(Shared.getMessage("Mode"), CONTROLLER_MODE.getControllerModeOpt(information.mode).orElse(CONTROLLER_MODE.MODE_UNKNOWN));
			// Added after the initial selection, so loading the current mode does not clear the
			// trolley lines.
			comboMode.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// The combo also fires a DESELECTED event for the previous item; only the new
					// selection is handled.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						final CONTROLLER_MODE mode = CONTROLLER_MODE.class.cast(e.getItem());
						// Writes the numeric value back, for example choosing Master sets mode to
						// 3.
						information.mode = mode.modeValue;
						if (CONTROLLER_MODE.MODE_CENTRALIZED_TROLLEY.equals(mode)) {
							panelTrolleyLines.setVisible(true);
						} else {
							/* Clear the trolley array */
							if (information != null) {
								// Leaving trolley mode nulls each entry but keeps the array
								// length.
								for (int i = 0; i < information.lines.length; i++)
									information.lines[i] = null;
							}
							panelTrolleyLines.setVisible(false);
						}
					}
				}
			});

			if (connectionNotNull) {
				table.setField(Shared.getMessage("Address"), information.connection, "address");
				table.setField(Shared.getMessage("Data port"), information.connection, "dataPort");
				table.setField(Shared.getMessage("Control port"), information.connection, "controlPort");
				table.setField(Shared.getMessage("Connection timeout"), information.connection, "connectionTimeout");
				table.setField(Shared.getMessage("Read timeout"), information.connection, "readTimeout");
			}

			// Entries 0 to 3 map to Tw1 to Tw4; null entries leave their combo unchanged.
			if (informationNotNull && information.lines != null) {
				for (int i = 0; i < information.lines.length; i++) {
					final RTZ32_AreaConfiguration_Trolley_Line line = information.lines[i];
					if (line != null) {
						FlatComboBox comboIndex = null;
						switch (i) {
							case 0:
								comboIndex = comboTw1;
								break;
							case 1:
								comboIndex = comboTw2;
								break;
							case 2:
								comboIndex = comboTw3;
								break;
							case 3:
								comboIndex = comboTw4;
								break;
						}

						/*
						 * Set the first value of object to be selected, "empty", when selecting
						 * another item, the new will be added
						 */
						comboIndex.setSelectedIndex(0);
						// A match needs both number and name to be equal; the last match wins, and
						// with none the blank item stays selected.
						for (final Object obj : comboIndex.listItems) {
							final MyTWLineWrapper lineWraper = (MyTWLineWrapper) obj;
							if (Objects.equals(lineWraper.getLine().number, line.number) && lineWraper.getLine().name.equals(line.name)) {
								comboIndex.setSelectedItem(obj);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Maps 1 to 6 to translated labels; any other value, including 0, gives Unknown.
	 */
	private static String getModeString(int mode) {
		switch (mode) {
			case 1:
				return Shared.getMessage("Centralized");
			case 2:
				return Shared.getMessage("Centralized Trolley");
			case 3:
				return Shared.getMessage("Centralized Master");
			case 4:
				return Shared.getMessage("Centralized Slave");
			case 5:
				return Shared.getMessage("Centralized Master-Slave");
			case 6:
				return Shared.getMessage("Non Centralized");
			default:
				return Shared.getMessage("Unknown");
		}
	}

	/**
	 * Stores an override and refreshes; passing null returns to the device's own information.
	 */
	public void reload(RTZ32_ControllerInformation information) {
		this.information = information;
		reload();
	}

	@Override
	public void reload() {
		reloadTableInformation.accept(information != null ? information : device.getDeviceInformation());
	}

	/**
	 * Does nothing on timer ticks; the panel changes only through reload and edit.
	 */
	@Override
	public void timer() {

	}

	@Override
	public void edit(boolean value) {
		// Both tables are switched together, so the trolley combos follow the detail table's edit
		// state.
		editTableInformation.accept(value);
		editTableTrolley.accept(value);
	}

	/**
	 * Gives each combo item readable text while keeping the underlying line for matching in
	 * reloadTableInformation.
	 */
	private class MyTWLineWrapper {
		private final RTZ32_AreaConfiguration_Trolley_Line line;

		public MyTWLineWrapper(RTZ32_AreaConfiguration_Trolley_Line line) {
			// A null line throws NullPointerException with the translated message.
			Objects.requireNonNull(line, Shared.getMessage("Trolley cannot be null"));
			this.line = line;
		}

		@Override
		public String toString() {
			// Negative numbers, like the placeholder's -1, show blank; otherwise a line named A
			// with number 3 shows as "A (3)".
			if (line.number < 0) {
				return "";
			} else {
				return line.name + " (" + line.number + ")";
			}
		}

		public RTZ32_AreaConfiguration_Trolley_Line getLine() {
			return line;
		}
	}
}
