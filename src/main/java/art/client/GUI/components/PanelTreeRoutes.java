/*
 * Lists the routes of each RTZ32 area in the shared device model as a tree and ties that tree to a
 * map window. Selecting a route highlights its junction devices on the map, and double-clicking it
 * opens a route manager window. Hovering over a route row creates a borderless preview dialog that
 * follows the pointer. The dialog only appears once the pointer has stayed still for a second, and
 * it is disposed when the pointer moves to another route, leaves the route rows or leaves the
 * tree. The tree is rebuilt on construction, on reload() and each time the panel gains an
 * ancestor.
 */
package art.client.GUI.components;

import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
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
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class PanelTreeRoutes extends ArticFlatPanel {

	/**
	 * Built in the field initialiser, so it already exists when the constructor's initialise()
	 * adds listeners to its inner tree.
	 */
	private final MyTreeRoutes treeRoutes = new MyTreeRoutes();
	private final MapWindow mapWindow;
	/**
	 * Preview for the route under the pointer, or null. It is replaced whenever the pointer
	 * reaches a different route.
	 */
	private MyRoutePreview currentPreview = null;

	public PanelTreeRoutes(MapWindow window) {
		this.mapWindow = window;
		initialise();
		reload();
	}

	@Override
	public void reload() {
		this.treeRoutes.reloadRoutes();
	}

	private void initialise() {
		// Leaving the tree closes a pending or shown preview. The disposed check skips disposing a
		// dialog twice.
		this.treeRoutes.tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				if (PanelTreeRoutes.this.currentPreview != null && PanelTreeRoutes.this.currentPreview.disposed == false) {
					PanelTreeRoutes.this.currentPreview.dispose();
				}
			}
		});
		this.treeRoutes.tree.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				treeMouseMoved(e);
			}
		});

		this.setCenterComponent(ArticFlatPanel.getPanelWith(this.treeRoutes).withTopAndBottomBorders());
		// Swing fires "ancestor" when the panel is added to or removed from a container. A
		// non-null new value means it was added, so routes are re-read from the model each time
		// the panel is shown.
		this.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("ancestor")) {
					if (evt.getNewValue() != null) {
						PanelTreeRoutes.this.treeRoutes.reloadRoutes();
					}
				}
			}
		});
	}

	/**
	 * The route is compared by identity. If it is the same as the live preview's route, the
	 * preview only moves. If it differs, the old dialog is disposed and a new one is created. With
	 * no route under the pointer, the preview is disposed. The offset puts the dialog 10 px right
	 * of and 4 px above the pointer, e.g. screen point (500, 300) gives (510, 296).
	 */
	private void treeMouseMoved(MouseEvent e) {
		Optional<RTZ32_AreaInformation_Route> routeOpt = this.getRouteOpt(e);
		if (routeOpt.isPresent()) {
			/** Check if route is different */
			if (this.currentPreview != null && this.currentPreview.disposed == false) {
				if (this.currentPreview.route == routeOpt.get()) {
					/** Update position */
					this.currentPreview.setLocation(e.getLocationOnScreen().x + 10, e.getLocationOnScreen().y - 4);
					return;
				} else {
					this.disposePreview();
				}
			}
			/** Display new preview */
			this.currentPreview = new MyRoutePreview(routeOpt.get());
			this.currentPreview.setLocation(e.getLocationOnScreen().x + 10, e.getLocationOnScreen().y - 4);
		} else {
			this.disposePreview();
		}
	}

	/**
	 * Empty for rows that hold no route and for blank space. Any exception while casting the node
	 * or its user object is swallowed and also yields empty.
	 */
	private Optional<RTZ32_AreaInformation_Route> getRouteOpt(MouseEvent event) {
		Optional<RTZ32_AreaInformation_Route> output = Optional.empty();
		try {
			TreePath treePath = this.treeRoutes.tree.getPathForLocation(event.getX(), event.getY());
			if (treePath != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
				if (node != null) {
					FlatTreeObjects.FlatTreeObject treeObject = (FlatTreeObjects.FlatTreeObject) node.getUserObject();
					if (treeObject.getObject() instanceof RTZ32_AreaInformation_Route) {
						output = Optional.of(RTZ32_AreaInformation_Route.class.cast(treeObject.getObject()));
					}
				}
			}
		} catch (Exception e) {
		}
		return output;
	}

	/**
	 * Accepts a null preview and always leaves the field null, so the next hover starts fresh.
	 */
	private void disposePreview() {
		if (this.currentPreview != null) {
			this.currentPreview.dispose();
		}
		this.currentPreview = null;
	}

	private class MyTreeRoutes extends FlatTreeObjects {
		/**
		 * Null means no controller filter. Otherwise reloadRoutes keeps only routes with a
		 * junction whose identifier equals this controller's identifier.
		 */
		private RTZ32_Controller selectedController = null;

		public MyTreeRoutes() {
			super(Shared.getMessage("Routes"), Shared::getMessage);
			this.initialise();
			this.events();
			this.reloadRoutes();
			this.setBold(true);
		}

		private void initialise() {
			this.tree.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getButton() != MouseEvent.BUTTON3) {
						return;
					}
					/* Find the row under a right click */
					TreePath treePath = PanelTreeRoutes.this.treeRoutes.tree.getPathForLocation(e.getX(), e.getY());
					if (treePath == null) {
						return;
					}
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
					if (node == null) {
						return;
					}
					/* Check user object object */
					FlatTreeObject treeObject = (FlatTreeObject) node.getUserObject();
					if (treeObject.getObject() instanceof RTZ32_AreaInformation_Route == false) {
						return;
					}
				}
			});
			this.setTreeType(TREE_TYPE.NORMAL);
			/* Enable or disable panel name actions */
			this.enableEditOptions(false);
			/* Set tooltip display */
			this.enableTooltip(true);

			/* Add components in table filter */
			Optional<FlatTableInput> tableFilter = ArticSwingUtils.Reflection.getValueOpt("table1", this);
			if (tableFilter.isPresent()) {
				tableFilter.get().removeComponent(Shared.getMessage("Routes"));
				FlatComboBox comboControllers = new FlatComboBox();

				comboControllers.setItems(Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).toArray());
				comboControllers.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						// A change of item also fires DESELECTED for the old item, which reloads
						// with the old filter. Only the following SELECTED event stores the new
						// controller and reloads again.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							MyTreeRoutes.this.selectedController = RTZ32_Controller.class.cast(e.getItem());
						}
						MyTreeRoutes.this.reloadRoutes();
					}
				});
				tableFilter.get().addCheckBoxComponent(Shared.getMessage("Controller"), comboControllers);
				FlatCheckBox cbox = (FlatCheckBox) tableFilter.get().getComponentName(Shared.getMessage("Controller"));
				cbox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The checkbox both enables the combo and decides whether the filter
						// applies. Unchecking clears selectedController, so every route is listed
						// again.
						comboControllers.setEnabled(cbox.isSelected());
						MyTreeRoutes.this.selectedController = (cbox.isSelected()) ? RTZ32_Controller.class.cast(comboControllers.getSelectedItem()) : null;
						MyTreeRoutes.this.reloadRoutes();
					}
				});
			}

			Optional<FlatPanel> panelContainer = ArticSwingUtils.Reflection.getValueOpt("panel1", this);
			if (panelContainer.isPresent()) {
				// Height is the filter table's height plus one pixel. A width of 0 leaves the
				// width to the layout.
				panelContainer.get().setPreferredSize(new Dimension(0, tableFilter.get().getDimensionHeight() + 1));
				this.revalidate();
			}

		}

		/**
		 * Rebuilds the whole node list each call, one node per kept route, built from the route,
		 * its area's toString and the route name. Example: with a filter controller identified
		 * "C1", a route with junctions C1 and C2 is kept, and one with only C3 is skipped.
		 */
		public void reloadRoutes() {
			List<FlatTreeObject> lTreeObject = new ArrayList<>();
			Shared.model.modelDevices.getDevicesListRead(RTZ32_Area.class.getName()).stream().map(RTZ32_Area.class::cast).forEach(area -> {
				area.getDeviceConfiguration().routes.forEach(
						route -> {
							if (this.selectedController != null && route.junctions.stream().anyMatch(val -> val.identifier.equals(this.selectedController.getIdentifier())) == false) {
								return;
							}
							lTreeObject.add(new FlatTreeObject(route, area.toString(), route.name));
						}
						);
			});
			// The cast selects the reload(Object) overload. expandAll then shows every row.
			super.reload((Object) lTreeObject);
			this.tree.expandAll();
		}

		private void events() {
			// Only the first selected object counts. The map is cleared first so highlights from
			// the previous route go away, then the devices looked up by each junction identifier
			// are selected. An empty or non-route selection just clears the map.
			this.addListener(ArticSwingUtils.getTreeListenerSelected(objects -> {
				/** Map selection */
				if (objects != null && objects.size() > 0 && FlatTreeObject.class.cast(objects.get(0)).getObject() instanceof RTZ32_AreaInformation_Route) {
					PanelTreeRoutes.this.mapWindow.selectedMap.deselectDevices();
					FlatTreeObject treeObject = FlatTreeObject.class.cast(objects.get(0));
					RTZ32_AreaInformation_Route route = (RTZ32_AreaInformation_Route) treeObject.getObject();
					PanelTreeRoutes.this.mapWindow.selectedMap.selectDevices(route.junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));
				} else {
					PanelTreeRoutes.this.mapWindow.selectedMap.deselectDevices();
				}
			}));

			// Double-clicking a route opens its manager window. Other rows are ignored.
			this.addListener(ArticSwingUtils.getTreeListenerDoubleClick(object -> {
				if (object != null) {
					FlatTreeObject flatTreeObject = FlatTreeObject.class.cast(object);
					if (flatTreeObject.getObject() instanceof RTZ32_AreaInformation_Route) {
						GuiManager.newRouteManagerWindow((RTZ32_AreaInformation_Route) flatTreeObject.getObject());
					}
				}
			}));
		}
	}

	/** Subclass preview */
	private class MyRoutePreview extends JDialog {
		/**
		 * Compared by identity in treeMouseMoved to decide between moving this dialog and
		 * replacing it.
		 */
		public final RTZ32_AreaInformation_Route route;
		/**
		 * Set by dispose() and read both by the hover handler and by the background timer in
		 * executeFuture, which stops once it is true.
		 */
		public boolean disposed = false;
		private Point mousePosition = MouseInfo.getPointerInfo().getLocation();

		public MyRoutePreview(RTZ32_AreaInformation_Route route) {
			this.route = route;
			this.initialise();
		}

		@Override
		public void dispose() {
			this.disposed = true;
			super.dispose();
		}

		private void initialise() {
			this.setLayout(new BorderLayout());
			// The preview content is the second child of the second child of a coordination panel
			// built for the route. It depends on that panel's component order.
			JComponent panel = JComponent.class.cast(new RTZ32_PanelCoordination(this.route, null).getComponent(1));
			this.add(panel.getComponent(1), BorderLayout.CENTER);
			this.getRootPane().setBorder(BorderFactory.createLineBorder(new Color(200, 200, 200), 1));
			// Fixed 600 by 400 size, no frame and always on top, so the dialog floats over the
			// tree like a large tooltip.
			this.setSize(600, 400);
			this.setUndecorated(true);
			this.setAlwaysOnTop(true);
			this.executeFuture();
		}

		/**
		 * Each round on a common-pool thread records the pointer, sleeps one second, then shows
		 * the dialog if the pointer has not moved. If the pointer moved, it starts another round.
		 * If the dialog was disposed, it ends. So the preview appears only after the pointer rests
		 * for a full second.
		 */
		private void executeFuture() {
			CompletableFuture.runAsync(() -> {
				this.mousePosition = MouseInfo.getPointerInfo().getLocation();
				ArticSwingUtils.sleep(1000);
				if (this.disposed == false && this.mousePosition.equals(MouseInfo.getPointerInfo().getLocation())) {
					this.setVisible(true);
				} else if (this.disposed == false && this.mousePosition.equals(MouseInfo.getPointerInfo().getLocation()) == false) {
					this.executeFuture();
				}
			});
		}
	}

}
