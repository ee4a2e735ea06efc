/*
 * Shows and edits the zones of an RTZ32 area: a zone table on the left, and on the right a
 * read-only form for the selected zone above a PanelAreaRTZConfigurationZoneSelectionTables for
 * that zone's junctions. Zones are read from and written to the working configuration of an
 * AreaRTZConfigurationManager, and saveChanges asks that manager to save. A selection in the zone
 * table is passed to the form, the junction tables and the remove button. When the panel is
 * selected in its window while editing, its add and remove buttons are put in the window's menu,
 * and changing edit mode refreshes those buttons.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.zones;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IJunctionSupplier;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class PanelAreaRTZConfigurationZones extends AbstractGenericDevicePanel<RTZ32_Area> implements IJunctionSupplier, IConfigurationManagementSubscriber {

	/**
	 * Current edit mode; selection adds the zone buttons to the window menu only while this is
	 * true.
	 */
	private boolean                                    isEditing         = false;

	private AreaRTZConfigurationManager                configurationManager;
	private FlatButton                                 buttonAddZone;
	private FlatButton                                 buttonRemoveZone;
	private FlatTableVerticalFilter                    tableCurrentZones;
	/**
	 * Built in getPanelLeft because it captures the zone table; it reloads rows from the working
	 * configuration and clears the selection.
	 */
	private Runnable                                   reloadTableCurrentZones;
	private PanelAreaRTZConfigurationZoneSelectionTables panelAreaConfigurationZoneJunctions;
	private PanelSelectedZone                          panelSelectedZone;
	/**
	 * Whether this panel is the active one in its window; edit uses it to refresh the menu
	 * buttons.
	 */
	private boolean                                    selected;

	public PanelAreaRTZConfigurationZones(final RTZ32_Area device) {
		super(device);
	}

	@Override
	protected void initialise() {
		// The panel is passed along with the device and implements configurationChanged, through
		// which it reloads its table.
		this.configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);
		this.panelAreaConfigurationZoneJunctions = new PanelAreaRTZConfigurationZoneSelectionTables();
		createButtons();
		// The left panel is built before the right one because Java evaluates the arguments from
		// left to right, and getPanelRight calls edit, which needs tableCurrentZones.
		final FlatSplitPane mainSplitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(getPanelLeft(), getPanelRight());
		mainSplitPane.setDividerLocation(0.5);
		setLayout(new BorderLayout());
		add(mainSplitPane, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	private JComponent getPanelLeft() {
		this.tableCurrentZones = getTableConfigurationZones();
		this.reloadTableCurrentZones = () -> {
			tableCurrentZones.tableData.setData(configurationManager.getWorkingConfiguration().zones.toArray());
			tableCurrentZones.clearSelection();
			tableCurrentZones.repaint();
		};
		// Three listeners fan one selection out: the form shows the first zone, the junction
		// tables take the whole array and use its first zone, and the remove button is enabled
		// only when something is selected.
		tableCurrentZones.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			this.panelSelectedZone.setSelectedZone(objects != null && objects.length > 0 ? (RTZ32_AreaInformation_Zone) objects[0] : null);
		}));
		tableCurrentZones.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(this.panelAreaConfigurationZoneJunctions::setSelectedZone));
		tableCurrentZones.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			buttonRemoveZone.setEnabled(objects != null && objects.length > 0);
		}));

		return this.tableCurrentZones;
	}

	private JComponent getPanelRight() {
		final FlatPanel rightPanel = new FlatPanel();
		// Applies the current edit mode now that the zone table and junction panel exist;
		// panelSelectedZone is created afterwards, which works because edit does not use it and
		// the selection listeners run only later.
		edit(this.isEditing);

		this.panelSelectedZone = new PanelSelectedZone();

		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(this.panelSelectedZone.withBottomBorder(), BorderLayout.NORTH);
		rightPanel.add(ArticSwingUtils.getPanelWithBorders(this.panelAreaConfigurationZoneJunctions, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);
		return rightPanel;
	}

	public void createButtons() {
		this.buttonAddZone = new FlatButton(Shared.getMessage("Add zone"));
		this.buttonAddZone.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_area.png"));
		this.buttonAddZone.addActionListener(evt -> {
			addNewZone();
		});

		this.buttonRemoveZone = new FlatButton(Shared.getMessage("Remove zone"));
		this.buttonRemoveZone.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_area.png"));
		this.buttonRemoveZone.addActionListener(evt -> {
			removeZone();
		});
		this.buttonRemoveZone.setEnabled(false);
	}

	@Override
	public void saveChanges() {
		// Nothing is saved, and no toast is shown, when the manager reports no changes.
		if (!this.configurationManager.hasChanges()) {
			return;
		}
		final boolean changesSaved = this.configurationManager.saveChanges();
		if (changesSaved) {
			// On success the table is reloaded from the saved configuration.
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), FlatToast.INFORMATION_TOAST);
			reload();
		} else {
			FlatToast.showToast(getParentWindow().get(), Shared.getMessage("Changes could not be saved"), FlatToast.ERROR_TOAST);
		}
	}

	/**
	 * New zones get the lowest free number and a name built from it, and go only into the working
	 * configuration until saveChanges runs.
	 */
	private void addNewZone() {
		final RTZ32_AreaInformation_Zone zone = new RTZ32_AreaInformation_Zone();
		zone.number = getFirstAvailableNumber();
		zone.name = Shared.getMessage("New zone") + " (" + zone.number + ")";
		zone.description = "";

		this.configurationManager.getWorkingConfiguration().zones.add(zone);
		reloadTableCurrentZones.run();
	}

	private int getFirstAvailableNumber() {
		// Counts up from 0 and returns the first number no zone uses; with zones 0, 1 and 3 it
		// returns 2.
		return Stream.iterate(0, val -> val + 1).filter(this::nonExistingNumber).findFirst().get();
	}

	private boolean nonExistingNumber(final Integer val) {
		// Builds the list of all zone numbers on every call, so each candidate is checked against
		// the working configuration as it is now.
		return !configurationManager.getWorkingConfiguration().zones.stream().map(zone -> zone.number).collect(Collectors.toList()).contains(val);
	}

	/**
	 * Each selected zone object is removed from the working configuration's list, then the table
	 * is reloaded from that list.
	 */
	private void removeZone() {
		for (final Object o : this.tableCurrentZones.getSelectedData()) {
			this.configurationManager.getWorkingConfiguration().zones.remove(o);
		}
		this.tableCurrentZones.clearSelection();
		reloadTableCurrentZones.run();
	}

	/**
	 * Columns are bound to the zone fields number, name and description at a third of the width
	 * each, sorted by number ascending; a double-click opens a zone manager window for every
	 * clicked zone.
	 */
	private static FlatTableVerticalFilter getTableConfigurationZones() {
		final FlatTableVerticalFilter table = new FlatTableVerticalFilter();
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "number", 0.33f, true, true, JLabel.LEFT));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.33f, true, true, JLabel.LEFT));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.33f, true, true, JLabel.LEFT));
		table.initialise();
		table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
			if (objects != null && objects.length > 0) {
				Stream.of(objects).map(RTZ32_AreaInformation_Zone.class::cast).forEach(GuiManager::newZoneManagerWindow);
			}
		}));
		table.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		table.tableData.properties.sortAscendent = true;
		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setMinimumSize(new Dimension(0, 0));
		table.setEditable(false);
		table.allowEditing(false);
		return table;
	}

	@Override
	public void selection() {
		// Removes the buttons first so repeated calls do not add them twice, then adds them with
		// separators only in edit mode; nothing happens when the panel has no parent window.
		getParentWindow().ifPresent(window -> {
			deselection();
			selected = true;
			if (this.isEditing) {
				ArticWindow.class.cast(window).addButtonSeparator();
				ArticWindow.class.cast(window).addButtonMenu(this.buttonAddZone, this.buttonRemoveZone);
				ArticWindow.class.cast(window).addButtonSeparator();
			}
		});
	}

	@Override
	public void deselection() {
		getParentWindow().ifPresent(window -> {
			selected = false;
			final ArticWindow articWindow = (ArticWindow) window;
			articWindow.removeComponentMenu(this.buttonAddZone, this.buttonRemoveZone);
		});
	}

	@Override
	public void reload() {
		this.reloadTableCurrentZones.run();
	}

	@Override
	public void timer() {}

	@Override
	public void edit(final boolean value) {
		this.isEditing = value;
		tableCurrentZones.setEditable(value);
		this.panelAreaConfigurationZoneJunctions.edit(value);
		if (selected) {
			selection();
		}
	}

	/**
	 * Read-only form showing the number, name and description of one zone; its fields are keyed by
	 * the same translated labels used when they were added.
	 */
	private class PanelSelectedZone extends ArticFlatPanel {
		private RTZ32_AreaInformation_Zone currentZone;
		private FlatTableInput             tableData;

		public PanelSelectedZone() {
			this(null);
		}

		public PanelSelectedZone(final RTZ32_AreaInformation_Zone currentZone) {
			initialise();
			setSelectedZone(currentZone);
		}

		private void initialise() {
			this.tableData = new FlatTableInput(150);
			this.tableData.addTitle(Shared.getMessage("Selected zone"));
			this.tableData.addTextField(Shared.getMessage("Number"), 24);
			this.tableData.addTextField(Shared.getMessage("Name"), 24);
			this.tableData.addTextField(Shared.getMessage("Description"), 24);
			this.tableData.setEditable(false);

			this.setLayout(new BorderLayout());
			this.add(tableData.getScrollPane(), BorderLayout.CENTER);
			setPreferredSize(new Dimension(0, tableData.getDimensionHeight() + 1));
		}

		public void setSelectedZone(final RTZ32_AreaInformation_Zone zone) {
			this.currentZone = zone;
			reload();
		}

		@Override
		public void reload() {
			if (currentZone != null) {
				this.tableData.setValue(Shared.getMessage("Number"), currentZone.number);
				this.tableData.setValue(Shared.getMessage("Name"), currentZone.name);
				this.tableData.setValue(Shared.getMessage("Description"), currentZone.description);
			} else {
				// With no zone, every field of the form is set to an empty string.
				this.tableData.getComponentsNames().forEach(name -> this.tableData.setValue(name, ""));
			}
		}
	}

	@Override
	public Optional<List<Device>> getSelectedJunctions() {
		// Collects the devices of the junctions of all selected zones, skipping zones without a
		// junction list and identifiers with no device; distinct keeps a controller that is in two
		// zones only once.
		return Optional.of(Stream.of(this.tableCurrentZones.getSelectedData()).map(RTZ32_AreaInformation_Zone.class::cast).filter(zone -> zone.junctions != null).flatMap(zone -> zone.junctions.stream()).map(junction -> Shared.model.modelDevices.getDevice(junction.identifier)).filter(Objects::nonNull).distinct().collect(Collectors.toList()));
	}

	@Override
	public void configurationChanged(final AreaRTZConfigurationManager configurationManager) {
		reload();
	}
}
