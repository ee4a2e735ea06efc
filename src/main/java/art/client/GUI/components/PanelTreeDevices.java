/*
 * Shows the devices of the shared model as a filterable, sortable tree, and hangs configuration
 * groups (subareas, routes, strategies, measurement points, RTZ routes and zones) beside each area
 * node. A reload rebuilds the FlatTreeFilter and then adds those groups. The timer call repaints
 * and keeps the RTZ route and zone groups in step with each area's current configuration, using
 * the two maps filled on reload. A renderer picks square or arrow icons tinted by device status or
 * alarm, and adds coloured per-status device counts to group labels. A right click builds a popup
 * from the selection; a left press on a camera plays it.
 */
package art.client.GUI.components;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.dropdownmenu.DropDownManager;
import art.client.GUI.components.windows.treedevices.TreeDevicesUI;
import art.client.models.ModelVideoViewer;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTreeFilter;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.transcoding.VideoTranscoder;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.area.AreaConfiguration;
import art.library.model.devices.colors.area.configuration.AreaConfigurationArea;
import art.library.model.devices.colors.area.configuration.AreaConfigurationJunction;
import art.library.model.devices.colors.area.configuration.AreaConfigurationMeasurementPoint;
import art.library.model.devices.colors.area.configuration.AreaConfigurationRoute;
import art.library.model.devices.colors.area.configuration.AreaConfigurationStrategy;
import art.library.model.devices.colors.area.configuration.AreaConfigurationSubarea;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerStatus;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class PanelTreeDevices extends FlatPanel {

	/**
	 * Replaced by a new instance on every reload(List), so a reference held outside this panel
	 * goes stale after a reload.
	 */
	public FlatTreeFilter treeFilter = null;

	/**
	 * Icons for non-device nodes, built once in initialise(); the State and Alarm arrays are
	 * indexed by device status and by alarm severity, sized from DeviceGraphics.COLOR_STATUS and
	 * COLOR_ALARM.
	 */
	protected ImageIcon iconNodeRight;
	protected ImageIcon[] iconNodeRightState;
	protected ImageIcon[] iconNodeRightAlarm;
	protected ImageIcon iconNodeDown;
	protected ImageIcon[] iconNodeDownState;
	protected ImageIcon[] iconNodeDownAlarm;
	protected ImageIcon iconNodeSquare;
	protected ImageIcon[] iconNodeSquareState;
	protected ImageIcon[] iconNodeSquareAlarm;

	/**
	 * Read only while reloadPopupMenu builds a menu, so a change shows on the next right click.
	 */
	private boolean showCenterButton = true;
	private boolean showSelectButton = true;
	private boolean showVideoSharedButton = true;
	private boolean showMonitorButton = true;
	private boolean showVehicleManualRegistrationButton = true;

	/**
	 * Kept so that each rebuilt FlatTreeFilter gets the same header and root text.
	 */
	private final String headerName;
	private final String rootName;

	/**
	 * Maps each RTZ area to its "Routes" group node. It is cleared and refilled by reloadAreaRTZ,
	 * and the timer only syncs areas found here, so lookups depend on RTZ32_Area equals and
	 * hashCode.
	 */
	private final Map<RTZ32_Area, DefaultMutableTreeNode> mapRTZAreaNodes = new HashMap<>();

	/**
	 * Maps each RTZ area to its "Zones" group node, with the same life cycle as mapRTZAreaNodes.
	 */
	private final Map<RTZ32_Area, DefaultMutableTreeNode> mapRTZZoneNodes = new HashMap<>(); 

	public PanelTreeDevices() {
		// A null header is passed on, and the next constructor adds an empty root name.
		this(null);
	}

	public PanelTreeDevices(String headerName) {
		this(headerName, "");
	}

	public PanelTreeDevices(String headerName, String rootname) {
		super();

		this.headerName = headerName;
		this.rootName = rootname;

		// initialise must run first because it creates treeFilter, which reload() then fills.
		initialise();
		reload();
	}

	public void timer() {
		// Repainting lets the renderer pick up new device statuses and counts; a failure here does
		// not stop the route and zone sync.
		try {repaint();} catch (Exception e) {}

		// Routes and zones are checked separately, so a failure in one does not skip the other.
		ArticSwingUtils.doTry(true, () -> checkExistingRTZRoutes());
		ArticSwingUtils.doTry(true, () -> checkExistingRTZZones());
	}

	private void initialise() {
		setLayout(new BorderLayout());

		// All three base icons use the selected-foreground colour of the look design; only the
		// arrow or square image differs.
		iconNodeRight = new ImageIcon(FlatGUI.getImage22url(Color.black, FlatGUI.lookDesign.getColor("textfield.color.selected.foreground"), 15, Resources.getResourceURL("data/art.client/icons/16x16/rightarrow54.png")));
		iconNodeDown = new ImageIcon(FlatGUI.getImage22url(Color.black, FlatGUI.lookDesign.getColor("textfield.color.selected.foreground"), 15, Resources.getResourceURL("data/art.client/icons/16x16/downarrow54.png")));
		iconNodeSquare = new ImageIcon(FlatGUI.getImage22url(Color.black, FlatGUI.lookDesign.getColor("textfield.color.selected.foreground"), 15, Resources.getResourceURL("data/art.client/icons/16x16/stop4.png")));

		iconNodeRightState = new ImageIcon[DeviceGraphics.COLOR_STATUS.length];
		iconNodeDownState = new ImageIcon[DeviceGraphics.COLOR_STATUS.length];
		iconNodeSquareState = new ImageIcon[DeviceGraphics.COLOR_STATUS.length];
		// One tinted copy of each icon per status colour, so the renderer can index the array
		// directly by status.
		for (int i = 0; i < iconNodeRightState.length; i++) {
			iconNodeRightState[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_STATUS[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/rightarrow54.png")));
			iconNodeDownState[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_STATUS[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/downarrow54.png")));
			iconNodeSquareState[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_STATUS[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/stop4.png")));
		}

		iconNodeRightAlarm = new ImageIcon[DeviceGraphics.COLOR_ALARM.length];
		iconNodeDownAlarm = new ImageIcon[DeviceGraphics.COLOR_ALARM.length];
		iconNodeSquareAlarm = new ImageIcon[DeviceGraphics.COLOR_ALARM.length];
		// The same set again, tinted with the alarm colours and indexed by alarm severity.
		for (int i = 0; i < iconNodeRightAlarm.length; i++) {
			iconNodeRightAlarm[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_ALARM[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/rightarrow54.png")));
			iconNodeDownAlarm[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_ALARM[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/downarrow54.png")));
			iconNodeSquareAlarm[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_ALARM[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/stop4.png")));
		}

		createTreeFilter(headerName, rootName);

		// The filter fills the whole panel; reload(List) swaps it out at this same position.
		add(treeFilter, BorderLayout.CENTER);
	}

	public void createTreeFilter(String headerName, String rootname) {
		List<FlatTreeListener> listeners = null;
		// On a rebuild the old filter's listeners are kept and carried over to the new one.
		if (treeFilter != null) {
			listeners = treeFilter.tree.getListeners();
		}

		treeFilter = new FlatTreeFilter(headerName, rootname);

		if (listeners != null)
			listeners.forEach(listener -> { if (!(listener instanceof MyFlatTreeListener)) treeFilter.addListener(listener); });

		// Each call pairs display labels with getter names by position, e.g. "Type" then "Group"
		// sorts by getClassName, then getGroup.
		treeFilter.addSortCriteria(new String[] {Shared.getMessage("Type"), Shared.getMessage("Group")}, new String[] {"getClassName", "getGroup"});
		treeFilter.addSortCriteria(new String[] {Shared.getMessage("Group"), Shared.getMessage("Type")}, new String[] {"getGroup", "getClassName"});
		treeFilter.addSortCriteria(new String[] {Shared.getMessage("Type")}, new String[] {"getClassName"});
		treeFilter.addSortListener(this::reloadAreas);

		// The renderer, listener, mouse adapter and UI are tied to this tree instance and must be
		// set again on every rebuild.
		treeFilter.tree.setCellRenderer(new MyTreeCellRenderer());
		treeFilter.addListener(new MyFlatTreeListener());
		treeFilter.tree.addMouseListener(new MyMouseAdapter());
		treeFilter.tree.setUI(new TreeDevicesUI());
	}

	@SuppressWarnings("unchecked")
	public void reload(List<Object> lobject) {
		try {
			// Steps run in order: remove the old filter, build a new one, load the objects, add
			// the area groups (they need the device nodes to find their parents), then put it back
			// and relayout.
			remove(treeFilter);
			createTreeFilter(headerName, rootName);

			treeFilter.reload(lobject);
			reloadAreas();

			add(treeFilter, BorderLayout.CENTER);

			revalidate();
			repaint();
		} catch (Exception e) {
			// An exception is only printed; if it comes after the remove, the panel is left
			// without a tree until the next reload.
			e.printStackTrace();
			int i = 0;
		}
	}

	/**
	 * The area subtrees, added after each reload and each sort of the tree.
	 */
	@SuppressWarnings("unchecked")
	private void reloadAreas() {
		try {
			// Both lists are fetched by class name from the shared model; an exception in the
			// first call also skips the RTZ areas and is not reported.
			reloadArea((List) Shared.model.modelDevices.getDevices(Area.class.getName()));
			reloadAreaRTZ((List) Shared.model.modelDevices.getDevices(RTZ32_Area.class.getName()));
		} catch (Exception e) {}
	}

	private void reloadMultipleLevels(DefaultMutableTreeNode node, List<Device> ldevice) {
		Iterator<Device> iterator = ldevice.iterator();
		while (iterator.hasNext()) {
			Device device = iterator.next();
			List<Object> lareaNode = new ArrayList<>();
			getNodeOfObject((DefaultMutableTreeNode) treeFilter.tree.getModel().getRoot(), device, lareaNode);
			for (String group : device.getDeviceInformation().subgroups) {
				DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(group);
				node.add(groupNode);
			}
		}
	}

	private void reloadAreaRTZ(List<RTZ32_Area> larea) {
		// The maps are cleared even when no RTZ areas exist, so the timer then has nothing to
		// sync.
		mapRTZAreaNodes.clear();
		mapRTZZoneNodes.clear();

		if (larea == null) return;

		for (RTZ32_Area area : larea) {
			RTZ32_AreaConfiguration configuration = area.getDeviceConfiguration();

			List<Object> lareaNode = new ArrayList<>();
			// Searches the whole tree for the area's own node; if the area is not in the tree, for
			// example when filtered out, it gets no route or zone groups.
			getNodeOfObject((DefaultMutableTreeNode) treeFilter.tree.getModel().getRoot(), area, lareaNode);
			if (lareaNode.size() > 0) {
				DefaultMutableTreeNode areaNode = (DefaultMutableTreeNode) lareaNode.get(0);
				DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) areaNode.getParent();
				// The group label is the translated word plus the area's text, e.g. "Routes"
				// followed by the area name, so each area's groups can be told apart.
				fillAreaRTZRoutes(configuration.routes, rootNode, Shared.getMessage("Routes") + " " + area.toString(), area);
				fillAreaRTZZones(configuration.zones, rootNode, Shared.getMessage("Zones") + " " + area.toString(), area);
			}
		}
	}

	private void reloadArea(List<Area> larea) {
		if (larea == null) return;

		Iterator<Area> iterator = larea.iterator();
		while (iterator.hasNext()) {
			Area area = iterator.next();
			AreaConfiguration configuration = area.getDeviceConfiguration();
			// Only the current configuration is shown; other configurations of the area are not
			// added to the tree.
			AreaConfigurationArea currentConfiguration = configuration.currentConfiguration;

			List<Object> lareaNode = new ArrayList<>();
			getNodeOfObject((DefaultMutableTreeNode) treeFilter.tree.getModel().getRoot(), area, lareaNode);
			// Areas without a node in the tree are skipped, as with RTZ areas.
			if (lareaNode.size() > 0) {
				DefaultMutableTreeNode areaNode = (DefaultMutableTreeNode) lareaNode.get(0);
				// The groups hang under the area's parent, as siblings of the area.
				DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) areaNode.getParent();
				fillAreaSubareas(currentConfiguration, rootNode, Shared.getMessage("Subareas"));
				fillAreaRoutes(currentConfiguration.lroute, rootNode, Shared.getMessage("Routes"));
				fillAreaStrategies(currentConfiguration.lstrategy, rootNode, Shared.getMessage("Strategies"));
				fillAreaMesurementPoints(currentConfiguration.lmeasurementPoint, rootNode, Shared.getMessage("Measurement points"));
			}
		}
	}

	/**
	 * Depth-first search by equals; matches go into the caller's list, and the children of a
	 * matching node are not searched further.
	 */
	private void getNodeOfObject(DefaultMutableTreeNode node, Object object, List<Object> lobjectNode) {
		if ((node.getUserObject() != null) && (node.getUserObject().equals(object))) {
			lobjectNode.add(node);
		} else {
			for (int i = 0; i < node.getChildCount(); i++) {
				int re = 0;
				getNodeOfObject((DefaultMutableTreeNode) node.getChildAt(i), object, lobjectNode);
			}
		}
	}

	private void fillAreaSubareas(AreaConfigurationArea currentConfiguration, DefaultMutableTreeNode root, String groupName) {
		// Subareas are added in two passes: first a wrapper node per subarea (rendered with a
		// square icon), then a plain node per subarea holding its junctions as children (rendered
		// with per-status counts).
		List<AreaConfigurationSubarea> lconfiguration = currentConfiguration.lsubarea;
		DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(groupName);
		root.add(groupNode);

		for (AreaConfigurationSubarea configuration : lconfiguration) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(new MyAreaConfigurationSubarea(configuration));
			groupNode.add(child);
		}

		for (AreaConfigurationSubarea configuration : lconfiguration) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(configuration);
			groupNode.add(child);
			for (String junction : configuration.ljunction) {
				DefaultMutableTreeNode child2;
				try {
					// A junction resolves through its controller to a model device, so the child
					// shows device status; if any step throws, the child falls back to the
					// junction's name string.
					AreaConfigurationJunction junctionConfiguration = currentConfiguration.getJunction(junction);
					Device device = Shared.model.modelDevices.getDevice(junctionConfiguration.controller);
					child2 = new DefaultMutableTreeNode(device);
				} catch (Exception e) {
					child2 = new DefaultMutableTreeNode(junction);
				}
				child.add(child2);
			}
		}
	}

	private void fillAreaRTZRoutes(List<RTZ32_AreaInformation_Route> lconfiguration, final DefaultMutableTreeNode root, String groupName, final RTZ32_Area area) {
		// One group node per area; it is created on first use and reused while the map entry
		// exists.
		if (!mapRTZAreaNodes.containsKey(area)) {
			mapRTZAreaNodes.put(area, new DefaultMutableTreeNode(groupName));
		}

		// DefaultMutableTreeNode.add first removes the node from any previous parent, so adding an
		// existing group moves it instead of duplicating it.
		root.add(mapRTZAreaNodes.get(area));

		for (RTZ32_AreaInformation_Route configuration : lconfiguration) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(configuration);
			if (mapRTZAreaNodes.containsKey(area)) {
				mapRTZAreaNodes.get(area).add(child);
			}
		}
	}

	private void fillAreaRTZZones(List<RTZ32_AreaInformation_Zone> lconfiguration, final DefaultMutableTreeNode root, String groupName, final RTZ32_Area area) {
		// Same pattern as fillAreaRTZRoutes, holding zone nodes in mapRTZZoneNodes.
		if (!mapRTZZoneNodes.containsKey(area)) {
			mapRTZZoneNodes.put(area, new DefaultMutableTreeNode(groupName));
		}

		root.add(mapRTZZoneNodes.get(area));

		for (RTZ32_AreaInformation_Zone configuration : lconfiguration) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(configuration);
			if (mapRTZZoneNodes.containsKey(area)) {
				mapRTZZoneNodes.get(area).add(child);
			}
		}
	}

	/**
	 * Routes, strategies and measurement points are each placed under a fresh group node, one
	 * child per item in list order; an empty list still adds an empty group.
	 */
	private void fillAreaRoutes(List<AreaConfigurationRoute> lconfiguration, DefaultMutableTreeNode root, String groupName) {
		DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(groupName);
		root.add(groupNode);

		for (AreaConfigurationRoute configuration : lconfiguration) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(configuration);
			groupNode.add(child);
		}
	}

	private void fillAreaStrategies(List<AreaConfigurationStrategy> lconfiguration, DefaultMutableTreeNode root, String groupName) {
		DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(groupName);
		root.add(groupNode);

		for (AreaConfigurationStrategy configuration : lconfiguration) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(configuration);
			groupNode.add(child);
		}
	}

	private void fillAreaMesurementPoints(List<AreaConfigurationMeasurementPoint> lconfiguration, DefaultMutableTreeNode root, String groupName) {
		DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(groupName);
		root.add(groupNode);

		for (AreaConfigurationMeasurementPoint configuration : lconfiguration) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(configuration);
			groupNode.add(child);
		}
	}

	public void reload() {
		// Reloads the existing filter in place, without rebuilding it or adding area groups.
		treeFilter.reload();
	}

	@SuppressWarnings("unchecked")
	protected FlatPopupMenu reloadPopupMenu(List<Object> lselectedObject) {
		FlatPopupMenu popup = new FlatPopupMenu();
		// Commands added below are given the enclosing window; a root that is not a FlatWindow
		// makes this cast throw.
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

		// A single selection gets the item-specific actions; any other count gets only Center and,
		// when all are of the same device type, the shared commands.
		if (lselectedObject.size() == 1) {
			Object selectedObject = lselectedObject.get(0);

			FlatMenuItem menu = new FlatMenuItem();
			menu.setText(Shared.getMessage("Select"));
			menu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The action reads the tree's current selection when clicked rather than the
					// list this menu was built from; other node types do nothing.
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treeFilter.tree.getLastSelectedPathComponent();

					if (selectedNode.getUserObject() instanceof Device) {
						GuiManager.openDeviceWindowProperties((Device) selectedNode.getUserObject());
					} else if (selectedNode.getUserObject() instanceof RTZ32_AreaInformation_Route) {
						GuiManager.newRouteManagerWindow(RTZ32_AreaInformation_Route.class.cast(selectedNode.getUserObject()));
					} else if (selectedNode.getUserObject() instanceof RTZ32_AreaInformation_Zone) {
						GuiManager.newZoneManagerWindow(RTZ32_AreaInformation_Zone.class.cast(selectedNode.getUserObject()));
					}
				}
			});
			if (showSelectButton) {
				popup.add(menu);
			}

			FlatMenuItem menu1 = new FlatMenuItem();
			menu1.setText(Shared.getMessage("Center"));
			menu1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					centrar();
				}
			});
			if (showCenterButton) {
				popup.add(menu1);
			}

			// Device commands come from the shared command model for the selected device list.
			if (selectedObject instanceof Device) {
				Shared.model.modelCommands.addDropdownCommands(popup, lselectedObject, window);
			}

			if (selectedObject instanceof Camera) {
				Camera camera = (Camera) selectedObject;

				if (showMonitorButton || showVideoSharedButton) {
					popup.addSeparator();
				}

				FlatMenuItem menu2 = new FlatMenuItem();
				menu2.setText(Shared.getMessage("Monitor"));
				menu2.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The cast is valid because this item exists only for a Camera selection.
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treeFilter.tree.getLastSelectedPathComponent();
						Device device = (Device) selectedNode.getUserObject();

						try {
							// The viewer id is the current time in milliseconds, and the camera
							// number is zero-padded to four digits, e.g. 7 becomes "0007".
							Shared.model.modelVideoViewer.startVideoViewer(String.valueOf(System.currentTimeMillis()), device.getDeviceInformation().getNumberFormatted("%1$04d"), ModelVideoViewer.MONITOR);
						} catch (Exception ex) {}
					}
				});
				if (showMonitorButton) {
					popup.add(menu2);
				}

				// Its result is not used here.
				Shared.model.modelDevices.existsDeviceOnAnyTranscoderSourceList(camera);

			}

			if (selectedObject instanceof Customs) {
				popup.addSeparator();

				FlatMenuItem menu2 = new FlatMenuItem();
				menu2.setText(Shared.getMessage("Vehicle manual registration"));
				menu2.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treeFilter.tree.getLastSelectedPathComponent();
						GuiManager.newWindowVehicleManualRegistration((Customs) selectedNode.getUserObject());
					}
				});
				if (showVehicleManualRegistrationButton) {
					popup.add(menu2);
				}
			}

		} else {
			FlatMenuItem menu = new FlatMenuItem();
			menu.setText(Shared.getMessage("Center"));
			menu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					centrar();
				}
			});
			if (showCenterButton) {
				popup.add(menu);
			}

			// The isEmpty check keeps an empty selection from reaching the same-type test.
			if (!lselectedObject.isEmpty() && Shared.model.modelDevices.hasSameTypeDevices(lselectedObject)) {
				Shared.model.modelCommands.addDropdownCommands(popup, lselectedObject, window);
			}
		}

		// The built menu is stored on the tree as its leaf popup; MyFlatTreeListener.popup shows
		// it from there.
		treeFilter.tree.setPopupLeaf(popup, Device.class);
		// Drop-down commands are added for every selection size, after the item-specific entries.
		DropDownManager.addDropDownCommands((List) lselectedObject, popup, window);

		return popup;
	}

	protected void centrar() {
		// A null selection is turned into an empty array, so listeners are still called, with an
		// empty list.
		TreePath[] treePaths = treeFilter.tree.getSelectionPaths();
		if (treePaths == null) treePaths = new TreePath[0];
		List<Object> ldevices = new ArrayList<>();
		for (TreePath treePath : treePaths) {
			Object object = ((DefaultMutableTreeNode) treePath.getLastPathComponent()).getUserObject();
			if (object instanceof Device) ldevices.add((Device) object);
		}

		// Centering is delegated to any registered listener of type FlatTreeDeviceListener; if
		// none is registered, nothing happens.
		for (FlatTreeListener listener : treeFilter.tree.getListeners()) {
			if (listener instanceof FlatTreeDeviceListener) {
				((FlatTreeDeviceListener) listener).center(ldevices);
			}
		}
	}

	public synchronized void selectDevices(List<Device> lDevice) {
		DefaultTreeModel model = (DefaultTreeModel) treeFilter.tree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		// No devices selects row 0, the first visible row.
		if ((lDevice == null) || (lDevice.isEmpty())) {
			treeFilter.tree.setSelectionRow(0);
		} else {
			List<TreePath> paths = new ArrayList<>();
			for (Device device : lDevice) {
				// Devices are matched by identifier; devices not found in the tree are left out of
				// the selection.
				TreePath path = findDeviceTree(root, device.getIdentifier());
				if (path != null) {
					paths.add(path);
				}
			}

			if (!paths.isEmpty()) {
				treeFilter.tree.setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
				// Only the first found path is scrolled into view.
				treeFilter.tree.scrollPathToVisible(paths.get(0));
			}
		}
	}

	private TreePath findDeviceTree(DefaultMutableTreeNode root, String s) {
		// Java 9+ types the enumeration as TreeNode; every node of this tree is a DefaultMutableTreeNode.
		@SuppressWarnings("unchecked")
		Enumeration<DefaultMutableTreeNode> e = (Enumeration<DefaultMutableTreeNode>) (Enumeration<?>) root.depthFirstEnumeration();
		while (e.hasMoreElements()) {
			try {
				DefaultMutableTreeNode node = e.nextElement();
				// Nodes whose user object is not a Device throw here and are skipped by the catch,
				// as are null identifiers; matching ignores case.
				if ((node == null) || (!s.equalsIgnoreCase(((Device) node.getUserObject()).getIdentifier()))) continue;
				// Returns the first match in depth-first (post-order) order, so a device appearing
				// twice resolves to the deeper, earlier-finished node.
				return new TreePath(node.getPath());
			} catch (Exception e1) {}
		}

		return null;
	}

	private void checkExistingRTZRoutes() {
		// Compares each known RTZ area's route group with the area's current routes list and
		// patches the tree without a full reload.
		for (Device dev : Shared.model.modelDevices.getDevices(RTZ32_Area.class.getName())) {
			final RTZ32_Area area = RTZ32_Area.class.cast(dev);

			if (mapRTZAreaNodes.containsKey(area)) {
				if ((area.getDeviceConfiguration() != null) && (area.getDeviceConfiguration().routes != null)) {
					List<RTZ32_AreaInformation_Route> lCurrentRoutes = area.getDeviceConfiguration().routes;

					List<DefaultMutableTreeNode> lTreeNodes = new ArrayList<>(); 
					lTreeNodes.add(mapRTZAreaNodes.get(area));
					// The list starts with the group node itself and then all its descendants; the
					// group is dropped by the user-object filter since it holds a String.
					fillTreeNodes(lTreeNodes, lTreeNodes.get(0));

					Map<DefaultMutableTreeNode, RTZ32_AreaInformation_Route> mapTreeRoutes = lTreeNodes.stream()
							.filter(DefaultMutableTreeNode.class::isInstance)
							.map(DefaultMutableTreeNode.class::cast)
							.filter(node -> node.getUserObject() != null)
							.filter(node -> RTZ32_AreaInformation_Route.class.isInstance(node.getUserObject()))
							.collect(Collectors.toMap(DefaultMutableTreeNode.class::cast,
									node -> RTZ32_AreaInformation_Route.class.cast(node.getUserObject())));

					boolean hasChanges = false;
					for (DefaultMutableTreeNode treeNode : mapTreeRoutes.keySet()) {
						// Presence is checked with equals on the route objects from the current
						// configuration.
						if (!lCurrentRoutes.contains(treeNode.getUserObject())) {
							mapRTZAreaNodes.get(area).remove(treeNode);
							hasChanges = true;
						}
					}

					// New routes are added only in a pass that removed nothing; after a removal
					// they are added on the next call.
					if (!hasChanges) {
						for (RTZ32_AreaInformation_Route route : lCurrentRoutes) {
							if (!mapTreeRoutes.values().contains(route)) {
								DefaultMutableTreeNode treeNodeRoute = new DefaultMutableTreeNode(route);
								mapRTZAreaNodes.get(area).add(treeNodeRoute);
								hasChanges = true;
							}
						}
					}

					if (hasChanges) {
						DefaultTreeModel model = (DefaultTreeModel) treeFilter.tree.getModel();
						final TreeModelEvent treeEventRoute = new TreeModelEvent(treeFilter.tree, new TreePath(mapRTZAreaNodes.get(area).getPath()));

						// Every model listener, including the JTree's own, is told that the
						// group's subtree changed so it is redrawn.
						Stream.of(model.getTreeModelListeners()).forEach(listener -> listener.treeStructureChanged(treeEventRoute));
					}
				}
			}
		}
	}

	private void checkExistingRTZZones() {
		// Same sync as checkExistingRTZRoutes, applied to zones and mapRTZZoneNodes.
		for (Device dev : Shared.model.modelDevices.getDevices(RTZ32_Area.class.getName())) {
			final RTZ32_Area area = RTZ32_Area.class.cast(dev);

			if (mapRTZZoneNodes.containsKey(area)) {
				if ((area.getDeviceConfiguration() != null) && (area.getDeviceConfiguration().zones != null)) {
					List<RTZ32_AreaInformation_Zone> lCurrentZones = area.getDeviceConfiguration().zones;

					List<DefaultMutableTreeNode> lTreeNodes = new ArrayList<>(); 
					lTreeNodes.add(mapRTZZoneNodes.get(area));
					fillTreeNodes(lTreeNodes, lTreeNodes.get(0));

					Map<DefaultMutableTreeNode, RTZ32_AreaInformation_Zone> mapTreeeZones = lTreeNodes.stream()
							.filter(DefaultMutableTreeNode.class::isInstance)
							.map(DefaultMutableTreeNode.class::cast)
							.filter(node -> node.getUserObject() != null)
							.filter(node -> RTZ32_AreaInformation_Zone.class.isInstance(node.getUserObject()))
							.collect(Collectors.toMap(DefaultMutableTreeNode.class::cast,
									node -> RTZ32_AreaInformation_Zone.class.cast(node.getUserObject())));

					boolean hasChanges = false;
					for (DefaultMutableTreeNode treeNode : mapTreeeZones.keySet()) {
						if (!lCurrentZones.contains(treeNode.getUserObject())) {
							mapRTZZoneNodes.get(area).remove(treeNode);
							hasChanges = true;
						}
					}

					// As with routes, additions wait for a call in which nothing was removed.
					if (!hasChanges) {
						for (RTZ32_AreaInformation_Zone zone : lCurrentZones) {
							if (!mapTreeeZones.values().contains(zone)) {
								DefaultMutableTreeNode treeNodeZone = new DefaultMutableTreeNode(zone);
								mapRTZZoneNodes.get(area).add(treeNodeZone);
								hasChanges = true;
							}
						}
					}

					if (hasChanges) {
						DefaultTreeModel model = (DefaultTreeModel) treeFilter.tree.getModel();
						final TreeModelEvent treeEvent = new TreeModelEvent(treeFilter.tree, new TreePath(mapRTZZoneNodes.get(area).getPath()));

						Stream.of(model.getTreeModelListeners()).forEach(listener -> listener.treeStructureChanged(treeEvent));
					}
				}
			}
		}
	}

	/**
	 * Appends every descendant of the node in pre-order; the cast assumes all nodes are
	 * DefaultMutableTreeNode.
	 */
	private static void fillTreeNodes(List<DefaultMutableTreeNode> lNodes, TreeNode node) {
		if ((node == null) || lNodes == null) return;

		for (int i = 0; i < node.getChildCount(); i++) {
			lNodes.add((DefaultMutableTreeNode) node.getChildAt(i));
			fillTreeNodes(lNodes, node.getChildAt(i));
		}
	}

	/**
	 * Four labels are created once and returned for every cell, picked by leaf and selection; each
	 * call resets their icon and text.
	 */
	protected class MyTreeCellRenderer extends DefaultTreeCellRenderer {

		private FlatLabel leaf = new FlatLabel();
		private FlatLabel leafSelected;
		private FlatLabel node;
		private FlatLabel nodeSelected;

		public MyTreeCellRenderer() {
			// Leaf labels are bold and one point smaller than the default font; selected labels
			// are opaque and use the selection colours.
			leaf.getLook().margin = new Insets(0, 0, 0, 0);
			leaf.getLook().font = new Font(leaf.getLook().font.getName(), Font.BOLD, leaf.getLook().font.getSize() - 1);
			leaf.revalidate();

			leafSelected = new FlatLabel();
			leafSelected.getLook().margin = new Insets(0, 0, 0, 0);
			leafSelected.getLook().colorBackground = FlatGUI.lookDesign.getColor("textfield.color.selected.background");
			leafSelected.getLook().colorForeground = FlatGUI.lookDesign.getColor("textfield.color.selected.foreground");
			leafSelected.getLook().font = new Font(leafSelected.getLook().font.getName(), Font.BOLD, leafSelected.getLook().font.getSize() - 1);
			leafSelected.getLook().opaque = true;
			leafSelected.revalidate();

			node = new FlatLabel();
			node.getLook().margin = new Insets(0, 0, 0, 0);

			nodeSelected = new FlatLabel();
			nodeSelected.getLook().margin = new Insets(0, 0, 0, 0);
			nodeSelected.getLook().colorBackground = FlatGUI.lookDesign.getColor("textfield.color.selected.background");
			nodeSelected.getLook().colorForeground = FlatGUI.lookDesign.getColor("textfield.color.selected.foreground");
			nodeSelected.getLook().opaque = true;
			nodeSelected.revalidate();
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean isLeaf, int row, boolean hasFocus) {
			FlatLabel component = null;
			if (isLeaf) {
				component = selected ? leafSelected : leaf;
			} else {
				component = selected ? nodeSelected : node;
			}

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

			// DefaultMutableTreeNode.toString gives the user object's text, which is passed
			// through the message lookup; RTZ routes and zones show their name field instead.
			String valueMessage = Shared.getMessage(value.toString());
			if (node.getUserObject() instanceof RTZ32_AreaInformation_Route) {
				valueMessage = RTZ32_AreaInformation_Route.class.cast(node.getUserObject()).name;
			} else if (node.getUserObject() instanceof RTZ32_AreaInformation_Zone) {
				valueMessage = RTZ32_AreaInformation_Zone.class.cast(node.getUserObject()).name;
			}

			// Configuration entries, areas and RTZ routes and zones get the plain square icon and
			// text; plain subarea and group nodes fall to the last branch and get status counts.
			if ((node.getUserObject() instanceof Area) || (node.getUserObject() instanceof MyAreaConfigurationSubarea) || (node.getUserObject() instanceof AreaConfigurationRoute) ||
					(node.getUserObject() instanceof AreaConfigurationStrategy) || (node.getUserObject() instanceof AreaConfigurationMeasurementPoint) ||
					(node.getUserObject() instanceof RTZ32_AreaInformation_Route) || (node.getUserObject() instanceof RTZ32_AreaInformation_Zone)) {
				component.setIcon(iconNodeSquare);
				component.setText(valueMessage);
			} else if (node.getUserObject() instanceof Device) {
				Device device = (Device) node.getUserObject();
				// The icon follows the device's status or alarm; the label adds camera counts for
				// transcoders.
				component.setIcon(PanelTreeDevices.this.getIconDevice(device, isLeaf, expanded));
				setTextLeaf(component, valueMessage, node);
			} else {
				setLabelText(component, valueMessage, node);
				component.setIcon(expanded ? iconNodeDown : iconNodeRight);
			}

			if ((component.getGraphics() != null) && (valueMessage != null)) {
				// Width is the text width plus 50 pixels, height 20; it is only set once the label
				// has a graphics context, and it measures the plain message, not any HTML added to
				// it.
				component.setPreferredSize(new Dimension(component.getGraphics().getFontMetrics(component.getLook().font).stringWidth(valueMessage) + 50, 20));
			}

			return component;
		}
	}

	protected void setTextLeaf(FlatLabel component, String valueMessage, DefaultMutableTreeNode node) {
		component.setText(valueMessage);

		if (node.getUserObject() instanceof VideoTranscoder) {
			setTextTranscoder(component, node);
		}
	}

	protected void setTextTranscoder(FlatLabel component, DefaultMutableTreeNode node) {
		VideoTranscoder transcoder = (VideoTranscoder) node.getUserObject();
		// The red count is the disabled cameras and the green count is the sources minus the
		// disabled ones, e.g. 5 sources with 2 disabled shows red 2 and green 3.
		int sharedCameras = transcoder.getDeviceInformation().lvideoSource.size();
		int unsharedCameras = transcoder.getDeviceStatus().lcameraDisabled.size();

		// Color.red.getRGB() is 0xFFFF0000, so toHexString gives "ffff0000", and substring(2)
		// drops the alpha to leave "#ff0000".
		String color = "#" + Integer.toHexString(Color.red.getRGB()).substring(2);

		String htmlText = "<html>" + component.getText() + "<b>";
		htmlText += "<font size=3 color=" + color + ">&nbsp;&nbsp;" + unsharedCameras + "&nbsp;&nbsp;</font>";
		htmlText += "</b>";

		color = "#" + Integer.toHexString(Color.green.getRGB()).substring(2);
		htmlText += "<b>";
		htmlText += "<font size=3 color=" + color + ">&nbsp;&nbsp;" + (sharedCameras - unsharedCameras) + "&nbsp;&nbsp;</font>";
		htmlText += "</b></html>";

		component.setText(htmlText);
	}

	protected void setLabelText(FlatLabel component, String message, DefaultMutableTreeNode node) {
		String text = "<html>" + message;

		// For each status index, counts devices under this node with that status; e.g. two devices
		// at status 1 and none at others append a single "2" in the status-1 colour.
		for (int i = 0; i < DeviceGraphics.COLOR_STATUS.length; i++) {
			int total = getNumberDevicesStatus(node, i);

			text += "<b>";
			// Statuses with no devices add nothing visible, leaving only an empty bold pair.
			if (total > 0) {
				String color = "#" + Integer.toHexString(DeviceGraphics.COLOR_STATUS[i].getRGB()).substring(2);
				text += "<font size=3 color=" + color + ">&nbsp;&nbsp;" + total + "&nbsp;&nbsp;</font>";
			}
			text += "</b>";
		}

		text += "</html>";

		component.setText(text);
	}

	// Devices in state 3 take their icon colour from the alarm severity instead of the state
	protected ImageIcon getIconDevice(Device device, boolean leaf, boolean expanded) {
		int state = device.getStatus();
		int alarm = device.getServerityAlarm();

		if (leaf) {
			if (state == DeviceStatus.STATUS_ALARM) {
				// Severity 1 takes the state-coloured icon at index 1; other severities take the
				// alarm-coloured icon at that severity.
				if (alarm == 1) {
					return iconNodeSquareState[alarm];
				} else {
					return iconNodeSquareAlarm[alarm];
				}
			} else if (device instanceof RTZ32_Controller) {
				RTZ32_ControllerStatus status = RTZ32_ControllerStatus.class.cast(RTZ32_Controller.class.cast(device).getDeviceStatus());
				// An RTZ controller whose own status reports it offline shows the offline colour,
				// whatever its general device status.
				if ((status != null) && (status.status == RTZ32_ControllerStatus.STATUS_OFFLINE_CONTROLLER)) {
					return iconNodeSquareState[DeviceStatus.STATUS_OFFLINE];
				}

				return iconNodeSquareState[state];
			} else {
				return iconNodeSquareState[state];
			}
		} else if (expanded) {
			if (state == DeviceStatus.STATUS_ALARM) {
				if (alarm == 1) {
					return iconNodeDownState[alarm];
				} else {
					return iconNodeDownAlarm[alarm];
				}
			} else {
				return iconNodeDownState[state];
			}
		} else {
			if (state == DeviceStatus.STATUS_ALARM) {
				if (alarm == 1) {
					return iconNodeRightState[alarm];
				} else {
					return iconNodeRightAlarm[alarm];
				}
			} else {
				return iconNodeRightState[state];
			}
		}
	}

	public void showCenterButton(boolean value) {
		showCenterButton = value;
	}

	public void showSelectButton(boolean value) {
		showSelectButton = value;
	}

	public void showVideoSharedButton(boolean value) {
		showVideoSharedButton = value;
	}

	public void showMonitorButton(boolean value) {
		showMonitorButton = value;
	}

	public void showVehicleManualRegistrationButton(boolean value) {
		showVehicleManualRegistrationButton = value;
	}

	protected class MyFlatTreeListener extends FlatTreeListener {

		@Override
		public void selected(List<Object> listObjects) {}

		@Override
		public void doubleClick(Object object) {}

		@Override
		public void tooltip(Object object, Component component, MouseEvent event) {}

		@Override
		public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {
			// The menu is rebuilt on each popup from the current selection, then shown at the
			// mouse position over the tree.
			reloadPopupMenu(lselectedObject);
			treeFilter.tree.getPopupLeaf().show(treeFilter.tree, event.getX(), event.getY());
		}

		@Override
		public void keyPressed(KeyEvent event) {
			// The space bar centres the selection, the same as the Center menu item.
			if (event.getKeyCode() == KeyEvent.VK_SPACE) {
				centrar();
			}
		}

		@Override
		public void dragDrop(Object object) {}

		@Override
		public void dragging(Object object) {}

		@Override
		public void checked() {}
	}

	protected class MyMouseAdapter extends MouseAdapter {

		/**
		 * Only left presses play a camera. The selection is read after the tree has handled
		 * this press.
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				SwingUtilities.invokeLater(() -> {
					try {
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treeFilter.tree.getLastSelectedPathComponent();
						// A press on empty space leaves no selection, hence the null check; any
						// error from the viewer is ignored.
						if ((selectedNode != null) && (selectedNode.getUserObject() instanceof Camera)) {
							Shared.model.modelVideoViewer.playCamera((Camera) selectedNode.getUserObject());
						}
					} catch (Exception ex) {}
				});
			}
		}

	}

	private int getNumberDevicesStatus(DefaultMutableTreeNode node, int status) {
		// The AtomicInteger only serves as a mutable counter shared by the recursive calls.
		AtomicInteger result = new AtomicInteger(0);
		getNumberDevicesStatus(node, status, result);
		return result.intValue();
	}

	private void getNumberDevicesStatus(DefaultMutableTreeNode node, int status, AtomicInteger result) {
		// Recursion stops at a device node, so children of a device are not counted; devices
		// without a status are not counted.
		if (node.getUserObject() instanceof Device) {
			Device device = (Device) node.getUserObject();
			if ((device.getDeviceStatus() != null) && (device.getDeviceStatus().status == status)) {
				result.set(result.get() + 1);
			}
		} else if (node.getChildCount() > 0) {
			for (int i = 0; i < node.getChildCount(); i++) {
				getNumberDevicesStatus((DefaultMutableTreeNode) node.getChildAt(i), status, result);
			}
		}
	}

	/**
	 * Wraps a subarea so the renderer can tell this node (square icon) from the plain subarea node
	 * that holds junctions; its text is the subarea's own.
	 */
	public class MyAreaConfigurationSubarea {
		private AreaConfigurationSubarea subarea = null;

		public MyAreaConfigurationSubarea(AreaConfigurationSubarea subarea) {
			this.subarea = subarea;
		}

		public AreaConfigurationSubarea getSubArea() {
			return subarea;
		}

		@Override
		public String toString() {
			return subarea.toString();
		}
	}

}
