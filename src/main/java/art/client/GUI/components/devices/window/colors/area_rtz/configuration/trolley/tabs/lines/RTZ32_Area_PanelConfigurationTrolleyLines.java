/*
 * Tab listing the trolley lines of the working configuration, with a table on the left and, when
 * exactly one line is selected, a detail panel for that line on the right. Columns, sorting and
 * the selection listener are set up from the base constructor, and the split layout is built
 * afterwards in initialise(). New lines get the lowest unused number. Removal deletes the selected
 * lines from both the configuration list and the table.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.lines;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyTabPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Line;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;

public class RTZ32_Area_PanelConfigurationTrolleyLines extends RTZ32_Area_AbstractTrolleyTabPanel<RTZ32_AreaConfiguration_Trolley_Line> {

	/* COMPONENTS */
	/* ************************************* */
	private ArticFlatPanel panelRigt;
	private ArticFlatPanel panelLeft;

	/* CONSTRUCTOR */
	/* ************************************* */
	public RTZ32_Area_PanelConfigurationTrolleyLines(AreaRTZConfigurationManager manager) {
		super(manager);
		// Runs after the base constructor, so the panels exist only from here on; the selection
		// listener touches panelRigt only when it fires.
		initialise();
	}

	/* INITIALISE */
	/* ************************************* */

	@Override
	protected void initialiseTable() {
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
				Shared.getMessage("Line number"), "number", 0.15f, true, true, 2));
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
				Shared.getMessage("Name"), "name", 0.15f, true, true, 2));
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
				Shared.getMessage("Direction 1"), "direction1", 0.15f, true, true, 2));
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
				Shared.getMessage("Direction 2"), "direction2", 0.15f, true, true, 2));
		// Cell text comes from this panel's getControllerName, looked up by its name, and the
		// column is not editable.
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Controller"),
				this, "getControllerName", 0.15f, false, true, 2));
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(
				Shared.getMessage("Number of detectors"), "detectorsNumber", 0.15f, true, true,
				2));
		getMainTable().initialise();
		// Sorting refers to the column by its localized header, so this text must match the
		// message used for that column above.
		getMainTable().tableData.properties.sortNameColumn = Shared.getMessage("Line number");
		getMainTable().tableData.properties.sortAscendent = true;
		getMainTable().table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getMainTable().setMinimumSize(new Dimension(0, 0));
		getMainTable().setEditable(false);
		getMainTable().allowEditing(false);
		getMainTable().addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(
				objects -> {
					// No selection or a multiple selection clears the detail pane; exactly one
					// selected line shows it.
					if (objects == null || objects.length == 0 || objects.length > 1)
						panelRigt.removeAll();
					else {
						// The detail panel is built once, with the editing state of that moment,
						// and later single selections only reload it with the new line.
						if (panelRigt.getComponentCount() == 0)
							panelRigt.add(ArticSwingUtils.getPanelWithTitle(
									new RTZ32_Area_PanelConfigurationTrolleySelectedLine((RTZ32_AreaConfiguration_Trolley_Line) objects[0], getEditingState()), Shared.getMessage("Selected line")),
									BorderLayout.CENTER);
						else
						((RTZ32_Area_PanelConfigurationTrolleySelectedLine) ArticSwingUtils
								.getAllComponents(panelRigt).stream()
								.filter(RTZ32_Area_PanelConfigurationTrolleySelectedLine.class::isInstance)
								.findAny().get()).reload((RTZ32_AreaConfiguration_Trolley_Line) objects[0]);
					}
					panelRigt.revalidate();
					panelRigt.repaint();
				}));
	}
	
	private String getControllerName(Object line) {
		String controller = ((RTZ32_AreaConfiguration_Trolley_Line) line).controller;
		// Resolves the controller id to its device text, or to an empty string when the lookup
		// fails.
		return ArticSwingUtils.tryGetOpt(() -> Shared.model.modelDevices.getDevice(controller).toString()).orElse("");
	}

	private void initialise() {
		panelLeft = ArticFlatPanel.getPanelWith(getMainTable());
		panelRigt = new ArticFlatPanel();
		panelRigt.setLayout(new BorderLayout());

		FlatSplitPane mainSplit = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelLeft, panelRigt);
		// Splits the width evenly between the table and the detail pane.
		mainSplit.setDividerLocation(0.5);
		
		setLayout(new BorderLayout());
		add(mainSplit, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/* ADD */
	/* ************************************* */
	@Override
	protected void addObject(ActionEvent evt) {
		RTZ32_AreaConfiguration_Trolley_Line line = new RTZ32_AreaConfiguration_Trolley_Line();
		line.number = getNextAvailableNumber();
		// With number 3, the name becomes the localized "New Line" followed by " (3)".
		line.name = Shared.getMessage("New Line") + " (%n)".replace("%n", String.valueOf(line.number));
		line.direction1 = "";
		line.direction2 = "";
		line.detectorsNumber = 0;
		// Adds to the live configuration list; reload() then diffs the new line into the table.
		getListElements().add(line);
		reload();
	}
	
	/**
	 * Returns the smallest positive number not yet used by a line: numbers 1, 2 and 4 give 3, and
	 * an empty list gives 1.
	 */
	private int getNextAvailableNumber() {
		int output = 1;
		List<Integer> lInt = configurationManager.getWorkingConfiguration().trolley.lines.stream().map(line -> line.number).collect(Collectors.toList());
		while (lInt.contains(output))
			output++;
		return output;
	}

	/* REMOVE */
	/* ************************************* */
	@Override
	protected void removeObject(ActionEvent evt) {
		// Removes the lines from the configuration list first and then from the table directly
		// rather than through reload(); both loops read the same selection, because the table is
		// unchanged after the first loop.
		Stream.of(getMainTable().getSelectedData()).forEach(object -> getListElements().remove(object));
		Stream.of(getMainTable().getSelectedData()).forEach(object -> getMainTable().tableData.removeData(object));
		getMainTable().repaint();
	}

	/* ABSTRACT */
	/* ************************************ */
	@Override
	protected String getObjectName() {
		return "line";
	}

	@Override
	protected Optional<String> getIconAdd() {
		return Optional.of("data/art.client/icons/24x24/add_trolley.png");
	}

	@Override
	protected Optional<String> getIconRemove() {
		return Optional.of("data/art.client/icons/24x24/remove_trolley.png");
	}

	// inherited
	@Override
	protected List<RTZ32_AreaConfiguration_Trolley_Line> getListElements() {
		// Returns the configuration's own list, so additions and removals made through it change
		// the working configuration.
		return getConfigurationTrolley().lines;
	}

	@Override
	public String getTabName() {
		return Shared.getMessage("Lines");
	}

}
