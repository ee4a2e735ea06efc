/*
 * Lists the zones of each RTZ32 area in the shared device model as a tree and ties that tree to a
 * map window. Selecting a zone highlights its junction devices on the map, and double-clicking it
 * opens a zone manager window. A checkbox-gated controller combo limits the list to zones that
 * include that controller. The tree is rebuilt on construction, on reload() and each time the
 * panel gains an ancestor.
 */
package art.client.GUI.components;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.MapWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PanelTreeZones extends ArticFlatPanel {

	/**
	 * Built in the field initialiser, so the tree and its filter controls exist before the
	 * constructor runs initialise() and reload().
	 */
	private final MyTreeZones treeZones = new MyTreeZones();
	private final MapWindow mapWindow;

	public PanelTreeZones(MapWindow window) {
		this.mapWindow = window;
		initialise();
		reload();
	}

	@Override
	public void reload() {
		this.treeZones.reloadZones();
	}

	private void initialise() {
		this.setCenterComponent(ArticFlatPanel.getPanelWith(this.treeZones).withTopAndBottomBorders());
		// Swing fires "ancestor" on add and remove. A non-null new value means the panel was
		// added, so zones are re-read each time it is shown.
		this.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("ancestor")) {
					if (evt.getNewValue() != null) {
						PanelTreeZones.this.treeZones.reloadZones();
					}
				}
			}
		});
	}

	private class MyTreeZones extends FlatTreeObjects {
		/**
		 * Null means no controller filter. Otherwise reloadZones keeps only zones with a junction
		 * whose identifier equals this controller's identifier.
		 */
		private RTZ32_Controller selectedController = null;

		public MyTreeZones() {
			super(Shared.getMessage("Zones"), Shared::getMessage);
			this.initialise();
			this.events();
			this.reloadZones();
		}

		private void initialise() {
			this.setTreeType(TREE_TYPE.NORMAL);
			/* Enable or disable panel name actions */
			this.enableEditOptions(false);
			/* Set tooltip display */
			this.enableTooltip(true);
			this.setBold(true);

			/* Add components in table filter */
			Optional<FlatTableInput> tableFilter = ArticSwingUtils.Reflection.getValueOpt("table1", this);
			if (tableFilter.isPresent()) {
				tableFilter.get().removeComponent(Shared.getMessage("Zones"));
				FlatComboBox comboControllers = new FlatComboBox();

				comboControllers.setItems(Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).toArray());
				comboControllers.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Switching items fires DESELECTED first, which reloads with the old
						// filter. Then SELECTED stores the new controller and reloads again.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							MyTreeZones.this.selectedController = RTZ32_Controller.class.cast(e.getItem());
						}
						MyTreeZones.this.reloadZones();
					}
				});
				tableFilter.get().addCheckBoxComponent(Shared.getMessage("Controller"), comboControllers);
				FlatCheckBox cbox = (FlatCheckBox) tableFilter.get().getComponentName(Shared.getMessage("Controller"));
				cbox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Unchecking disables the combo and clears the filter, so every zone is
						// listed again.
						comboControllers.setEnabled(cbox.isSelected());
						MyTreeZones.this.selectedController = (cbox.isSelected()) ? RTZ32_Controller.class.cast(comboControllers.getSelectedItem()) : null;
						MyTreeZones.this.reloadZones();
					}
				});
			}

			Optional<FlatPanel> panelContainer = ArticSwingUtils.Reflection.getValueOpt("panel1", this);
			if (panelContainer.isPresent()) {
				// Filter panel height is the table's height plus one pixel. Width is left to the
				// layout.
				panelContainer.get().setPreferredSize(new Dimension(0, tableFilter.get().getDimensionHeight() + 1));
				this.revalidate();
			}
		}

		/**
		 * Rebuilds the whole node list each call, one node per kept zone, built from the zone, its
		 * area's toString and the zone name. Example: with a filter controller "C1", a zone with
		 * junctions C1 and C3 is kept, and one with only C2 is skipped.
		 */
		public void reloadZones() {
			List<FlatTreeObject> lTreeObject = new ArrayList<>();
			Shared.model.modelDevices.getDevicesListRead(RTZ32_Area.class.getName()).stream().map(RTZ32_Area.class::cast).forEach(area -> {
				area.getDeviceConfiguration().zones.forEach(
						zone -> {
							if (this.selectedController != null && zone.junctions.stream().anyMatch(val -> val.identifier.equals(this.selectedController.getIdentifier())) == false) {
								return;
							}
							lTreeObject.add(new FlatTreeObject(zone, area.toString(), zone.name));
						}
						);
			});
			// The cast selects the reload(Object) overload. expandAll keeps every row visible.
			super.reload((Object) lTreeObject);
			this.tree.expandAll();
		}

		private void events() {
			// Only the first selected object counts. The map is cleared before the zone's junction
			// devices are selected, and an empty or non-zone selection just clears it.
			this.addListener(ArticSwingUtils.getTreeListenerSelected(objects -> {
				/** Map selection */
				if (objects != null && objects.size() > 0 && FlatTreeObject.class.cast(objects.get(0)).getObject() instanceof RTZ32_AreaInformation_Zone) {
					PanelTreeZones.this.mapWindow.selectedMap.deselectDevices();
					FlatTreeObject treeObject = FlatTreeObject.class.cast(objects.get(0));
					RTZ32_AreaInformation_Zone route = (RTZ32_AreaInformation_Zone) treeObject.getObject();
					PanelTreeZones.this.mapWindow.selectedMap.selectDevices(route.junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));
				} else {
					PanelTreeZones.this.mapWindow.selectedMap.deselectDevices();
				}
			}));

			// Double-clicking a zone opens its manager window. Other rows are ignored.
			this.addListener(ArticSwingUtils.getTreeListenerDoubleClick(object -> {
				if (object != null) {
					FlatTreeObject flatTreeObject = FlatTreeObject.class.cast(object);
					if (flatTreeObject.getObject() instanceof RTZ32_AreaInformation_Zone) {
						GuiManager.newZoneManagerWindow((RTZ32_AreaInformation_Zone) flatTreeObject.getObject());
					}
				}
			}));
		}
	}

}
