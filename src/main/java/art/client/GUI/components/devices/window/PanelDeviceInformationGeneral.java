/*
 * Shows a device's descriptive data (number, name, group, location, road, coordinates, owner,
 * maintainer, symbol and a free-text description) in one labelled input table above a description
 * text area. The constructors build every widget in initialise and then call reload. reload writes
 * the current DeviceInformation values into the rows and ties each row to a field name of that
 * object through setField, and the symbol combo box is routed to setSymbol. Rows are looked up by
 * their translated label, so every label reload or clear uses must be added in initialise first.
 * edit switches the table and text area between read-only and editable and then reloads.
 */
package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.DeviceInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.ScrollPaneConstants;

public class PanelDeviceInformationGeneral extends FlatPanel {
	/**
	 * Key used to fetch the symbol names for this kind of device, both when the combo box is built
	 * and on every reload.
	 */
	private String deviceClassName = "";
	private DeviceInformation information = null;
	private FlatTableInput tableGeneral;
	private FlatTextAreaScrollable textAreaDescription = null;
	private String firstTitle;
	private FlatPanel panelGeneralAndService;
	private FlatPanel panelDescription;
	/**
	 * Formats latitude and longitude with at most four decimals, so 41.3851234 is shown as
	 * 41.3851.
	 */
	private DecimalFormat df;

	public PanelDeviceInformationGeneral(DeviceInformation deviceInformation, String deviceClassName) {
		this.deviceClassName = deviceClassName;
		information = deviceInformation;
		firstTitle = "General";
		initialise();
		reload(information);
	}

	public PanelDeviceInformationGeneral(DeviceInformation deviceInformation, String deviceClassName, String firstTitle) {
		this.deviceClassName = deviceClassName;
		information = deviceInformation;
		this.firstTitle = firstTitle;
		initialise();
		reload(information);
	}

	@Override
	public void timer() {
	}

	@Override
	public void edit(boolean value) {
		textAreaDescription.setEditable(value);
		tableGeneral.setEditable(value);
		tableGeneral.setEditable(value);
		reload(information);
	}

	public void reload(DeviceInformation information) {
		try {
			this.information = information;
			// With a null argument the rows keep whatever they showed before; only an exception
			// empties them.
			if (information != null) {
				tableGeneral.setValue(Shared.getMessage("Number"), information.number);
				tableGeneral.setValue(Shared.getMessage("Name"), information.name);
				tableGeneral.setValue(Shared.getMessage("Group"), information.group);
				tableGeneral.setValue(Shared.getMessage("Location"), information.location);
				tableGeneral.setValue(Shared.getMessage("Direction"), information.direction);
				tableGeneral.setValue(Shared.getMessage("Municipality"), information.municipality);
				tableGeneral.setValue(Shared.getMessage("Road"), information.road);
				tableGeneral.setValue(Shared.getMessage("Kilometric point"), information.kilometricPoint);
				tableGeneral.setValue(Shared.getMessage("Latitude"), df.format(information.latitude));
				tableGeneral.setValue(Shared.getMessage("Longitude"), df.format(information.longitude));
				tableGeneral.setValue(Shared.getMessage("Owner"), information.owner);
				tableGeneral.setValue(Shared.getMessage("Maintainer"), information.maintainer);

				textAreaDescription.setText(information.description);

				List<String> lSymbols = new ArrayList<>();
				Map<String, String> msymbolName = Shared.model.modelDevices.getSymbolsNamesMap(deviceClassName);
				// The blank first entry shifts every symbol key down by one, so combo index i
				// stands for key i-1. setSymbol reads the names list with that same offset, so the
				// list must keep the key order.
				lSymbols.add(" ");
				lSymbols.addAll(msymbolName.keySet());
				FlatComboBox comboBoxSymbols = (FlatComboBox) tableGeneral.getComponentValue(Shared.getMessage("Symbol"));
				// Strips every listener left by earlier reloads before the items are replaced.
				// setFieldIndex then attaches the current one, so repeated reloads do not stack
				// handlers.
				Stream.of(comboBoxSymbols.getActionListeners()).forEach(comboBoxSymbols::removeActionListener);
				comboBoxSymbols.setItems(lSymbols.toArray());
				// An empty or null symbol leaves the combo on whatever setItems selected. A set
				// symbol is shown by its translated name.
				if (information.symbol != null && !information.symbol.isEmpty()) {
					tableGeneral.setValue(Shared.getMessage("Symbol"), Shared.getMessage(information.symbol));
				}
				comboBoxSymbols.setFieldIndex(this, "setSymbol");

				tableGeneral.setField(Shared.getMessage("Number"), information, "number");
				tableGeneral.setField(Shared.getMessage("Name"), information, "name");
				tableGeneral.setField(Shared.getMessage("Group"), information, "group");
				tableGeneral.setField(Shared.getMessage("Location"), information, "location");
				tableGeneral.setField(Shared.getMessage("Direction"), information, "direction");
				tableGeneral.setField(Shared.getMessage("Municipality"), information, "municipality");
				tableGeneral.setField(Shared.getMessage("Road"), information, "road");
				tableGeneral.setField(Shared.getMessage("Kilometric point"), information, "kilometricPoint");
				tableGeneral.setField(Shared.getMessage("Latitude"), information, "latitude");
				tableGeneral.setField(Shared.getMessage("Longitude"), information, "longitude");
				tableGeneral.setField(Shared.getMessage("Owner"), information, "owner");
				tableGeneral.setField(Shared.getMessage("Maintainer"), information, "maintainer");

				textAreaDescription.setField(information, "description");
			}
		} catch (Exception e) {
			clear();
		}
		repaint();
	}

