/*
 * Edits which RTZ32 controllers belong to one area zone, using two side-by-side tables: the zone's
 * current junctions on the left and every RTZ32 controller not yet in the zone on the right. A
 * zone is chosen through setSelectedZone, and updateTables fills both tables from that zone and
 * the shared device model. The add and remove buttons move rows between the tables and then
 * rebuild currentZone.junctions from the left table's rows, so the zone object is changed
 * directly. initialise must run before any other call, because it creates the tables and the
 * visibility callback that edit and updateTables use.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.zones;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AbstractPanelTableJunction;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;

public class PanelAreaRTZConfigurationZoneSelectionTables extends AbstractPanelTableJunction {
	/**
	 * Zone whose junction list is shown and edited; null means both tables are empty.
	 */
	private RTZ32_AreaInformation_Zone currentZone;
	private FlatTableVerticalFilter     tableCurrentJunctions;
	private FlatTableVerticalFilter     tableAvailableJunctions;
	/**
	 * Built in initialise because it needs the local panel, split pane and button created there;
	 * edit calls it.
	 */
	private Consumer<Boolean>           setRightPanelVisibility;

	public PanelAreaRTZConfigurationZoneSelectionTables() {
		this(null);
	}

	public PanelAreaRTZConfigurationZoneSelectionTables(final RTZ32_AreaInformation_Zone zone) {
		initialise();
		setSelectedZone(zone);
	}

	/**
	 * Takes the rows from a table selection and uses only the first one if it is a zone; an empty,
	 * null or non-zone selection clears the tables.
	 */
	public void setSelectedZone(final Object[] objects) {
		if (objects != null && objects.length >= 1 && objects[0] instanceof RTZ32_AreaInformation_Zone) {
			setSelectedZone((RTZ32_AreaInformation_Zone) objects[0]);
		} else {
			currentZone = null;
			setSelectedZone(currentZone);
		}
	}

	public void setSelectedZone(final RTZ32_AreaInformation_Zone zone) {
		currentZone = zone;
		updateTables();
	}

	@Override
	public void edit(final boolean edit) {
		setRightPanelVisibility.accept(edit);
		tableCurrentJunctions.setEditable(edit);
	}

	@Override
	public void updateTables() {
		if (currentZone != null) {
			final List<String> existingIdentifiers = currentZone.junctions.stream().map(junction -> junction.identifier).collect(Collectors.toList());
			final List<Device> lAvailableControllers = Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).stream().filter(controller -> !existingIdentifiers.contains(controller.getIdentifier())).collect(Collectors.toList());
			this.tableCurrentJunctions.tableData.setData(currentZone.junctions.toArray());
			this.tableAvailableJunctions.tableData.setData(lAvailableControllers.toArray());
		} else {
			this.tableAvailableJunctions.tableData.clearData();
			this.tableCurrentJunctions.tableData.clearData();
		}
		this.tableAvailableJunctions.repaint();
		this.tableCurrentJunctions.repaint();
	}

	@Override
	protected void initialise() {
		final FlatButton buttonAddJunction = new FlatButton();
		buttonAddJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_junction.png"));
		buttonAddJunction.addActionListener(evt -> {
			this.addJunction();
		});
		buttonAddJunction.setEnabled(false);
		buttonAddJunction.setPreferredSize(new Dimension(0, 35));
		buttonAddJunction.getLook().horizontalAlignment = 0;
		buttonAddJunction.revalidate();

		final FlatButton buttonRemoveJunction = new FlatButton();
		buttonRemoveJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_junction.png"));
		buttonRemoveJunction.addActionListener(evt -> {
			this.removeJunction();
		});
		buttonRemoveJunction.setEnabled(false);
		buttonRemoveJunction.setPreferredSize(new Dimension(0, 35));
		buttonRemoveJunction.getLook().horizontalAlignment = 0;
		buttonRemoveJunction.revalidate();

		// Configuration junctions
		final ArticFlatPanel panelTableJunctionLeft = new ArticFlatPanel();
		this.tableCurrentJunctions = getTableConfigurationJunctions();
		this.tableCurrentJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			buttonRemoveJunction.setEnabled(objects != null && objects.length > 0);
		}));
		panelTableJunctionLeft.setLayout(new BorderLayout());
		panelTableJunctionLeft.add(ArticFlatPanel.getPanelWith(this.tableCurrentJunctions).withBottomBorder(), BorderLayout.CENTER);
		panelTableJunctionLeft.add(ArticFlatPanel.getPanelWith(buttonRemoveJunction).withTopBorder(), BorderLayout.SOUTH);

		// Available junctions
		final ArticFlatPanel panelTableJunctionRight = new ArticFlatPanel();
		this.tableAvailableJunctions = getTableAvailableJunctions();
		this.tableAvailableJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			buttonAddJunction.setEnabled(objects != null && objects.length > 0);
		}));

		panelTableJunctionRight.setLayout(new BorderLayout());
		panelTableJunctionRight.add(ArticFlatPanel.getPanelWith(this.tableAvailableJunctions).withBottomBorder(), BorderLayout.CENTER);
		panelTableJunctionRight.add(ArticFlatPanel.getPanelWith(buttonAddJunction).withTopBorder(), BorderLayout.SOUTH);

		final JComponent panelAvailableJunctions = ArticSwingUtils.getPanelWithTitle(panelTableJunctionRight, Shared.getMessage("Available junctions"));
		final FlatSplitPane splitPaneJunctions = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(ArticSwingUtils.getPanelWithTitle(panelTableJunctionLeft, Shared.getMessage("Junctions")), panelAvailableJunctions);
		splitPaneJunctions.setDividerLocation(0.5);

		// Besides showing or hiding the right panel, it hides the remove button so junctions
		// cannot be taken out while not editing.
		this.setRightPanelVisibility = visibility -> {
			panelAvailableJunctions.setVisible(visibility);
			splitPaneJunctions.setDividerLocation(0.5);
			buttonRemoveJunction.setVisible(visibility);
		};

		// Set layout
		setLayout(new BorderLayout());
		add(splitPaneJunctions, BorderLayout.CENTER);
	}

	/**
	 * Each selected controller becomes a new junction holding the controller and its identifier;
	 * after every append the zone's list is rebuilt from all rows of the left table, so the zone
	 * always matches what is shown.
	 */
	private void addJunction() {
		Stream.of(this.tableAvailableJunctions.getSelectedData()).forEach(object -> {
			final RTZ32_Controller controller = RTZ32_Controller.class.cast(object);

			final RTZ32_AreaInformation_Junction junction = new RTZ32_AreaInformation_Junction();
			junction.controller = controller;
			junction.identifier = controller.getIdentifier();

			this.tableCurrentJunctions.tableData.addData(junction);
			currentZone.junctions = Stream.of(this.tableCurrentJunctions.getData()).map(RTZ32_AreaInformation_Junction.class::cast).collect(Collectors.toList());
		});
		// The selection is read again here, before clearSelection, so the same controllers that
		// were added are the ones removed from the available table.
		Stream.of(this.tableAvailableJunctions.getSelectedData()).forEach(this.tableAvailableJunctions.tableData::removeData);
		this.tableAvailableJunctions.clearSelection();
		this.tableCurrentJunctions.repaint();
		this.tableAvailableJunctions.repaint();
	}

	/**
	 * The reverse of addJunction: each selected junction's device is looked up by identifier and
	 * put back on the right before the rows are removed on the left.
	 */
	private void removeJunction() {
		Stream.of(this.tableCurrentJunctions.getSelectedData()).forEach(object -> {
			final RTZ32_AreaInformation_Junction junction = RTZ32_AreaInformation_Junction.class.cast(object);
			this.tableAvailableJunctions.tableData.addData(Shared.model.modelDevices.getDevice(junction.identifier));
		});
		Stream.of(this.tableCurrentJunctions.getSelectedData()).forEach(this.tableCurrentJunctions.tableData::removeData);
		// The zone's list is rebuilt once from the remaining left-table rows, after all selected
		// rows are gone.
		this.currentZone.junctions = Stream.of(this.tableCurrentJunctions.getData()).map(RTZ32_AreaInformation_Junction.class::cast).collect(Collectors.toList());
		this.tableCurrentJunctions.clearSelection();
		this.tableCurrentJunctions.repaint();
		this.tableAvailableJunctions.repaint();
	}

	@Override
	public Optional<List<Device>> getSelecteJunctions() {
		return Optional.of(Stream.of(tableCurrentJunctions.getData()).map(RTZ32_AreaInformation_Junction.class::cast).map(junction -> Shared.model.modelDevices.getDevice(junction.identifier)).collect(Collectors.toList()));
	}
}