	// Index 0 is the blank combo entry; the rest map onto the symbol names list
	private void setSymbol(int index) {
		// For example, index 3 picks element 2 of the names list. information must already be set,
		// because both branches write into it.
		if (index == 0) {
			information.symbol = "";
		} else {
			information.symbol = Shared.model.modelDevices.getSymbolsNames(deviceClassName).get(index - 1);
		}
	}

	private void initialise() {
		df = new DecimalFormat();
		df.setMaximumFractionDigits(4);
		FlatPanel container = new FlatPanel();
		panelGeneralAndService = new FlatPanel();
		tableGeneral = new FlatTableInput(200);
		// The order of the add calls fixes the row order, and the symbol combo comes last. The
		// first-title string kept by the constructor is not used here.
		tableGeneral.addTitle(Shared.getMessage("General"), 26);
		tableGeneral.addTextField(Shared.getMessage("Number"), 24);
		tableGeneral.addTextField(Shared.getMessage("Name"), 24);
		tableGeneral.addTextField(Shared.getMessage("Group"), 24);
		tableGeneral.addTextField(Shared.getMessage("Location"), 24);
		tableGeneral.addTextField(Shared.getMessage("Direction"), 24);
		tableGeneral.addTextField(Shared.getMessage("Municipality"), 24);
		tableGeneral.addTextField(Shared.getMessage("Road"), 24);
		tableGeneral.addTextField(Shared.getMessage("Kilometric point"), 24);
		tableGeneral.addTextField(Shared.getMessage("Latitude"), 24);
		tableGeneral.addTextField(Shared.getMessage("Longitude"), 24);
		tableGeneral.addTextField(Shared.getMessage("Owner"), 24);
		tableGeneral.addTextField(Shared.getMessage("Maintainer"), 24);

		Map<String, String> msymbolName = Shared.model.modelDevices.getSymbolsNamesMap(deviceClassName);

		// The initial items are the bare keys, without the blank entry. reload replaces them with
		// the blank-prefixed list that setSymbol expects.
		tableGeneral.addComboBox(Shared.getMessage("Symbol"), msymbolName.keySet().toArray(), 24);

		// The panel starts read-only; only edit(true) makes it editable.
		tableGeneral.setEditable(false);
		tableGeneral.revalidate();

		panelGeneralAndService.setLayout(new BorderLayout());
		panelGeneralAndService.add(tableGeneral.getScrollPane(), BorderLayout.CENTER);
		panelGeneralAndService.setRaisedBorder(0, 0, 1, 0);

		panelDescription = new FlatPanel();
		textAreaDescription = new FlatTextAreaScrollable();
		textAreaDescription.setEditable(false);
		panelDescription.setLayout(new BorderLayout());
		panelDescription.add(new FlatTitle(Shared.getMessage("Description"), 26), BorderLayout.NORTH);
		panelDescription.add(textAreaDescription, BorderLayout.CENTER);

		container.setLayout(new BorderLayout());
		container.add(panelGeneralAndService, BorderLayout.NORTH);
		container.add(panelDescription, BorderLayout.CENTER);
		// Width 0 leaves the width to the layout. The height is the table height plus a fixed 90
		// pixels, so the outer scroll pane shows its bar once the viewport is shorter than that.
		container.setPreferredSize(new Dimension(0, tableGeneral.getDimensionHeight() + 30 + 60));

		FlatScrollPane scroll = new FlatScrollPane(container);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// With wheel scrolling off on the inner table pane, the wheel moves the outer scroll pane
		// instead.
		tableGeneral.getScrollPane().setWheelScrollingEnabled(false);

		setLayout(new BorderLayout());
		add(scroll);
	}

	/**
	 * Resets every row to an empty string and empties the description. It is used when reload
	 * fails.
	 */
	private void clear() {
		tableGeneral.setValue(Shared.getMessage("Number"), "");
		tableGeneral.setValue(Shared.getMessage("Name"), "");
		tableGeneral.setValue(Shared.getMessage("Group"), "");
		tableGeneral.setValue(Shared.getMessage("Location"), "");
		tableGeneral.setValue(Shared.getMessage("Direction"), "");
		tableGeneral.setValue(Shared.getMessage("Municipality"), "");
		tableGeneral.setValue(Shared.getMessage("Road"), "");
		tableGeneral.setValue(Shared.getMessage("Kilometric point"), "");
		tableGeneral.setValue(Shared.getMessage("Latitude"), "");
		tableGeneral.setValue(Shared.getMessage("Longitude"), "");
		tableGeneral.setValue(Shared.getMessage("Owner"), "");
		tableGeneral.setValue(Shared.getMessage("Maintainer"), "");
		tableGeneral.setValue(Shared.getMessage("Symbol"), "");

		tableGeneral.setValue(Shared.getMessage("Service name"), "");
		tableGeneral.setValue(Shared.getMessage("Internal address"), "");
		tableGeneral.setValue(Shared.getMessage("Internal port"), "");
		tableGeneral.setValue(Shared.getMessage("External address"), "");
		tableGeneral.setValue(Shared.getMessage("External port"), "");
		List<String> lserverName = new ArrayList<>();
		FlatComboBox comboBoxServer = (FlatComboBox) tableGeneral.getComponentValue(Shared.getMessage("Service name"));
		// The null check lets clear finish when no combo box sits under that label.
		if (comboBoxServer != null) {
			comboBoxServer.setItems(lserverName.toArray());
			comboBoxServer.setSelectedItem("");
		}
		tableGeneral.setValue(Shared.getMessage("Service name"), "");

		textAreaDescription.setText("");
	}

	public FlatTableInput getGeneralInformationTable() {
		return tableGeneral;
	}

	public FlatTableInput getServiceInformationTable() {
		return tableGeneral;
	}

	/**
	 * Height of the table's rows and titles, without the description area.
	 */
	public int getTableDimensionHeight() {
		return tableGeneral.getDimensionHeight();
	}
}
