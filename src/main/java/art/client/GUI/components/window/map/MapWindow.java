/*
 * Builds a Swing window that shows one to four divisions of tabbed maps and SVG schematics, with
 * side panels (device trees, alarm tables, videowall diagrams, video control) docked north, south,
 * west or east. The constructor nests four split panes around a central map panel, builds the
 * toolbar and menus, then calls changeMapsDistribution to place the map divisions. Selection
 * events from maps, schematics and trees flow through MyLayoutMapListener and the tree listeners
 * into the shared lSelectedDevices list, which drives the command and device-list toolbar buttons.
 * reload() refreshes maps, panels and trees on a background thread, timer() ticks them, and the
 * workspace methods save and restore tab titles, map positions, alarm tabs and divider locations.
 * Side panels are kept in lmenuOptionsPanel by direction index 0 North, 1 South, 2 West, 3 East,
 * the order every direction switch in the class follows.
 */
package art.client.GUI.components.window.map;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatTreeDeviceListener;
import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.alarms.refactor.AlarmsPanel;
import art.client.GUI.components.alarms.workspace.AlarmsPanelConfiguration;
import art.client.GUI.components.alarms.workspace.AlarmsWorkspaceConfiguration;
import art.client.GUI.components.devices.list.DevicesListWindow;
import art.client.GUI.components.devices.window.cctv.mura.status.PanelMuraStatusLayout;
import art.client.GUI.components.devices.window.cctv.mura.status.PanelMuraStatusLayoutDiagram;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.PanelVideowallsLayouts;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequencesInformation;
import art.client.GUI.components.window.layersList.LayersController;
import art.client.GUI.components.window.map.dropdownmenu.DropDownManager;
import art.client.GUI.components.window.map.model.maps.MapTileGeneralData;
import art.client.GUI.components.window.map.model.maps.MapWindowData;
import art.client.GUI.components.window.map.schema.PanelMapSchema;
import art.client.GUI.components.window.map.video.MonitorVirtualKeyboard;
import art.client.GUI.components.window.map.view.maps.ListMap;
import art.client.GUI.components.window.map.view.maps.Map;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.GUI.listener.DeviceListener;
import art.client.invokes.InvokesMura;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatStack;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.listeners.FlatTabbedPaneListener;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.devices.Device;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.general.ModelFile;
import art.library.model.transactions.client.AlarmsFilterConfigurationTransaction;
import art.library.model.transactions.client.ConfigurationTabMaps;
import art.library.model.transactions.client.MapTileGeneralConfigurationData;
import art.library.model.transactions.client.ParametersMapWindowDistribution;
import art.library.model.transactions.client.ParametersMapWindowDistributionSchema;
import art.library.model.transactions.client.ParametersWindow;
import art.library.model.transactions.client.WorkspaceState;
import art.library.osm.Layer;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Window to show maps, schematics and the states of the devices.
 */
public class MapWindow extends ArticWindow implements IWorkspaceComponent {
/**
 * Device the single-device command button acts on; showCommandsButton sets it when exactly one
 * device is selected, and the Select and Center menu items read it.
 */
private Device selectedDevice;
/**
 * Devices currently selected across maps, schematics and trees. fillSelectedDevices creates it on
 * first use and replaces its content, deselectDevices removes from it, and the trees are told to
 * reselect what it holds after each change.
 */
private ArrayList<Device> lSelectedDevices;
protected FlatToast toast;
public MapWindowData data;
/**
 * One listener shared by every map and schematic; it routes their layout, map and device selection
 * events back into this window.
 */
private MyLayoutMapListener layoutMapListener = new MyLayoutMapListener();

// Selected Map
private static MapTileGeneral lastSelectedMap = null;
/**
 * Map whose tab is shown or was last clicked. It is set to null when a schematic takes focus, and
 * selectedSchematicMap then holds the selection, so command buttons and deselection use whichever
 * is not null. lastSelectedMap above is static, so it is shared by every MapWindow.
 */
public MapTileGeneral selectedMap = null;
private PanelScaleVectorGraphics selectedSchematicMap;

// Reload
private FlatButton buttonReload = null;
private FlatMenuItem menuReload = null;

// Commands
private FlatButton buttonCommands = null;
private FlatPopupMenu popupMenuCommands = null;

// Devices list button
private FlatButton buttonDevices = null;
/**
 * Devices the list button opens, with nodeNameWindowListDevices as the tab or window title. The
 * devices tree listener fills both from a folder node, a route, a zone or an area.
 */
private List<Object> lDevicesWindowListDevices;
private String nodeNameWindowListDevices;

// Panel Menu Options
private FlatButton buttonLayoutOptions = null;
private FlatPopupMenu popupMenuOptions = null;
/**
 * Direction names indexed 0 North, 1 South, 2 West, 3 East. The same index picks the icon in
 * liconMenuOptions, the entry in every per-direction array below and the case in each direction
 * switch; the string overloads of addOptionPanel match these English names literally, while menu
 * titles pass through Shared.getMessage.
 */
private String[] ldirection = {"North", "South", "West", "East"};
private String[] liconMenuOptions = {"layout-north.png", "layout-south.png", "layout-west.png", 
	"layout-east.png"};
/**
 * One tabbed pane per direction, used only once a side holds two or more panels; a single panel
 * sits directly in its split pane.
 */
public FlatTabbedPane[] lflatTabbedPaneMenuOptions = null;
/**
 * Panels docked on each side, in the order added. Its size decides the side's look: empty hides
 * the divider and the side, one panel is placed directly, two or more sit as tabs of
 * lflatTabbedPaneMenuOptions.
 */
public List<Component>[] lmenuOptionsPanel = null;
private FlatMenu[] lmenuOptionsDirection = null;
/**
 * Menu items per direction. Each handler finds its direction by looking up its event source in its
 * own array, so the item at index i acts on ldirection[i].
 */
private FlatMenuItem[] litemClear = null;
private FlatMenuItem[] litemAlarms = null;
private FlatMenuItem[] litemVideoWall = null;
private FlatMenuItem[] litemStackOptions = null;
private FlatMenuItem[] litemVideoControl = null;

// Tree devices selection
private boolean treeDeviceIsSelected = false;

// Devices List Panel
private DevicesListWindow windowDeviceList;

// Multi commands
private FlatButton buttonMultiCommands;

// Stack Objects
private final int STACK_TREE_ALL_DEVICES = 1;
private final int STACK_TREE_VMS_GENERAL_DEVICES = 2;
private final int STACK_TREE_CAMERA_DEVICES = 3;
private final int STACK_TREE_SEQUENCES = 4;
private final int STACK_TREE_VIDEOWALL = 5;
private final int STACK_TREE_ROUTES = 6;
private final int STACK_TREE_ZONES = 7;
/**
 * Stack page the user last opened. The reload methods for the devices, VMS, camera, sequence and
 * videowall trees do nothing unless their page is this one, so only the visible tree is rebuilt;
 * routes and zones reload regardless. It starts on the all-devices page.
 */
private int stackShowed = STACK_TREE_ALL_DEVICES;
/**
 * True while the window chrome is shown; F11 flips it in the dispatcher registered by events().
 */
public boolean f11Showing = true;
/**
 * Kept so dispose can remove the same dispatcher from the global focus manager.
 */
private KeyEventDispatcher f11Dispatcher;
/**
 * Kept so dispose can unregister it from the shared device model.
 */
private MyDeviceListener deviceListener;

public MapWindow() {
	// Builds the window on a new OSM instance.
	this(new OSM());
}

public MapWindow(art.library.osm.OSM osm) {
	// The layout is built first, then menus and buttons, then the empty side panels, and only then
	// the maps. The order matters: reload() at the end disables buttonReload, which exists only
	// after menuButtons, and getSelectedMaps().get(0) needs the division 0 map that newMapLayout
	// creates.
	super(Shared.configuration.getLocale());
	setUserLayers();

	setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
	setIconImage(Resources.getResourceImage("data/art.client/icons/24x24/map49.png"));
	setTitle(Shared.getMessage("MapWindow"));
	
	// Toast
	toast = new FlatToast();

	// Data
	data = new MapWindowData();
	// data gathers the window's panels, split panes, tabbed panes and map lists so the listeners
	// and workspace code can reach them.
	data.osm = osm;
	data.panel = new FlatPanel();
	data.panel.setBorder(new EmptyBorder(0, 0, 0, 0));
	data.panel.setOpaque(false);
	data.panel.setLayout(new BorderLayout());
	// splitPaneTop holds the north panel above the map panel. It starts with a zero divider placed
	// at the top, so the north side stays hidden until a panel is added.
	data.splitPaneTop = new FlatSplitPane(JSplitPane.VERTICAL_SPLIT);
	data.splitPaneTop.setOneTouchExpandable();
	data.splitPaneTop.setBorder(new EmptyBorder(0, 0, 0, 0));
	data.splitPaneTop.changeDividerSize(0);
	data.splitPaneTop.setDividerLocation(0.0);
	data.splitPaneTop.setPreferredSize(new Dimension(0, 0));
	// The split panes nest from outside in as splitPaneBottom, splitPaneWest, splitPaneEast and
	// splitPaneTop around mapPanel, so the south panel spans the full width, west and east span
	// the height above it, and the north panel spans only the map column.
	data.splitPaneBottom = new FlatSplitPane(JSplitPane.VERTICAL_SPLIT);
	data.splitPaneBottom.setOneTouchExpandable();
	data.splitPaneBottom.setBorder(new EmptyBorder(0, 0, 0, 0));
	data.splitPaneBottom.setPreferredSize(new Dimension(0, 700));
	data.splitPaneWest = new FlatSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	data.splitPaneWest.setOneTouchExpandable();
	data.splitPaneWest.setBorder(new EmptyBorder(0, 0, 0, 0));
	data.splitPaneEast = new FlatSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	// JSplitPane takes a boolean here; the 0 was written as false.
	data.splitPaneEast.setOneTouchExpandable(false);
	data.splitPaneEast.setBorder(new EmptyBorder(0, 0, 0, 0));
	data.splitPaneEast.changeDividerSize(0);
	// A proportion runs from 0.0 to 1.0 and JSplitPane throws beyond it; 100.0 meant 100 %.
	data.splitPaneEast.setDividerLocation(1.0);

	// TabbedPanes
	createTabbedPanes();

	// Map panel
	data.mapPanel = new FlatPanel();
	data.mapPanel.setMinimumSize(new Dimension(0, 0));
	data.mapPanel.setOpaque(false);
	data.mapPanel.setLayout(new BorderLayout());

	// Menu options from Options Button
	lflatTabbedPaneMenuOptions = new MyFlatTabbedPane[ldirection.length];

	// Panels from Menu Options
	lmenuOptionsPanel = (ArrayList<Component>[]) new ArrayList[ldirection.length];
	
	// Each side gets its own tabbed pane with fixed titles, a close listener that knows its
	// direction index, and an empty panel list.
	for (int i = 0; i < ldirection.length; i++) {
		lflatTabbedPaneMenuOptions[i] = new MyFlatTabbedPane(i);
		lflatTabbedPaneMenuOptions[i].allowTitleChange(false);
		lflatTabbedPaneMenuOptions[i].setFlatTabbedPaneListener(new FlatTabbedPaneListenerOptions(i));
		lmenuOptionsPanel[i] = new ArrayList<Component>();
	}

	// Minimum
	data.splitPaneWest.setPreferredSize(new Dimension(0, 0));
	data.splitPaneEast.setPreferredSize(new Dimension(0, 0));
	data.mapPanel.setPreferredSize(new Dimension(0, 0));

	data.splitPaneTop.setBottomComponent(data.mapPanel);
	data.splitPaneEast.setLeftComponent(data.splitPaneTop);
	data.splitPaneWest.setRightComponent(data.splitPaneEast);
	data.splitPaneBottom.setTopComponent(data.splitPaneWest);

	data.panel.add(data.splitPaneBottom, BorderLayout.CENTER);

	menuBar();
	menuButtons();
	content();
	// A null component on an empty side collapses it: zero divider size at location 0.0. No reload
	// runs on this path, as the side stays empty.
	addOptionPanel(null, null, "North");
	addOptionPanel(null, null, "South");
	addOptionPanel(null, null, "West");
	addOptionPanel(null, null, "East");
	// Builds distribution type 0, a single tabbed pane; getListMap creates division 0 with one
	// default map, which the selection at the end of the constructor needs.
	layoutMapListener.newMapLayout((byte) 0);
	// Registered so newly added devices trigger a reload; dispose removes it again.
	Shared.model.modelDevices.addDeviceListener(deviceListener = new MyDeviceListener());

	// Registers custom key events
	events();
	// Starts the background refresh of maps, panels and trees; the toolbar button it disables
	// already exists at this point.
	reload();
	
	// Selects the default map
	layoutMapListener.selectedMap(getSelectedMaps().get(0), false);
}

@Override
public void setConfiguration(art.library.model.transactions.client.ParametersWindow pw) {
	// Centers the selected map on the saved position and unticks its location item; any exception
	// here is swallowed so loadLayout still runs.
	super.setConfiguration(pw);
	try {
		selectedMap.setLocationCenter(pw.latitude, pw.longitude, pw.zoom);
		selectedMap.data.itemLocationMap.setSelected(false);
	} catch (Exception ex) {}
	
	// Loads all previous layout
	loadLayout(pw);
}

// Method to add root user layers to program default layers
public void setUserLayers() {
	// Merges the user's saved layers into the program layers and saves the combined list from
	// OSM.getLayers(); a failure is only logged at INFO level.
	try {
		LayersController.loadUserDefinitiveLayers();
		LayersController.saveUserLayersConfiguration(OSM.getLayers());
	} catch (Exception ex) {
		Logger.getLogger(MapWindow.class.getName()).log(Level.INFO, "", ex);
	}
}

@Override
public void reload() {
    // Each call makes its own single-thread executor, runs one task on it and shuts it down from
    // inside that task, so calls that overlap run on separate threads. The reload button stays
    // disabled while the task runs and is enabled again on success or after any exception.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.submit(() -> {
	buttonReload.setEnabled(false);
	Thread.currentThread().setName("Thread ReloadMapWindow");
	if (data == null) // To avoid closing window when opening.
	    return;
        super.reload();
	try {
            // Maps and schematics of every division reload first, then each ArticPanel docked on a
            // side, then the stack trees, each of which checks stackShowed itself.
            for (ListMap listMap : data.maps) {
		for (MapTileGeneral mapa : listMap.maps) {
			mapa.buttonReload();
		}
		for (PanelMapSchema panelMapSchema : listMap.schemas) {
                    panelMapSchema.reload();
		}
            }
            for (List<Component> lmenuOptionsPanel : lmenuOptionsPanel) {
		for (Component component : lmenuOptionsPanel) {
                    if (component instanceof ArticPanel) {
			((ArticPanel)component).reload();
                    }
		}
            }
            reloadTreeDevices();
            reloadTreeVmsGeneral();
            reloadTreeCameras();
            reloadSequences();
            reloadVideowallLayouts();
            reloadTreeRoutes();
            reloadTreeZones();
            buttonReload.setEnabled(true);
	} catch (Exception e) {e.printStackTrace(); buttonReload.setEnabled(true);}
        executor.shutdown();
    });
}

// The Reload button and menu item take every map back to its default view. The reloads the window
// starts itself (when built, a panel added, new devices) leave the view, as a workspace being
// loaded sets it while they run.
private void reloadDefaultLocation() {
	for (ListMap listMap : data.maps) {
		for (MapTileGeneral map : listMap.maps) {
			map.setDefaultLocation();
		}
	}
	reload();
}

public void reloadTreeDevices() {
	// Rebuilt only while the all-devices page is shown, from the devices the model lists as
	// readable; the double cast hands that list to the tree as List<Object>.
	if (data.panelTreeDevices != null && stackShowed == STACK_TREE_ALL_DEVICES) {
	  List<Object> lDevicesRead = (List<Object>) (List) Shared.model.modelDevices.getDevicesListRead();
	  data.panelTreeDevices.reload(lDevicesRead);
	}
}

public void reloadTreeVmsGeneral() {
	// Same pattern as reloadTreeDevices, limited to devices of the VmsGeneral class name and its
	// page.
	if (data.panelTreeVmsGeneral != null && stackShowed == STACK_TREE_VMS_GENERAL_DEVICES) {
	  List<Object> lVmsGeneralRead = (List<Object>) (List) Shared.model.modelDevices.getDevicesListRead(art.library.model.devices.vms.general.VmsGeneral.class.getName());
	  data.panelTreeVmsGeneral.reload(lVmsGeneralRead);
	}
}

public void reloadTreeCameras() {
	if (data.panelTreeCameras != null && stackShowed == STACK_TREE_CAMERA_DEVICES) {
	  List<Object> lCamerasRead = (List<Object>) (List) Shared.model.modelDevices.getDevicesListRead(Camera.class.getName());
	  data.panelTreeCameras.reload(lCamerasRead);
	}
}

public void reloadSequences() {
	if (data.panelSequencesInformation != null && stackShowed == STACK_TREE_SEQUENCES) {
	  data.panelSequencesInformation.reload(Shared.model.modelSession.getSessionListCameraSequence());
	}
}

public void reloadVideowallLayouts() {
	if (data.panelVideowallsLayouts != null && stackShowed == STACK_TREE_VIDEOWALL) {
		List<Mura> ldevices = (List<Mura>) (List) Shared.model.modelDevices.getDevicesListRead(art.library.model.devices.cctv.mura.Mura.class.getName());
		// The second argument is the parent's height in whole 128-pixel steps: 640 px gives 5 and
		// anything under 128 gives 0.
		data.panelVideowallsLayouts.reload(ldevices, data.panelVideowallsLayouts.getParent().getHeight() / 128);
	}
}

@Override
public void grants() {
	// Without the map window permission the window is removed and nothing else runs. Otherwise,
	// with the options permission, the layout button and the three selection buttons join the
	// toolbar, the last three hidden until a selection shows them; without it the layout button is
	// taken out and showCommandsButton and showListDevicesButton add the selection buttons later.
	if (!art.client.permissions.CustomPermission.PERMISSION.GENERAL_MAP_WINDOW.visitable()) {
		GuiManager.removeWindowFromPermissions(this);
	} else {
		menu.addSeparator();
		addTransparentSeparator(4);

		// Menu options from Options Button
		if (art.client.permissions.CustomPermission.PERMISSION.MAP_WINDOW_OPTIONS.visitable()) {
			addTransparentSeparator(4);
			addButtonMenu(buttonLayoutOptions);
			addTransparentSeparator(4);
			addButtonMenu(buttonCommands);
			buttonCommands.setVisible(false);
			addButtonMenu(buttonMultiCommands);
			buttonMultiCommands.setVisible(false);
			addButtonMenu(buttonDevices);
			buttonDevices.setVisible(false);	
		} else
			removeComponentMenu(buttonLayoutOptions);

		// super.grants runs once the toolbar is arranged; each map and schematic then applies its
		// own permissions and the existing trees rebuild.
		super.grants();

		for (ListMap listMap : data.maps) {
                    for (MapTileGeneral mapa : listMap.maps) {
			mapa.grants();
                    }
                    for (PanelMapSchema panelMapSchema : listMap.schemas) {
			panelMapSchema.grants();
                    }
		}
		if (data.panelTreeDevices != null) {
                    data.panelTreeDevices.reload();
		}
		if (data.panelTreeVmsGeneral != null) {
                    data.panelTreeVmsGeneral.reload();
		}
		if (data.panelTreeCameras != null) {
                    data.panelTreeCameras.reload();
		}
	}
}

@Override
public void timer() {
	// Any exception ends the tick silently, so a failing map stops the maps and panels after it
	// until the next call.
	try {
            super.timer();
            for (ListMap listMap : data.maps) {
		for (MapTileGeneral mapa : listMap.maps) {
                    // Every tick hands each map the current readable devices before letting it
                    // update.
                    mapa.setDevicesAllowed(Shared.model.modelDevices.getDevicesListRead());
                    mapa.timer();
                    // The tree tick sits inside the per-map loop, so with five maps across all
                    // divisions the devices tree ticks five times per call, and each schematic
                    // ticks once per map of its own division.
                    if (data.panelTreeDevices != null) {
			data.panelTreeDevices.timer();
                    }
                    for (PanelMapSchema panelMapSchema : listMap.schemas) {
			panelMapSchema.timer();
                    }
		}
            }
            // Timer On Panels On Menu
            for (List<Component> lmenuOptionsPanel : lmenuOptionsPanel) {
		// ArticPanel side panels get their own tick; videowall diagrams are only repainted.
		for (Component component : lmenuOptionsPanel) {
                    if (component instanceof ArticPanel) {
			((ArticPanel)component).timer();
                    } else if (component instanceof PanelMuraStatusLayoutDiagram) {
			component.repaint();
                    }
		}
            }
	} catch (Exception e) {}
}

@Override
public void edit(boolean value) {
	edit(value, -1);
}

public void edit(boolean value, double splitPane3divloc) {
}

/**
 * Loads the option panels, the alarm filters and the maps distribution from the window parameters.
 * @param pw
 */
public void loadLayout(ParametersWindow pw) {
	
	// Creates all vertical and horizontal tab Components
	// East tab panel
	if (pw.lEast != null && pw.lEast.size() > 0) {
		// Side panels are recreated from their saved tab names. Alarms names are skipped because
		// alarm tables come back with their filters from lAlarmFilters below. The numbers passed
		// are direction indexes: 3 East, 2 West, 1 South, 0 North, matching ldirection.
		for (String tabName : pw.lEast) {
			if (!tabName.equalsIgnoreCase(Shared.getMessage("Alarms")))
				addOptionPanel(tabName, 3); // EAST
		}
	}
	// West tab panel
	if (pw.lWest != null && pw.lWest.size() > 0) {
		for (String tabName : pw.lWest) {
			if (!tabName.equalsIgnoreCase(Shared.getMessage("Alarms")))
				addOptionPanel(tabName, 2); // WEST
		}
	}
	// South tab panel
	if (pw.lSouth != null && pw.lSouth.size() > 0) {
		for (String tabName : pw.lSouth) {
			if (!tabName.equalsIgnoreCase(Shared.getMessage("Alarms")))			
				addOptionPanel(tabName, 1); // SOUTH
		}
	}
	// North tab panel
	if (pw.lNorth != null && pw.lNorth.size() > 0) {
		for (String tabName : pw.lNorth) {
			if (!tabName.equalsIgnoreCase(Shared.getMessage("Alarms")))
				addOptionPanel(tabName, 0); // NORTH
		}
	}
	// If there is any Custom Filter, then the Custom Filter is added.
	if (pw.lAlarmFilters != null && pw.lAlarmFilters.size() > 0) {
		for (AlarmsFilterConfigurationTransaction alarmsFilterConfiguration : pw.lAlarmFilters) {
			// The saved orientation is compared with the localized direction names; one that
			// matches none of the four leaves -1 and that filter is not added.
			int direction = -1;
			if (alarmsFilterConfiguration.layoutDistributionOrientation.equalsIgnoreCase(Shared.getMessage("South")))
				direction = 1;
			else if (alarmsFilterConfiguration.layoutDistributionOrientation.equalsIgnoreCase(Shared.getMessage("East")))
				direction = 3;
			else if (alarmsFilterConfiguration.layoutDistributionOrientation.equalsIgnoreCase(Shared.getMessage("West")))
				direction = 2;
			else if (alarmsFilterConfiguration.layoutDistributionOrientation.equalsIgnoreCase(Shared.getMessage("North")))
				direction = 0;
			if (direction != -1) {
				addOptionPanelAlarmFilter(alarmsFilterConfiguration.filterName, direction, alarmsFilterConfiguration);
			}		
		}
	}

	// A distribution of -1 keeps the current layout; otherwise the divisions are rebuilt and, when
	// mCenter is present, their tabs are replaced from the saved lists.
	if (pw.distribution != -1) {
		changeMapsDistribution(pw.distribution);
		// Load maps in every tab
		if (pw.mCenter != null) {
			// Acumulative for every tabs
			Integer acumulateTabsMap = 0;
			// pw.lMaps and pw.lSchemas are flat lists for all divisions; the accumulators count
			// the entries earlier divisions used, so each division starts reading where the
			// previous one stopped. Example: mCenter {0→2, 1→1} with lMaps [(div 0, tab 0), (div
			// 0, tab 1), (div 1, tab 0)] gives division 0 entries 0 and 1, then acumulateTabsMap
			// 2, so division 1 reads entry 2. This needs the keys visited in the order the lists
			// were written.
			Integer acumulateTabsSchema = 0;

			for (Integer integer : pw.mCenter.keySet()) {
				int layoutDivisionIndex = integer;
                                // The division's maps, schematics and tabs are emptied before
                                // being refilled from the saved entries.
                                data.maps.get(layoutDivisionIndex).maps = new ArrayList<MapTileGeneral>();
                                data.maps.get(layoutDivisionIndex).schemas = new ArrayList<PanelMapSchema>();
				data.tabbedPaneMaps.get(layoutDivisionIndex).removeAll();
				// Load maps in tabs inside divisions
				Integer tabNumber = pw.mCenter.get(layoutDivisionIndex);
				// Inside One Tab
				int mapIndex = 0;
				int schemaIndex = 0;
				// Each tab position h takes at most one map and one schematic. An entry is
				// consumed only when both its tab and division match; otherwise the read position
				// stays and the same entry is tested again at the next h.
				for (int h = 0; h < tabNumber; h++) {
					if (mapIndex + acumulateTabsMap < pw.lMaps.size()) {
						if (pw.lMaps.get(mapIndex + acumulateTabsMap) != null) {
							if (pw.lMaps.get(mapIndex + acumulateTabsMap).tabIndex == h && pw.lMaps.get(mapIndex + acumulateTabsMap).divisionIndex == layoutDivisionIndex) {
								ParametersMapWindowDistribution parametersMap = pw.lMaps.get(mapIndex + acumulateTabsMap);
								MapTileGeneral newmap = createMap();
								newmap.setLocationCenter(parametersMap.latitude, parametersMap.longitude, parametersMap.zoom);
								// Sets maps check
								for (Component menuComponent : newmap.data.menuMapLayers.getMenuComponents()) {
									FlatMenuItemCheck flatMenuItemCheck = (FlatMenuItemCheck)menuComponent;
									// The saved layer flags are looked up by layer identifier.
									// Every menu entry is assumed to be a FlatMenuItemCheck whose
									// object is a Layer. A layer added after the workspace was
									// saved keeps its own state.
									Boolean checked = parametersMap.mMenuMapLayersChecked.get(((Layer)flatMenuItemCheck.getObject()).getIdentifier());
									if (checked != null)
										flatMenuItemCheck.setState(checked);
								}
								data.maps.get(layoutDivisionIndex).maps.add(newmap);
								// The first tab of a division is added with addTabOpen and the
								// others with addTabClose, the same split setMapTabs uses.
								if (h == 0)
									data.tabbedPaneMaps.get(layoutDivisionIndex).addTabOpen(data.maps.get(layoutDivisionIndex).maps.get(mapIndex).data.name, newmap);
								else
									data.tabbedPaneMaps.get(layoutDivisionIndex).addTabClose(data.maps.get(layoutDivisionIndex).maps.get(mapIndex).data.name, newmap);
								// tabIndex records the position the tab got in its pane.
								newmap.tabIndex = data.tabbedPaneMaps.get(layoutDivisionIndex).getTabCount() - 1;
								mapIndex++;
							} 
						}						
					}
					if (schemaIndex + acumulateTabsSchema < pw.lSchemas.size()) {
						if (pw.lSchemas.get(schemaIndex + acumulateTabsSchema) != null) {
							if (pw.lSchemas.get(schemaIndex + acumulateTabsSchema).tabIndex == h && pw.lSchemas.get(schemaIndex + acumulateTabsSchema).divisionIndex == layoutDivisionIndex) {
								ParametersMapWindowDistributionSchema parametersSchema = pw.lSchemas.get(schemaIndex + acumulateTabsSchema);
								// A schematic entry without files still advances schemaIndex but
								// makes no tab. Several files share one tab titled Schematics; a
								// single file's tab takes that file's name.
								if ((parametersSchema.lModelFile != null) && (parametersSchema.lModelFile.size() > 0)) {
									PanelMapSchema newPanelMapSchema = new PanelMapSchema(layoutMapListener);
									newPanelMapSchema.MapSchemaWindowPanel(parametersSchema.lModelFile);
									data.maps.get(layoutDivisionIndex).schemas.add(newPanelMapSchema);
									// Tab names
									if (parametersSchema.lModelFile.size() > 1) {
										data.tabbedPaneMaps.get(layoutDivisionIndex).addTabClose(Shared.getMessage("Schematics"), newPanelMapSchema);
										newPanelMapSchema.tabIndex = data.tabbedPaneMaps.get(layoutDivisionIndex).getTabCount() - 1;
									} else if (parametersSchema.lModelFile.size() == 1) {
										data.tabbedPaneMaps.get(layoutDivisionIndex).addTabClose(parametersSchema.lModelFile.get(0).name, newPanelMapSchema);
										newPanelMapSchema.tabIndex = data.tabbedPaneMaps.get(layoutDivisionIndex).getTabCount() - 1;
									}
								} 
								schemaIndex++;
							}
						}
					}	
				}				
				// Up to division
				acumulateTabsSchema += schemaIndex;
				acumulateTabsMap += mapIndex;
			}
			// The selected map is one of those replaced: the first map shown is selected, as at opening.
			if (!data.maps.get(0).maps.isEmpty())
				layoutMapListener.selectedMap(getSelectedMaps().get(0), false);
		}
	}
}

/**
 * Add option panel by Alarm Filter
 * @param tabName
 * @param direction
 * @param alarmsFilterConfigurationTransaction
 */
public void addOptionPanelAlarmFilter(String tabName, int direction, 
	AlarmsFilterConfigurationTransaction alarmsFilterConfigurationTransaction) {
	// Builds an alarm table whose custom filter is named after the saved filter; each allowed list
	// is set only when it is non-empty, so a null or empty list leaves that setter uncalled. The
	// tabName argument is not read; the tab is always titled Alarms.
	art.client.GUI.components.alarms.AlarmsMainPanel panelTableAlarms = 
		new art.client.GUI.components.alarms.AlarmsMainPanel(this);
	// The table reports selections to a MyFlatTreeListenerDevices, so they follow the same path as
	// devices tree selections.
	panelTableAlarms.setListener(new MyFlatTreeListenerDevices());
	panelTableAlarms.setPreferredSize(new Dimension(300, 300));

	// Filters and Devices Group
	art.client.GUI.components.alarms.AlarmsCustomFilter alarmsFilterConfiguration = 
		new art.client.GUI.components.alarms.AlarmsCustomFilter(alarmsFilterConfigurationTransaction.filterName);

	// Configures device group names
	if (alarmsFilterConfigurationTransaction.lDeviceGroupsFilter != null && alarmsFilterConfigurationTransaction.lDeviceGroupsFilter.size() > 0) {
		alarmsFilterConfiguration.setAllowedDeviceGroups(alarmsFilterConfigurationTransaction.lDeviceGroupsFilter.toArray(new String[0]));
	}
	// Configures device names
	if (alarmsFilterConfigurationTransaction.lDeviceNameFilter != null && alarmsFilterConfigurationTransaction.lDeviceNameFilter.size() > 0) {
		alarmsFilterConfiguration.setAllowedDeviceNames(alarmsFilterConfigurationTransaction.lDeviceNameFilter.toArray(new String[0]));
	}
	// Configures device types
	if (alarmsFilterConfigurationTransaction.lDeviceTypesFilter != null && alarmsFilterConfigurationTransaction.lDeviceTypesFilter.size() > 0) {
		alarmsFilterConfiguration.setAllowedDeviceTypes(alarmsFilterConfigurationTransaction.lDeviceTypesFilter.toArray(new String[0]));
	}
	// Configures alarm names
	if (alarmsFilterConfigurationTransaction.lAlarmNameFilter != null && alarmsFilterConfigurationTransaction.lAlarmNameFilter.size() > 0) {
		alarmsFilterConfiguration.setAllowedAlarmNames(alarmsFilterConfigurationTransaction.lAlarmNameFilter.toArray(new String[0]));
	}

	// Table filters and activation time range
	alarmsFilterConfiguration.tableFilters = alarmsFilterConfigurationTransaction.tableFilters;
	alarmsFilterConfiguration.timestampActivationInitial = alarmsFilterConfigurationTransaction.timestampActivationInitial;
	alarmsFilterConfiguration.timestampActivationEnd = alarmsFilterConfigurationTransaction.timestampActivationEnd;
	panelTableAlarms.addFilter(alarmsFilterConfiguration);
	// add alarms
	addOptionPanel(panelTableAlarms, Shared.getMessage("Alarms"), ldirection[direction]);
}

/**
 * Maps a saved tab name, compared with the localized names, to a new panel; a name matching none
 * of the four adds nothing. tabName must not be null, as equals is called on it.
 */
public void addOptionPanel(String tabName, int direction) {
	// Options opens a Flat Stack
	if (tabName.equals(Shared.getMessage("Options"))) {
		FlatStack flatStack = createFlatStack();
		addOptionPanel(flatStack, Shared.getMessage("Options"), ldirection[direction]);
	// Options opens Alarms Table
	} else if (tabName.equals(Shared.getMessage("Alarms"))) {
		art.client.GUI.components.alarms.AlarmsMainPanel panelTableAlarms = 
			new art.client.GUI.components.alarms.AlarmsMainPanel(this);
		panelTableAlarms.setListener(new MyFlatTreeListenerDevices());
		panelTableAlarms.setPreferredSize(new Dimension(300, 300));
		addOptionPanel(panelTableAlarms, Shared.getMessage("Alarms"), ldirection[direction]);
	// Options opens Videowall Monitors Layout
	} else if (tabName.equals(Shared.getMessage("Videowall"))) {
		try {
			// One diagram per Mura device is added, each as its own panel on the side; with none,
			// an information dialog is shown instead.
			List<Device> ldevice = Shared.model.modelDevices.getDevices(art.library.model.devices.cctv.mura.Mura.class.getName());
			if (ldevice.size() == 0) {
				FlatDialog.showDialog(this, Shared.getMessage("Information"), Shared.getMessage("No Video Wall found."), true, FlatDialog.INFORMATION);	
			} else {
				Iterator<Device> iterator = ldevice.iterator();
				while (iterator.hasNext()) {
					Mura mura = (Mura)iterator.next();
					PanelMuraStatusLayoutDiagram layoutMap = new PanelMuraStatusLayoutDiagram(mura, new PanelMuraStatusLayout(mura));
					addOptionPanel(layoutMap, Shared.getMessage("Video wall"), ldirection[direction]);
				}
			}
		} catch (Exception e) {e.printStackTrace();}
	// Options opens Video Control
	} else if (tabName.equals(Shared.getMessage("Video control"))) {
		// The keyboard receives the map that is selected at the moment it is created.
		art.client.GUI.components.window.map.video.MonitorVirtualKeyboard multipleMonitorVirtualKeyboard = 
			new art.client.GUI.components.window.map.video.MonitorVirtualKeyboard(selectedMap);
		// South and east panels are the second component of their split pane, so 0.84 leaves them
		// the last 16 percent; north and west panels are first, so 0.16 gives them the first 16
		// percent.
		multipleMonitorVirtualKeyboard.setPreferredSize(new Dimension(28, 28));
		// Divider location depends on the side the video control is shown at
		if (direction == 3 || direction == 1)
			addOptionPanel(multipleMonitorVirtualKeyboard, Shared.getMessage("Video control"), 0.84, new Dimension(0, 150), ldirection[direction]);
		else
			addOptionPanel(multipleMonitorVirtualKeyboard, Shared.getMessage("Video control"), 0.16, new Dimension(0, 150), ldirection[direction]);
	}
}

/**
 * Picks divider and size defaults by window height. Above 800 px the panel gets 25 percent (0.25
 * for north and west, 0.75 for south and east, where the panel is the second component) and 250 px
 * of height; at 800 or less it gets 35 or 30 percent and 300 px. West and east fix a 350 px width
 * instead. Any direction other than the four English names throws AssertionError.
 */
public void addOptionPanel(Component component, String name, String direction) {
	if (getHeight() > 800) {
		switch (direction) {
			case "North":
				addOptionPanel(component, name, data.splitPaneTop, 0.25, new Dimension(0, 250), 0);
				break;
			case "South":
				addOptionPanel(component, name, data.splitPaneBottom, 0.75, new Dimension(0, 250), 1);
				break;
			case "West":
				addOptionPanel(component, name, data.splitPaneWest, 0.25, new Dimension(350, 0), 2);
				break;
			case "East":
				addOptionPanel(component, name, data.splitPaneEast, 0.75, new Dimension(350, 0), 3);
				break;
			default:
				throw new AssertionError();
		}
	} else {
		switch (direction) {
			case "North":
				addOptionPanel(component, name, data.splitPaneTop, 0.35, new Dimension(0, 300), 0);
				break;
			case "South":
				addOptionPanel(component, name, data.splitPaneBottom, 0.7, new Dimension(0, 300), 1);
				break;
			case "West":
				addOptionPanel(component, name, data.splitPaneWest, 0.35, new Dimension(350, 0), 2);
				break;
			case "East":
				addOptionPanel(component, name, data.splitPaneEast, 0.7, new Dimension(350, 0), 3);
				break;
			default:
				throw new AssertionError();
		}		
	}
}

/**
 * Same dispatch with caller-chosen divider location and preferred size, used for the video control
 * panels.
 */
public void addOptionPanel(Component component, String name, double dividerLocation, Dimension dimension, String direction) {
	switch (direction) {
		case "North":
			addOptionPanel(component, name, data.splitPaneTop, dividerLocation, dimension, 0);
			break;
		case "South":
			addOptionPanel(component, name, data.splitPaneBottom, dividerLocation, dimension, 1);
			break;
		case "West":
			addOptionPanel(component, name, data.splitPaneWest, dividerLocation, dimension, 2);
			break;
		case "East":
			addOptionPanel(component, name, data.splitPaneEast, dividerLocation, dimension, 3);
			break;
		default:
			throw new AssertionError();
	}
}

/**
 * A null component is allowed only for an empty side, where it just hides the side. Example:
 * adding A, then B, then C to the east: A goes straight into splitPaneEast; B makes the list size
 * 2, so A and then B become tabs and the tabbed pane takes A's place; C is only appended as a
 * third tab and the tabbed pane is set again.
 */
public void addOptionPanel(Component component, String name, FlatSplitPane splitPane, double dividerLocation, Dimension preferredSize, int direction) {
	if(component != null) {
		component.setName(name);
		lmenuOptionsPanel[direction].add(component);
	}
	if (lmenuOptionsPanel[direction].isEmpty()) {
		splitPane.changeDividerSize(0);
		splitPane.setDividerLocation(0.0);
	} else {
		splitPane.changeDividerSize(16);
		splitPane.setDividerLocation(dividerLocation);
		component.setPreferredSize(preferredSize);
		// The first panel moves into the tabbed pane when a second one is added
		if (lmenuOptionsPanel[direction].size() == 2) {
			lflatTabbedPaneMenuOptions[direction].addTabClose(lmenuOptionsPanel[direction].get(0).getName(), lmenuOptionsPanel[direction].get(0));
			lflatTabbedPaneMenuOptions[direction].setPreferredSize(preferredSize);
			lflatTabbedPaneMenuOptions[direction].allowTitleChange(false);	
		}
		if (lmenuOptionsPanel[direction].size() >= 2) {
			 lflatTabbedPaneMenuOptions[direction].addTabClose(name, component);	
			 lflatTabbedPaneMenuOptions[direction].allowTitleChange(false);	
			 component = lflatTabbedPaneMenuOptions[direction];
		}

		// CASE 0 --> NORTH
		// CASE 1 --> SOUTH
		// CASE 2 --> WEST
		// CASE 3 --> EAST
		switch (direction) {
			case 0:
				splitPane.setTopComponent(component);
				break;
			case 1:
				splitPane.setBottomComponent(component);
				break;
			case 2:
				splitPane.setLeftComponent(component);
				break;
			case 3:
				splitPane.setRightComponent(component);
				break;
			default:
				throw new AssertionError();
		}
		// Every add to a non-empty side triggers a full background reload so the new panel fills
		// with current data.
		reload();
	}
}

public void removeAllOptionPanel(int direction) {
	try {
		// An invalid direction, such as -1 when a menu item is not found in its array, fails on
		// the array access and is swallowed, leaving every side as it was. After clearing, the
		// null removal finds the side empty and hides it.
		lflatTabbedPaneMenuOptions[direction].removeAll();
		lmenuOptionsPanel[direction].clear();
		switch (direction) {
			case 0:
				removeOptionPanel(null, data.splitPaneTop, direction);
				break;
			case 1:
				removeOptionPanel(null, data.splitPaneBottom, direction);
				break;
			case 2:
				removeOptionPanel(null, data.splitPaneWest, direction);
				break;
			case 3:
				removeOptionPanel(null, data.splitPaneEast, direction);
				break;
			default:
				throw new AssertionError();
		}
	} catch (Exception ex) {}
}

public void removeOptionPanel(Component component, FlatSplitPane splitPane, int direction) {
	// The side is rearranged from what remains in the list: with none left it is emptied and its
	// divider hidden, and with exactly one left that panel is placed back in the split pane by
	// itself.
	lmenuOptionsPanel[direction].remove(component);
	if (lmenuOptionsPanel[direction].isEmpty()) {
		// The divider location is left where it was; only the side's component is set to null.
		splitPane.changeDividerSize(0);
		switch (direction) {
			case 0:
				splitPane.setTopComponent(null);
				break;
			case 1:
				splitPane.setBottomComponent(null);
				break;
			case 2:
				splitPane.setLeftComponent(null);
				break;
			case 3:
				splitPane.setRightComponent(null);
				break;
		}
	} else if (lmenuOptionsPanel[direction].size() == 1) {
		switch (direction) {
			case 0:
				splitPane.setTopComponent(lmenuOptionsPanel[direction].get(0));
				break;
			case 1:
				splitPane.setBottomComponent(lmenuOptionsPanel[direction].get(0));
				break;
			case 2:
				splitPane.setLeftComponent(lmenuOptionsPanel[direction].get(0));
				break;
			case 3:
				splitPane.setRightComponent(lmenuOptionsPanel[direction].get(0));
				break;
		}
	}
}

/**
 * Creates the menu bar.
 */
private void menuBar() {
	// ITEM Reload
	menuReload = new FlatMenuItem();
	menuReload.setText(Shared.getMessage("&Reload"));

	menuReload.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			reloadDefaultLocation();
		}
	});

	menu.add(menuReload);
}

/**
 * Creates the toolbar.
 */
private void menuButtons() {
	buttonReload = new FlatButton(Shared.getMessage("&Reload"));
	buttonReload.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
	buttonReload.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			reloadDefaultLocation();
		}
	});

	// Menu options direction layout
	// NORTH SOUTH WEST EAST
	// Menu options Clear
	litemClear = new FlatMenuItem[ldirection.length];
	// Menu options Alarm
	litemAlarms = new FlatMenuItem[ldirection.length];
	// Menu options VideoWall
	litemVideoWall = new FlatMenuItem[ldirection.length];
	// Menu options Stack Menu
	litemStackOptions = new FlatMenuItem[ldirection.length];
	// Menu options Video Control
	litemVideoControl = new FlatMenuItem[ldirection.length];
	// Five items are built per direction, and each listener recovers its direction from the index
	// of the clicked item in its own array.
	for (int i = 0; i < ldirection.length; i++) {
		// ITEM Clear
		litemClear[i] = new FlatMenuItem(Shared.getMessage("&Clear"));
		litemClear[i].setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/down-hand.png"));
		litemClear[i].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					int directionSelected = Arrays.asList(litemClear).indexOf(evt.getSource());
					removeAllOptionPanel(directionSelected);	
				} catch (Exception e) {e.printStackTrace();}				
			}
		});
		// Stack menu
		litemStackOptions[i] = new FlatMenuItem(Shared.getMessage("&Options"));
		litemStackOptions[i].setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/sort44.png"));
		litemStackOptions[i].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					int directionSelected = Arrays.asList(litemStackOptions).indexOf(evt.getSource());
					FlatStack flatStack = createFlatStack();
					addOptionPanel(flatStack, Shared.getMessage("Options"), ldirection[directionSelected]);	
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		// Alarms
		litemAlarms[i] = new FlatMenuItem(Shared.getMessage("&Alarms"));
		litemAlarms[i].setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/alarm52.png"));
		litemAlarms[i].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Alarms added from this menu use AlarmsPanel, the type fillAlarmTabs writes into
				// the workspace, unlike the AlarmsMainPanel tables loadLayout builds.
				int directionSelected = Arrays.asList(litemAlarms).indexOf(evt.getSource());
				art.client.GUI.components.alarms.refactor.AlarmsPanel panel =
					new art.client.GUI.components.alarms.refactor.AlarmsPanel();
				panel.setPreferredSize(new Dimension(300, 300));
				// add alarms
				addOptionPanel(panel, Shared.getMessage("Alarms"), ldirection[directionSelected]);
			}
		});
		// VideoWall Information
		litemVideoWall[i] = new FlatMenuItem(Shared.getMessage("&Videowall"));
		litemVideoWall[i].setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/monitor63.png"));
		litemVideoWall[i].addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					// Each Mura gets a panel with a read-only table of its current layout name and
					// group above its monitor diagram; monitor clicks on the diagram go to
					// MyVideowallActionListener.
					int directionSelected = Arrays.asList(litemVideoWall).indexOf(evt.getSource());
					List<Device> ldevice = Shared.model.modelDevices.getDevices(art.library.model.devices.cctv.mura.Mura.class.getName());
					if (ldevice.size() == 0) {
						FlatDialog.showDialog(MapWindow.this, Shared.getMessage("Information"), Shared.getMessage("Videowall not found"), true, FlatDialog.INFORMATION);	
					} else {
						Iterator<Device> iterator = ldevice.iterator();
						while (iterator.hasNext()) {
							Mura mura = (Mura)iterator.next();
							FlatPanel panelMuraLayoutInfo = new FlatPanel();
							PanelMuraStatusLayoutDiagram layoutMap = new PanelMuraStatusLayoutDiagram(mura, new PanelMuraStatusLayout(mura));
							layoutMap.addMonitorSelectionListener(new MyVideowallActionListener());
							FlatPanel panelInfo = new FlatPanel();
							FlatTableInput tableInput = new FlatTableInput(200);
							tableInput.addTitle(Shared.getMessage("Current layout"));
							tableInput.addTextField(Shared.getMessage("Name"));
							tableInput.addTextField(Shared.getMessage("Group"));
							tableInput.revalidate();
							tableInput.setEditable(false);
							// Refreshes the layout fields and the diagram every second. The first
							// tick comes 1000 ms later, after addOptionPanel has placed the panel,
							// so the ancestor check does not stop it at once; once the panel is no
							// longer inside a window, for example after its tab is closed, the
							// timer stops, and that last tick still updates the fields.
							new Timer(1000, new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									if (SwingUtilities.getWindowAncestor(panelMuraLayoutInfo) == null)
										((javax.swing.Timer)e.getSource()).stop();

									((art.library.gui.flat.FlatTextField)tableInput.getComponentValue(Shared.getMessage("Name"))).setText(mura.getCurrentLayout().name);
									((art.library.gui.flat.FlatTextField)tableInput.getComponentValue(Shared.getMessage("Group"))).setText(mura.getCurrentLayout().group);

									layoutMap.repaint();
								}
							}).start();
							panelInfo.setLayout(new BorderLayout());
							panelInfo.add(tableInput.getScrollPane(), BorderLayout.CENTER);
							panelInfo.setRaisedBorder(1, 0, 1, 0);
							panelMuraLayoutInfo.setLayout(new BorderLayout());
							panelMuraLayoutInfo.add(panelInfo, BorderLayout.NORTH);
							panelMuraLayoutInfo.add(layoutMap, BorderLayout.CENTER);
							// Videowall information
							addOptionPanel(panelMuraLayoutInfo, Shared.getMessage("Videowall"), ldirection[directionSelected]);
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		// Video Control
		litemVideoControl[i] = new FlatMenuItem(Shared.getMessage("&Video control"));
		litemVideoControl[i].setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		litemVideoControl[i].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int directionSelected = Arrays.asList(litemVideoControl).indexOf(evt.getSource());
				art.client.GUI.components.window.map.video.MonitorVirtualKeyboard multipleMonitorVirtualKeyboard =
					new art.client.GUI.components.window.map.video.MonitorVirtualKeyboard(selectedMap);
				multipleMonitorVirtualKeyboard.setPreferredSize(new Dimension(28, 28));
				// Divider location depends on the side the video control is shown at
				if (directionSelected == 3 || directionSelected == 1)
					addOptionPanel(multipleMonitorVirtualKeyboard, Shared.getMessage("Video control"), 0.84, new Dimension(0, 150), ldirection[directionSelected]);
				else
					addOptionPanel(multipleMonitorVirtualKeyboard, Shared.getMessage("Video control"), 0.16, new Dimension(0, 150), ldirection[directionSelected]);
			}
		});
	}
	// Menu options directions
	lmenuOptionsDirection = new FlatMenu[ldirection.length];
	// Submenu titles are looked up as "&North layout" and so on, and the icon comes from
	// liconMenuOptions at the same index.
	for (int i = 0; i < ldirection.length; i++) {
		FlatMenu menuOptionsDirection = new FlatMenu();
		menuOptionsDirection.setText(Shared.getMessage("&" + ldirection[i] + " layout"));
		menuOptionsDirection.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/" + liconMenuOptions[i]));
		lmenuOptionsDirection[i] = menuOptionsDirection;
	}

	// Menu options
	buttonLayoutOptions = new FlatButton(Shared.getMessage("&Layouts"));
	buttonLayoutOptions.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/display.png"));
	buttonLayoutOptions.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// A new popup is built on every click, but the direction submenus and items are the
			// ones built above, added again each time. The videowall entry is added only while at
			// least one Mura exists, and alarms only with the alarms permission.
			popupMenuOptions = new FlatPopupMenu();
			for (int i = 0; i < ldirection.length; i++) {
				lmenuOptionsDirection[i].add(litemClear[i]);
				lmenuOptionsDirection[i].add(litemStackOptions[i]);
				if (Shared.model.modelDevices.getDevices(art.library.model.devices.cctv.mura.Mura.class.getName()).size() > 0)
					lmenuOptionsDirection[i].add(litemVideoWall[i]);
				lmenuOptionsDirection[i].add(litemVideoControl[i]);
				lmenuOptionsDirection[i].add(litemStackOptions[i]);
				if (Shared.model.modelDevices.getDevices(art.library.model.devices.cctv.mura.Mura.class.getName()).size() > 0)
					lmenuOptionsDirection[i].add(litemVideoWall[i]);
				lmenuOptionsDirection[i].add(litemVideoControl[i]);
				if (art.client.permissions.CustomPermission.PERMISSION.MAP_WINDOW_ALARMS.visitable())
					lmenuOptionsDirection[i].add(litemAlarms[i]);
				
				popupMenuOptions.add(lmenuOptionsDirection[i]);
			}
			// The popup opens in root-window coordinates just below the button.
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(MapWindow.this);
			Point p = SwingUtilities.convertPoint(buttonLayoutOptions, 0, buttonLayoutOptions.getY(), window);
			popupMenuOptions.show(window, p.x, p.y + buttonLayoutOptions.getHeight());
		}
	});
	
	// Devices List Window Buttons Initialize
	initButtonsCommands();
	initButtonListDevices();
	
	addButtonMenu(buttonReload);
}

/**
 * Builds the single-device and multi-device command buttons. Each rebuilds its popup on every
 * click, adding the model's commands and the drop-down commands for the devices marked on the
 * selected map or, when no map is selected, those selected on the schematic.
 */
public void initButtonsCommands() {
	 // Commands
	 buttonCommands = new FlatButton(Shared.getMessage("&Selected device"));
	 buttonCommands.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
	 buttonCommands.addActionListener(new ActionListener() {
		 @Override
		 public void actionPerformed(ActionEvent evt) {
			 popupMenuCommands = new FlatPopupMenu();
			 
			 // Center
			 FlatMenuItem centerItem = new FlatMenuItem();
			 centerItem.setText(Shared.getMessage("Center"));
			 centerItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Center moves every map the user has selected, not only the shown one, onto
					// the device and reloads it.
					if (selectedDevice instanceof Device) {
						data.maps.forEach(map -> {
							map.maps.forEach(mtg -> {
								if (mtg.data.userSelected) {
									mtg.setLocation(selectedDevice);
									mtg.reload();
								}
							});
						});
					}
				}
			 });
			 
			 // Select
			 FlatMenuItem selectItem = new FlatMenuItem();
			 selectItem.setText(Shared.getMessage("Select"));
			 selectItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (selectedDevice instanceof Device)
						GuiManager.openDeviceWindowProperties(selectedDevice);	
				}
			 });
			 
			 popupMenuCommands.add(selectItem);
			 popupMenuCommands.add(centerItem);
			 
			 // Device commands
			 FlatWindow window = (FlatWindow)SwingUtilities.getRoot(MapWindow.this);
			 if (selectedMap != null) {
				 // With a map selected its marked devices feed both command sources; otherwise the
				 // schematic's SVG selection does.
				 Shared.model.modelCommands.addDropdownCommands(popupMenuCommands, selectedMap.data.listMarkedDevices, window);
				 // Adds drop down commands
				 DropDownManager.addDropDownCommands((List<Device>) (List) selectedMap.data.listMarkedDevices, popupMenuCommands, window);
			 } else {
				 Shared.model.modelCommands.addDropdownCommands(popupMenuCommands, (List<Object>) (List) selectedSchematicMap.getListSelectedDevicesFromSvg(), window);
			 	// Adds drop down commands
			 	 DropDownManager.addDropDownCommands(selectedSchematicMap.getListSelectedDevicesFromSvg(), popupMenuCommands, window);
			 }
			 Point p = SwingUtilities.convertPoint(buttonCommands, 0, buttonCommands.getY(), window);
			 popupMenuCommands.show(window, p.x, p.y + buttonCommands.getHeight());
		 }
	 });
	 
	 // MultiCommands
	 buttonMultiCommands = new FlatButton(Shared.getMessage("&Selected devices"));
	 buttonMultiCommands.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
	 buttonMultiCommands.addActionListener(new ActionListener() {
		 @Override
		 public void actionPerformed(ActionEvent evt) {
			 popupMenuCommands = new FlatPopupMenu();

			 // Center
			 FlatMenuItem centerItem = new FlatMenuItem();
			 centerItem.setText(Shared.getMessage("Center"));
			 centerItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (selectedDevice instanceof Device) {
						data.maps.forEach(map -> {
							map.maps.forEach(mtg -> {
								if (mtg.data.userSelected) {
									mtg.setLocation(selectedDevice);
									mtg.reload();
								}
							});
						});
					}				
				}
			 });
			 popupMenuCommands.add(centerItem);

			 FlatWindow window = (FlatWindow)SwingUtilities.getRoot(MapWindow.this);
			 Shared.model.modelCommands.addDropdownCommands(popupMenuCommands, (selectedMap != null ? selectedMap.data.listMarkedDevices : (List<Object>) (List) selectedSchematicMap.getListSelectedDevicesFromSvg()), window);
			 // Adds drop down commands
			 DropDownManager.addDropDownCommands((selectedMap != null ? (List<Device>) (List) selectedMap.data.listMarkedDevices : selectedSchematicMap.getListSelectedDevicesFromSvg()), popupMenuCommands, window);
			 Point p = SwingUtilities.convertPoint(buttonMultiCommands, 0, buttonMultiCommands.getY(), window);
			 popupMenuCommands.show(window, p.x, p.y + buttonMultiCommands.getHeight());
		 }
	 });
}

/**
 * The list button opens the devices prepared by the last tree selection: as a new tab of an open
 * devices list window, or in a new window when none is open.
 */
public void initButtonListDevices() {
	buttonDevices = new FlatButton(Shared.getMessage("List &Selected device"));
	 buttonDevices.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/line20.png"));
	 buttonDevices.addActionListener(new ActionListener() {
		 @Override
		 public void actionPerformed(ActionEvent evt) {

			 List<Device> lDevicesWindowListDevicesCast = (List<Device>) (List) lDevicesWindowListDevices;
			 
			 // Launches the window if there are not any active windows
			 if (GuiManager.existWindowType(DevicesListWindow.class)) {
			 	// Adds the devices as a new tab of the open window.
			 	((DevicesListWindow)GuiManager.getWindowType(DevicesListWindow.class)).addDevicesTab(nodeNameWindowListDevices, lDevicesWindowListDevicesCast);
			 } else {
			 	GuiManager.newListDevicesWindow(nodeNameWindowListDevices, lDevicesWindowListDevicesCast);
			 }
		 }
	 });
}


private void content() {
	setContent(data.panel);
}

// Destroys the panel and must be called when it not be in use.
@Override
public void dispose() {
	// Remove maps after index
	removeListMapAfterIndex(-1);
	// The dispatcher and the device listener are registered globally, so they must be removed here
	// or they keep firing for this window after it closes.
	KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(f11Dispatcher);
	Shared.model.modelDevices.removeDeviceListener(deviceListener);

	// Dispose for every map
	for (MapTileGeneral map : getSelectedMaps()) {
    	map.dispose();
	}

	// Disposes the video controls of the option panels.
	for (List<Component> lmenuOptionsPanel : lmenuOptionsPanel) {
            for (Component component : lmenuOptionsPanel) {
		if (component instanceof MonitorVirtualKeyboard) {
                    ((MonitorVirtualKeyboard)component).dispose();
		}
            }
	}
	super.dispose();
}

/**
 * Builds the Options stack, one page per tree, each opened by its button. Devices is always
 * present; VMS only with VmsGeneral devices; routes and zones only with RTZ32_Area devices;
 * cameras, sequences and, when a Mura exists, videowall layouts only with cameras. Each call
 * replaces the tree panels held in data, so reloads and selections reach the stack built last, or
 * the one whose tree last gained focus.
 */
public FlatStack createFlatStack() {
	FlatStack flatStack = new FlatStack();
	// A light top-left edge and a dark right edge give the stack a raised look.
	Border border1 = BorderFactory.createMatteBorder(1, 1, 0, 0, 
	art.library.gui.FlatGUI.lookDesign.getColor("panel.color.background").brighter());
	Border border2 = BorderFactory.createMatteBorder(0, 0, 0, 1,
	art.library.gui.FlatGUI.lookDesign.getColor("panel.color.background").darker());
	flatStack.setBorder(new CompoundBorder(border1, border2));
	flatStack.setMinimumSize(new Dimension(0, 0));
	// Stack All Devices
	FlatButton button1 = new FlatButton(Shared.getMessage("Devices"));
	button1.getLook().tresd = true;
	button1.getLook().horizontalAlignment = SwingConstants.CENTER;
	button1.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The page is recorded before reloading, since each reload method checks stackShowed.
			stackShowed = STACK_TREE_ALL_DEVICES;
			reloadTreeDevices();
		}
	}); 
	data.panelTreeDevices = new art.client.GUI.components.PanelTreeDevices("", Shared.getMessage("Devices"));
	data.panelTreeDevices.treeFilter.addListener(new MyFlatTreeListenerDevices());
	// With several stacks open, data.panelTreeDevices points at one of them. When a tree other
	// than that one gains focus, its parents are walked up to the enclosing PanelTreeDevices and
	// that panel becomes the one reloads and selection updates use.
	data.panelTreeDevices.treeFilter.tree.addFocusListener(new java.awt.event.FocusAdapter() {
		@Override
		public void focusGained(java.awt.event.FocusEvent e) {
			// Focus from another tree: takes the panel that holds it
			if (data.panelTreeDevices.treeFilter.tree != e.getSource()) {
    			java.awt.Component com = (java.awt.Component) e.getSource();
    			while (!(com instanceof art.client.GUI.components.PanelTreeDevices)) {
    				com = com.getParent();
    			}
    			data.panelTreeDevices = (art.client.GUI.components.PanelTreeDevices)com;	
			}
		}
	});

	button1.revalidate();
	// button7 has no text; it is only handed to addSeparator when VMS or camera pages exist.
	FlatButton button7 = new FlatButton("");
	button7.getLook().tresd = true;
	button7.getLook().horizontalAlignment = SwingConstants.RIGHT;
	button7.revalidate();
	
	// ADD
	flatStack.addButton(button1, data.panelTreeDevices);
	if (Shared.model.modelDevices.hasDevices(art.library.model.devices.vms.general.VmsGeneral.class)) {
		// Stack VMS General Devices
		FlatButton button2 = new FlatButton(Shared.getMessage("Variable message signs"));
		button2.getLook().tresd = true;
		button2.getLook().horizontalAlignment = SwingConstants.CENTER;
		button2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stackShowed = STACK_TREE_VMS_GENERAL_DEVICES;
				reloadTreeVmsGeneral();
			}
		}); 
		button2.revalidate();
		data.panelTreeVmsGeneral = new art.client.GUI.components.PanelTreeVms();
		data.panelTreeVmsGeneral.treeFilter.addListener(new MyFlatTreeListenerDevices());
		data.panelTreeVmsGeneral.treeFilter.tree.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent e) {
				// Focus from another tree: takes the panel that holds it
				if (data.panelTreeVmsGeneral.treeFilter.tree != e.getSource()) {
	    			java.awt.Component com = (java.awt.Component) e.getSource();
	    			while (!(com instanceof art.client.GUI.components.PanelTreeDevices)) {
	    				com = com.getParent();
	    			}
	    			data.panelTreeVmsGeneral = (art.client.GUI.components.PanelTreeDevices)com;	
				}
			}
		});
		// ADD
		flatStack.addButton(button2, data.panelTreeVmsGeneral);
	}
	// Stack routes
	if (Shared.model.modelDevices.hasDevices(art.library.model.devices.colors.areartz.RTZ32_Area.class)) {
		FlatButton buttonRoute = new FlatButton(Shared.getMessage("Routes"));
		buttonRoute.getLook().tresd = true;
		buttonRoute.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonRoute.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Routes and zones only record the page: their reload methods ignore stackShowed
				// and run on every window reload.
				stackShowed = STACK_TREE_ROUTES;
			}
		}); 

		buttonRoute.revalidate();
		data.panelTreeRoutes = new art.client.GUI.components.PanelTreeRoutes(this);
		flatStack.addButton(buttonRoute, data.panelTreeRoutes);	
	}
	// Stack zones
	if (Shared.model.modelDevices.hasDevices(art.library.model.devices.colors.areartz.RTZ32_Area.class)) {
		FlatButton buttonZone = new FlatButton(Shared.getMessage("Zones"));
		buttonZone.getLook().tresd = true;
		buttonZone.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonZone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stackShowed = STACK_TREE_ZONES;
			}
		}); 

		buttonZone.revalidate();
		data.panelTreeZones = new art.client.GUI.components.PanelTreeZones(this);
		flatStack.addButton(buttonZone, data.panelTreeZones);	
	}
	if (Shared.model.modelDevices.hasDevices(art.library.model.devices.cctv.camera.Camera.class)) {
		// Stack Cameras Devices
		FlatButton button3 = new FlatButton(Shared.getMessage("Cameras"));
		button3.getLook().tresd = true;
		button3.getLook().horizontalAlignment = SwingConstants.CENTER;
		button3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stackShowed = STACK_TREE_CAMERA_DEVICES;
				reloadTreeCameras();
			}
		});
		button3.revalidate();
		data.panelTreeCameras = new art.client.GUI.components.PanelTreeDevices("", Shared.getMessage("Devices"));
		data.panelTreeCameras.treeFilter.addListener(new MyFlatTreeListenerCameras());
		data.panelTreeCameras.treeFilter.tree.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent e) {
				// Focus from another tree: takes the panel that holds it
				if (data.panelTreeCameras.treeFilter.tree != e.getSource()) {
	    			java.awt.Component com = (java.awt.Component) e.getSource();
	    			while (!(com instanceof art.client.GUI.components.PanelTreeDevices)) {
	    				com = com.getParent();
	    			}
	    			data.panelTreeCameras = (art.client.GUI.components.PanelTreeDevices)com;	
				}
			}
		});

		// Stack sequences
		FlatButton button4 = new FlatButton(Shared.getMessage("Sequences"));
		button4.getLook().tresd = true;
		button4.getLook().horizontalAlignment = SwingConstants.CENTER;
		button4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stackShowed = STACK_TREE_SEQUENCES;
				reloadSequences();
			}
		}); 
		button4.revalidate();
		
		data.panelSequencesInformation = new PanelSequencesInformation();
		data.panelSequencesInformation.addFlatTreeListener(new MyFlatTreeListenerSequences());
		
		// Stack videowall
		FlatButton button5 = new FlatButton(Shared.getMessage("Videowall"));
		button5.getLook().tresd = true;
		button5.getLook().horizontalAlignment = SwingConstants.CENTER;
		button5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stackShowed = STACK_TREE_VIDEOWALL;
				reloadVideowallLayouts();
			}
		}); 
		button5.revalidate();
		
		data.panelVideowallsLayouts = new PanelVideowallsLayouts();
		data.panelVideowallsLayouts.addComponentListener(new ComponentAdapter() {
		    @Override
		    public void componentResized(ComponentEvent ce) {
		    	// The videowall page is rebuilt whenever it is resized, as the count passed to its
		    	// reload comes from the parent's height.
		    	reloadVideowallLayouts();
		    }
		});
		
		// ADD CAMERAS
		flatStack.addButton(button3, data.panelTreeCameras);
		// ADD SEQUENCES
		flatStack.addButton(button4, data.panelSequencesInformation);
		// ADD VIDEOWALL
		if (Shared.model.modelDevices.getDevices(art.library.model.devices.cctv.mura.Mura.class.getName()).size() > 0) {
			flatStack.addButton(button5, data.panelVideowallsLayouts);	
		}	
	}
	if (Shared.model.modelDevices.hasDevices(art.library.model.devices.vms.general.VmsGeneral.class) || Shared.model.modelDevices.hasDevices(art.library.model.devices.cctv.camera.Camera.class))
		flatStack.addSeparator(button7);
	return flatStack;
}

/**
 * Types: 0 one division, 1 two divisions stacked, 2 two side by side, 3 a 2 by 2 grid. Divisions
 * beyond those in use are dropped along with their map caches, so going from 3 to 0 discards the
 * maps of divisions 1 to 3, and getListMap later recreates a missing division with one default
 * map. Any other type builds nothing but still relayouts.
 */
public void changeMapsDistribution(byte type) {
	data.type = type;
	// The map split panes are reset first so fillSplitPaneLocations saves only those the new
	// layout uses.
	data.splitPaneMaps1 = null;
	data.splitPaneMaps2 = null;
	data.splitPaneMaps3 = null;

	switch (type) {
	case 0:
		FlatTabbedPane flatTabbedPane = setDistributionDivisionByIndex(0);
		removeListMapAfterIndex(0);
		data.mapPanel.removeAll();
		data.mapPanel.add(flatTabbedPane, BorderLayout.CENTER);
		break;
	case 1:
		data.splitPaneMaps1 = new FlatSplitPane();
		data.splitPaneMaps1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		data.splitPaneMaps1.setOneTouchExpandable();

		FlatTabbedPane flatTabbedPane1 = setDistributionDivisionByIndex(0);
		// Division 1 is filled by hand here; setMapTabs clears the pane first, giving the same
		// result as setDistributionDivisionByIndex.
		FlatTabbedPane flatTabbedPane2 = data.tabbedPaneMaps.get(1);
		setMapTabs(flatTabbedPane2, getListMap(1));
		flatTabbedPane2.setSelectedIndex(Math.max(flatTabbedPane2.getSelectedIndex(), 0));

		removeListMapAfterIndex(1);
		data.splitPaneMaps1.setTopComponent(flatTabbedPane1);
		data.splitPaneMaps1.setBottomComponent(flatTabbedPane2);

		data.mapPanel.removeAll();
		data.mapPanel.add(data.splitPaneMaps1, BorderLayout.CENTER);
		// The proportion is applied once the pane is inside mapPanel; 0.5 gives each division
		// half.
		data.splitPaneMaps1.setDividerLocation(0.5);

		// Minimum
		flatTabbedPane1.setPreferredSize(new Dimension(0, 0));
		flatTabbedPane1.setMinimumSize(new Dimension(0, 0));
		flatTabbedPane2.setPreferredSize(new Dimension(0, 0));
		flatTabbedPane2.setMinimumSize(new Dimension(0, 0));
		break;
	case 2:
		data.splitPaneMaps1 = new FlatSplitPane();
		data.splitPaneMaps1.setOneTouchExpandable();
		data.splitPaneMaps1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

		flatTabbedPane1 = setDistributionDivisionByIndex(0);
		flatTabbedPane2 = setDistributionDivisionByIndex(1);
		removeListMapAfterIndex(1);

		data.splitPaneMaps1.setTopComponent(flatTabbedPane1);
		data.splitPaneMaps1.setBottomComponent(flatTabbedPane2);

		data.mapPanel.removeAll();
		data.mapPanel.add(data.splitPaneMaps1, BorderLayout.CENTER);
		data.splitPaneMaps1.setDividerLocation(0.5);

		// Minimum
		flatTabbedPane1.setPreferredSize(new Dimension(0, 0));
		flatTabbedPane1.setMinimumSize(new Dimension(0, 0));
		flatTabbedPane2.setPreferredSize(new Dimension(0, 0));
		flatTabbedPane2.setMinimumSize(new Dimension(0, 0));
		break;
	case 3:
		data.splitPaneMaps1 = new FlatSplitPane();
		data.splitPaneMaps1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		data.splitPaneMaps1.setOneTouchExpandable();

		data.splitPaneMaps2 = new FlatSplitPane();
		data.splitPaneMaps2.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		data.splitPaneMaps2.setOneTouchExpandable();
		
		data.splitPaneMaps3 = new FlatSplitPane();
		data.splitPaneMaps3.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		data.splitPaneMaps3.setOneTouchExpandable();

		flatTabbedPane1 = setDistributionDivisionByIndex(0);
		flatTabbedPane2 = setDistributionDivisionByIndex(1);
		FlatTabbedPane flatTabbedPane3 = setDistributionDivisionByIndex(2);
		FlatTabbedPane flatTabbedPane4 = setDistributionDivisionByIndex(3);

		// Grid: splitPaneMaps1 stacks two horizontal panes, with divisions 0 and 1 on top and 2
		// and 3 below.
		data.splitPaneMaps1.setTopComponent(data.splitPaneMaps2);
		data.splitPaneMaps1.setBottomComponent(data.splitPaneMaps3);
		data.splitPaneMaps2.setLeftComponent(flatTabbedPane1);
		data.splitPaneMaps2.setRightComponent(flatTabbedPane2);
		data.splitPaneMaps3.setLeftComponent(flatTabbedPane3);
		data.splitPaneMaps3.setRightComponent(flatTabbedPane4);
		
		data.mapPanel.removeAll();
		data.mapPanel.add(data.splitPaneMaps1, BorderLayout.CENTER);
		
		data.splitPaneMaps1.setDividerLocation(0.5);
		data.splitPaneMaps2.setDividerLocation(0.5);
		data.splitPaneMaps3.setDividerLocation(0.5);

		// Minimum
		data.splitPaneMaps2.setPreferredSize(new Dimension(0, 0));
		data.splitPaneMaps2.setMinimumSize(new Dimension(0, 0));
		data.splitPaneMaps3.setPreferredSize(new Dimension(0, 0));
		data.splitPaneMaps3.setMinimumSize(new Dimension(0, 0));
		flatTabbedPane1.setPreferredSize(new Dimension(0, 0));
		flatTabbedPane1.setMinimumSize(new Dimension(0, 0));
		flatTabbedPane2.setPreferredSize(new Dimension(0, 0));
		flatTabbedPane3.setMinimumSize(new Dimension(0, 0));
		flatTabbedPane3.setPreferredSize(new Dimension(0, 0));
		flatTabbedPane3.setMinimumSize(new Dimension(0, 0));
		flatTabbedPane4.setPreferredSize(new Dimension(0, 0));
		flatTabbedPane4.setMinimumSize(new Dimension(0, 0));
		break;
	}

	// Relayout
	for (int i = 0; i < data.maps.size(); i++) {
		data.maps.get(i).newMapLayout(type);
	}

	revalidate();
	repaint();
}

public FlatTabbedPane setDistributionDivisionByIndex(int index) {
	// Rebuilds the tabs of the division's reused pane and selects the first tab when none is
	// selected, since getSelectedIndex then gives -1.
	FlatTabbedPane flatTabbedPane = data.tabbedPaneMaps.get(index);
	flatTabbedPane.removeAll();
	setMapTabs(flatTabbedPane, getListMap(index));
	flatTabbedPane.setSelectedIndex(Math.max(flatTabbedPane.getSelectedIndex(), 0));
	return flatTabbedPane;
}

private MapTileGeneral createMap() {
    // New map from the configured defaults: name, default center, bounds, zoom range and zoom
    // timing. Only maps made here get MouseAdapterImpl, which clears the selection on a press when
    // no device is marked.
    MapTileGeneral map = new MapTileGeneral(this, data.osm);
    map.data.name = Shared.configuration.gis.map.name;
    map.setOperation((byte) 1);

    map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);

    map.setLocationMin(Shared.configuration.gis.map.latitudeMin, Shared.configuration.gis.map.longitudeMin);
    map.setLocationMax(Shared.configuration.gis.map.latitudeMax, Shared.configuration.gis.map.longitudeMax);
    map.setZoomMin(Shared.configuration.gis.map.zoomMin);
    map.setZoomMax(Shared.configuration.gis.map.zoomMax);
    map.setTimeZoom(Shared.configuration.gis.map.zoomTime);

    map.setMinimumSize(new Dimension(0, 0));
    map.setLayoutMapListener(layoutMapListener);
    map.addMouseListener(new MouseAdapterImpl());
    return map;
}

/**
 * Builds a map from a saved configuration: bounds, zoom range and timing, then the default
 * position, security, zoom, rotation, visibility flags and user selection are copied into its
 * data. The default center is set with zoom 9 before the default fields are overwritten from the
 * configuration.
 */
private MapTileGeneral createMap(MapTileGeneralConfigurationData mapConfigurationData) {
    MapTileGeneralData mapTileGeneralData = new MapTileGeneralData(mapConfigurationData);
    MapTileGeneral map = new MapTileGeneral(this, data.osm, mapTileGeneralData);
    map.data.name = mapConfigurationData.name;
    map.setOperation((byte) 1);
    double latitude = mapConfigurationData.latitude;
    double longitude = mapConfigurationData.longitude;

    map.setDefaultLocationCenter(latitude, longitude, 9);

    map.setLocationMin(mapConfigurationData.latitudeMin, mapConfigurationData.longitudeMin);
    map.setLocationMax(mapConfigurationData.latitudeMax, mapConfigurationData.longitudeMax);
    map.setZoomMin(mapConfigurationData.zoomMin);
    map.setZoomMax(mapConfigurationData.zoomMax);
    map.setTimeZoom(mapConfigurationData.zoomTime);
    
    map.data.defaultLatitude = mapConfigurationData.defaultLatitude;
    map.data.defaultLongitude = mapConfigurationData.defaultLongitude;
    map.data.defaultZoom = mapConfigurationData.defaultZoom;
    map.data.tileSecurity = mapConfigurationData.tileSecurity;
    map.data.zoom = mapConfigurationData.zoom;
    map.data.rotationAngle = mapConfigurationData.rotationAngle;
    map.data.visibleTileApproach = mapConfigurationData.visibleTileApproach;
    map.data.visibleLocationInformation = mapConfigurationData.visibleLocationInformation;
    map.data.userSelected = mapConfigurationData.userSelected;

    map.setMinimumSize(new Dimension(0, 0));
    map.setLayoutMapListener(layoutMapListener);
    return map;
}

private ListMap createListMap() {
	ListMap listMap = new ListMap();
    listMap.maps.add(createMap());
    return listMap;
}

private ListMap createListMap(ConfigurationTabMaps listMapConfiguration) {
	ListMap listMap = new ListMap();
	for (Object next : listMapConfiguration.maps) {
            listMap.maps.add(createMap((MapTileGeneralConfigurationData) next));
	}
	return listMap;
}

private ListMap getListMap(int index) {
	// Returns the division at index, appending a new one with a default map when it does not exist
	// yet. The new one goes at the end, so callers ask for indexes in ascending order: with one
	// division, index 1 creates division 1, while index 2 at that point would also land at
	// position 1.
	if (data.maps.size() >= index + 1) {
    	return data.maps.get(index);
	} else {
    	ListMap listMap = createListMap();
    	data.maps.add(listMap);
    	return listMap;
	}
}

public MapTileGeneral getSelectedMap() {
	return selectedMap;
}

/**
 * Static, so it returns the last map selected in any MapWindow.
 */
public static MapTileGeneral getLastSelectedMap() {
	return lastSelectedMap;
}

private void removeListMapAfterIndex(int index) {
	// Keeps divisions 0 to index; -1 removes them all. Example with four divisions and index 1:
	// divisions 2 and 3 clear their map caches and are removed. The caches are cleared before the
	// clear, as the sublist is a view of data.maps.
	List<ListMap> listMapToClear = data.maps.subList(index + 1, data.maps.size());
	// Clears cache
	for (ListMap listMap : listMapToClear) {
		for (MapTileGeneral map : listMap.maps) {
			map.clearCache();
		}
	}
	data.maps.subList(index + 1, data.maps.size()).clear();
}

private void createTabbedPanes() {
	// Four panes, one per possible division, added in order so pane i always matches data.maps at
	// i.
	for (int i = 0; i < 4; i++) {
		MyFlatTabbedPane flatTabbedPane = new MyFlatTabbedPane(i);
		flatTabbedPane.allowTitleChange(true);
		data.tabbedPaneMaps.add(flatTabbedPane);
		flatTabbedPane.setFlatTabbedPaneListener(new FlatTabbedPaneListener() {
			@Override
			public void open(FlatTabbedPane flatTabbedPane, int index, Component component) {
				// The pane's position in tabbedPaneMaps gives the division whose maps and
				// schematics the popup edits.
				for (int i = 0; i < data.tabbedPaneMaps.size(); i++) {
					if (data.tabbedPaneMaps.get(i) == flatTabbedPane) {
						ArrayList<MapTileGeneral> maps = data.maps.get(i).maps;
						ArrayList<PanelMapSchema> schemas = data.maps.get(i).schemas;
						FlatPopupMenu popUpOpenMaps = new FlatPopupMenu();
						FlatMenuItem buttonNewMap = new FlatMenuItem(Shared.getMessage("&New map"));
						buttonNewMap.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/newmap.png"));
						buttonNewMap.addActionListener(evt -> {
							MapTileGeneral newmap = createMap();
							maps.add(newmap);
							// A new map tab takes the first map's name as its title.
							flatTabbedPane.addTabClose(maps.get(0).data.name, newmap);
							newmap.tabIndex = flatTabbedPane.getTabCount() - 1;
							flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
						});
						popUpOpenMaps.add(buttonNewMap);
						// The schematic submenu lists the SVG files fetched from the server each
						// time the popup opens.
						FlatMenu buttonNewSchematicMap = new FlatMenu();
						buttonNewSchematicMap.setText(Shared.getMessage("&New Schematic"));
						buttonNewSchematicMap.setIcon(art.library.utils.resources.Resources.getResourceURL("data/art.client/icons/24x24/map-schema-add.png"));
						// Request to Server for Maps Schematics Files.
						List<ModelFile> lmodelFile = new ArrayList<ModelFile>(Arrays.asList(InvokesTransactions.listFiles("svg")));
						// With more than one file, offers to open all of them.
						if ((lmodelFile != null) && (lmodelFile.size() > 1)) {
							FlatMenuItem buttonNewSchematicMapItem = new FlatMenuItem();
							buttonNewSchematicMapItem.setText(Shared.getMessage("All schematics"));
							buttonNewSchematicMapItem.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-schema-multi.png"));
							buttonNewSchematicMapItem.addActionListener(evt -> {
								PanelMapSchema panelMapSchema = new PanelMapSchema(layoutMapListener);
								panelMapSchema.MapSchemaWindowPanel(lmodelFile);
								
								// Add the schematic reloaded
								schemas.add(panelMapSchema);
								
								// Tab titles
								if (lmodelFile.size() > 1) {
									// This handler exists only when there are two or more files,
									// so it always takes the Schematics title.
									flatTabbedPane.addTabClose(Shared.getMessage("Schematics"), panelMapSchema);
									panelMapSchema.tabIndex = flatTabbedPane.getTabCount() - 1;
								} else if (lmodelFile.size() == 1) {
									flatTabbedPane.addTabClose(lmodelFile.get(0).name, panelMapSchema);
									panelMapSchema.tabIndex = flatTabbedPane.getTabCount() - 1;
								}
								// Focused to the Schematic
								flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
								
							});
							buttonNewSchematicMap.add(buttonNewSchematicMapItem);	
						}
						popUpOpenMaps.add(buttonNewSchematicMap);
						
						FlatWindow window = (FlatWindow)SwingUtilities.getRoot(MapWindow.this);
						// The popup is anchored at the first tab's label, shifted right and up
						// from it and then down by the label's height.
						Point pointOpenMaps = SwingUtilities.convertPoint(flatTabbedPane.getTab(0).label, flatTabbedPane.getTab(0).label.getX() + 25, -23, window);
						popUpOpenMaps.show(window, pointOpenMaps.x, pointOpenMaps.y + flatTabbedPane.getTab(0).label.getHeight());
						// The per-file items are appended to the submenu after the popup is shown,
						// and the submenu is repainted afterwards.
						for (ModelFile modelFile : lmodelFile) {
							FlatMenuItem buttonNewSchematicMapItem = new FlatMenuItem();
							buttonNewSchematicMapItem.setText(modelFile.name);
							buttonNewSchematicMapItem.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-schema.png"));
							buttonNewSchematicMapItem.addActionListener(evt -> {
								PanelMapSchema panelMapSchema = new PanelMapSchema(layoutMapListener);
								schemas.add(panelMapSchema);
								
								panelMapSchema.MapSchemaWindowPanel(modelFile);
								flatTabbedPane.addTabClose(modelFile.name, panelMapSchema);
								panelMapSchema.tabIndex = flatTabbedPane.getTabCount() - 1;
								// Focused to the Schematic
								flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
							});
							buttonNewSchematicMap.add(buttonNewSchematicMapItem);
						}
						buttonNewSchematicMap.repaint();
					}
				}
			}

			    @Override
			    public void close(FlatTabbedPane flatTabbedPane, int index, Component component) {
					for (int i = 0; i < data.tabbedPaneMaps.size(); i++) {
						if (data.tabbedPaneMaps.get(i) == flatTabbedPane) {
							// Tabs of a pane mix maps and schematics, while data keeps them in two
							// lists; counting each kind before the closed tab gives its place in
							// its own list. Example: tabs [map, schematic, map, schematic] and
							// closing tab 3 give mapIndex 2 and schemaIndex 1, so schemas[1] is
							// removed. This holds as long as each list is in tab order.
							int mapIndex = 0;
							int schemaIndex = 0;
							// Calculates the Index of the Maps and Schematic Tabs.
							for (int j = 0; j < index; j++) {
								Component tabComponentAt = data.tabbedPaneMaps.get(i).getTab(j).componente;
								if (tabComponentAt instanceof MapTileGeneral) {
									mapIndex++;
								} else if (tabComponentAt instanceof PanelMapSchema){
									schemaIndex++;
								}
							}	
							// Remove preview tabs
							if (component instanceof MapTileGeneral) {
								data.tabbedPaneMaps.get(i).remove(index);
								// A closed map's cache is cleared before the map leaves its list.
								getListMap(i).maps.get(mapIndex).clearCache();
								getListMap(i).maps.remove(mapIndex);
							} else if (component instanceof PanelMapSchema) {
								data.tabbedPaneMaps.get(i).remove(index);
								getListMap(i).schemas.remove(schemaIndex);
							}
						}
					}
			    }

				@Override
				public void name(FlatTabbedPane flatTabbedPane, int index, Component component, String name) {
					for (int i = 0; i < data.tabbedPaneMaps.size(); i++) {
						if (data.tabbedPaneMaps.get(i) == flatTabbedPane) {
							// The renamed tab's index is used directly as the position in the maps
							// list.
							getListMap(i).maps.get(index).data.name = name;
						}
					}
				}
		});
	}
}

/**
 * Only the list's maps get tabs here; its schematics are not added.
 */
private void setMapTabs(FlatTabbedPane flatTabbedPane, ListMap listMap) {
	flatTabbedPane.removeAll();
	for (int i = 0; i < listMap.maps.size(); i++) {
    	if (i == 0)
			flatTabbedPane.addTabOpen(listMap.maps.get(i).data.name, listMap.maps.get(i));
    	else {
			flatTabbedPane.addTabClose(listMap.maps.get(i).data.name, listMap.maps.get(i));
    	}
		listMap.maps.get(i).tabIndex = flatTabbedPane.getTabCount() - 1;
	}
}

/**
 * Maps the user has selected across all divisions; with none, the first map of division 0 is
 * returned instead, so callers get a non-empty list whenever a division exists.
 */
private ArrayList<MapTileGeneral> getSelectedMaps() {
    ArrayList<MapTileGeneral> listMaps = new ArrayList<>();
    for (ListMap listMap : data.maps) {
    	for (MapTileGeneral map : listMap.maps) {
            if (map.isUserSelected()) {
                listMaps.add(map);
            }
        }	
    }
    if (listMaps.size() == 0 && data.maps.size() > 0) {
    	listMaps.add(data.maps.get(0).maps.get(0));
    }
    return listMaps;
}

@Override
public void help() {
}

/**
 * Sets only the given fields on a window built by the no-argument super constructor; no layout,
 * menus, maps or listeners are created.
 */
public MapWindow(Device selectedDevice, ArrayList<Device> lSelectedDevices, FlatToast toast, MapWindowData data,
		PanelScaleVectorGraphics selectedSchematicMap, List<Object> lDevicesWindowListDevices,
		String nodeNameWindowListDevices, DevicesListWindow windowDeviceList, FlatButton buttonMultiCommands) {
	super();
	this.selectedDevice = selectedDevice;
	this.lSelectedDevices = lSelectedDevices;
	this.toast = toast;
	this.data = data;
	this.selectedSchematicMap = selectedSchematicMap;
	this.lDevicesWindowListDevices = lDevicesWindowListDevices;
	this.nodeNameWindowListDevices = nodeNameWindowListDevices;
	this.windowDeviceList = windowDeviceList;
	this.buttonMultiCommands = buttonMultiCommands;
}

@Override
public void fillWorkspaceCustomValues(WorkspaceState state) {
    fillMapTitles(state);
    fillAlarmTabs(state);
    fillMapCoordinates(state);
    fillSplitPaneLocations(state);
    fillMapData(state);
}

@Override
public void loadWorkspaceCustomState(WorkspaceState state) {
    // Titles, coordinates and merge flags apply only to tabs that exist when this runs, so the
    // maps must already be laid out; a saved key for a missing tab is never read.
    loadMapTitles(state);
    loadAlarmTabs(state);
    loadMapCoordinates(state);
    loadSplitPaneLocations(state);
    loadMapData(state);

}

private void fillAlarmTabs(WorkspaceState state) {
    // Walks every side and saves the configuration of each AlarmsPanel with its side number; other
    // alarm tables are not saved. Nothing is written when there are none, so loading finds no key
    // and adds nothing.
    AlarmsWorkspaceConfiguration workspaceConfiguration = new AlarmsWorkspaceConfiguration();
    for (AlarmsPanelConfiguration.DISTRIBUTION dist : AlarmsPanelConfiguration.DISTRIBUTION.values()) {
        for (int i = 0; i < lmenuOptionsPanel[dist.dist].size(); i++) {
            if (lmenuOptionsPanel[dist.dist].get(i) instanceof AlarmsPanel) {
                AlarmsPanelConfiguration panelConfiguration = AlarmsPanel.class.cast(lmenuOptionsPanel[dist.dist].get(i)).getFilterConfiguration();
                panelConfiguration.panelDistribution = dist.dist;
                workspaceConfiguration.lWorkspacePanels.add(panelConfiguration);
            }
        }
    }
    if (!workspaceConfiguration.lWorkspacePanels.isEmpty()) {
        state.saveValue("alarm_tabs", workspaceConfiguration);
    }
}

public void fillMapTitles(WorkspaceState state) {
    for (int tabbedPanePos = 0; tabbedPanePos < data.tabbedPaneMaps.size(); tabbedPanePos++) {
        FlatTabbedPane tabbedPane = data.tabbedPaneMaps.get(tabbedPanePos);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
        	// Keys are tabbedTitle;<division>;<tab>, e.g. tabbedTitle;1;0 for the first tab of
        	// division 1.
        	state.saveValue("tabbedTitle;" + tabbedPanePos + ";" + i, tabbedPane.getTab(i).label.getText());
        }
    }
}

public void fillMapCoordinates(WorkspaceState state) {
    for (int tabbedPanePos = 0; tabbedPanePos < data.tabbedPaneMaps.size(); tabbedPanePos++) {
        FlatTabbedPane tabbedPane = data.tabbedPaneMaps.get(tabbedPanePos);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            // a schematic tab keeps only its files, saved with the layout
            if (!(tabbedPane.getTab(i).componente instanceof MapTileGeneral))
                continue;
            MapTileGeneral map = (MapTileGeneral)tabbedPane.getTab(i).componente;
        	// Stored as six ;-separated fields, e.g. 40.4;-3.7;12;true;false;false. The location
        	// field holds visibleLocationInformation and the info field visibleTileApproach, and
        	// loadMapCoordinates reads them back from the same positions.
        	state.saveValue("tabbedCoords;" + tabbedPanePos + ";" + i, 
                    "%lat;%lon;%zoom;%location;%info;%movement".
                            replace("%lat", String.valueOf(map.data.latitude)).
                            replace("%lon", String.valueOf(map.data.longitude)).
                            replace("%zoom", String.valueOf(map.data.zoom)).
                            replace("%location", String.valueOf(map.data.visibleLocationInformation)).
                            replace("%info", String.valueOf(map.data.visibleTileApproach)).
                            replace("%movement", String.valueOf(map.data.visibleLocationMovement)));
        }
    }
}

public void fillMapData(WorkspaceState state) {
    for (int tabbedPanePos = 0; tabbedPanePos < data.tabbedPaneMaps.size(); tabbedPanePos++) {
        FlatTabbedPane tabbedPane = data.tabbedPaneMaps.get(tabbedPanePos);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            if (!(tabbedPane.getTab(i).componente instanceof MapTileGeneral))
                continue;
            MapTileGeneral map = (MapTileGeneral)tabbedPane.getTab(i).componente;
        	// mergeDevices is saved per map tab under tabbedMerge;<division>;<tab>.
        	state.saveValue("tabbedMerge;" + tabbedPanePos + ";" + i, map.data.mergeDevices);
        }
    }
}

private void loadAlarmTabs(WorkspaceState state) {
    Optional<AlarmsWorkspaceConfiguration> workspaceConfigurationOpt = 
            state.getValueOpt(AlarmsWorkspaceConfiguration.class, "alarm_tabs");
    if (workspaceConfigurationOpt.isPresent()) {
        for (AlarmsPanelConfiguration alarmsPanelConfiguration : 
                workspaceConfigurationOpt.get().lWorkspacePanels) {
            // Each saved configuration becomes a new AlarmsPanel on the side its panelDistribution
            // names, 0 North to 3 East.
            AlarmsPanel panel = new AlarmsPanel(alarmsPanelConfiguration);
            addOptionPanel(panel, Shared.getMessage("Alarms"),
                ldirection[alarmsPanelConfiguration.panelDistribution.intValue()]);
        }
    }    
}

public void loadMapTitles(WorkspaceState state) {
    for (int tabbedPanePos = 0; tabbedPanePos < data.tabbedPaneMaps.size(); tabbedPanePos++) {
        FlatTabbedPane tabbedPane = data.tabbedPaneMaps.get(tabbedPanePos);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            // index copies i because the lambda needs an effectively final value.
            int index = i;
        	state.getStringValueOpt("tabbedTitle;" + tabbedPanePos + ";" + i)
                .ifPresent(value -> tabbedPane.setTitleAt(index, value));
        }
    }    
}

public void loadMapCoordinates(WorkspaceState state) {
    for (int tabbedPanePos = 0; tabbedPanePos < data.tabbedPaneMaps.size(); tabbedPanePos++) {
        FlatTabbedPane tabbedPane = data.tabbedPaneMaps.get(tabbedPanePos);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            if (!(tabbedPane.getTab(i).componente instanceof MapTileGeneral))
                continue;
            MapTileGeneral map = (MapTileGeneral)tabbedPane.getTab(i).componente;
        	state.getStringValueOpt("tabbedCoords;" + tabbedPanePos + ";" + i).ifPresent(value -> {
                // Fields are read by position 0 to 5, in the order fillMapCoordinates wrote them,
                // and copied straight into the map's data without calling setLocationCenter.
                String latitude = value.split(";")[0];
                String longitude = value.split(";")[1];
                String zoom = value.split(";")[2];
                String location = value.split(";")[3];
                String info = value.split(";")[4];
                String movement = value.split(";")[5];
                map.data.latitude = Double.valueOf(latitude);
                map.data.longitude = Double.valueOf(longitude);
                map.data.zoom = Integer.valueOf(zoom);
                map.data.visibleLocationInformation = Boolean.valueOf(location);
                map.data.visibleTileApproach = Boolean.valueOf(info);
                map.data.visibleLocationMovement = Boolean.valueOf(movement);
            });
        }
    }
}

public void loadMapData(WorkspaceState state) {
    for (int tabbedPanePos = 0; tabbedPanePos < data.tabbedPaneMaps.size(); tabbedPanePos++) {
        FlatTabbedPane tabbedPane = data.tabbedPaneMaps.get(tabbedPanePos);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            if (!(tabbedPane.getTab(i).componente instanceof MapTileGeneral))
                continue;
            MapTileGeneral map = (MapTileGeneral)tabbedPane.getTab(i).componente;
        	state.getBooleanValueOpt("tabbedMerge;" + tabbedPanePos + ";" + i).ifPresent(value -> map.data.mergeDevices = value);
        }
    }
}

@Override
public String getWorkspaceComponentIdentifier() {
    // The class name identifies this window's stored state.
    return this.getClass().getName();
}

private void fillSplitPaneLocations(WorkspaceState state) {
    state.saveValue("splitTop", data.splitPaneTop.getDividerLocation());
    // The bottom divider is read through reflection from FlatSplitPane's absoluteLocation field,
    // which must hold a Double for the cast.
    state.saveValue("splitBottom", ((Double) ArticSwingUtils.Reflection.getValueOpt("absoluteLocation", data.splitPaneBottom).get()).doubleValue());
    state.saveValue("splitWest", data.splitPaneWest.getDividerLocation());
    state.saveValue("splitEast", data.splitPaneEast.getDividerLocation());
    // Map split panes exist only for the layout types that use them, so only those are saved.
    if (data.splitPaneMaps1 != null) {
        state.saveValue("splitPaneMaps1", data.splitPaneMaps1.getDividerLocation());
    }
    if (data.splitPaneMaps2 != null) {
        state.saveValue("splitPaneMaps2", data.splitPaneMaps2.getDividerLocation());
    }
    if (data.splitPaneMaps3 != null) {
        state.saveValue("splitPaneMaps3", data.splitPaneMaps3.getDividerLocation());
    }
}

/**
 * The saved divider positions are reapplied in the background, five passes in all. Each pass sets
 * once each pane that does not report the saved value, waiting 500 ms after it. The pauses between
 * passes come from MyWaitTimeObject: 1500, 1000, 500, 100 and 100 ms.
 */
private void loadSplitPaneLocations(WorkspaceState state) {
	// Reapplies the saved divider locations several times in the background.
    int waitTime = 500;
    MyWaitTimeObject mwto = new MyWaitTimeObject();
    // This runs on a common-pool thread, not on the event thread. A pane whose saved key is
    // missing is skipped.
    CompletableFuture.runAsync(() -> {
    	// A divider is set only when it differs from the saved value, so a pass where all match
    	// only waits the mwto pause. A pass that sets all seven panes lasts 3.5 s plus that pause.
    	for (int i = 0; i < 5; i++) {
	        state.getIntegerValueOpt("splitBottom").ifPresent(val -> {
	            if (data.splitPaneBottom.getDividerLocation() != val) {
	                data.splitPaneBottom.setDividerLocation(val);
	                ArticSwingUtils.sleep(500);
	            }
	        });
	        state.getIntegerValueOpt("splitWest").ifPresent(val -> {
	            if (data.splitPaneWest.getDividerLocation() != val) {
	                data.splitPaneWest.setDividerLocation(val);
	                ArticSwingUtils.sleep(500);
	            }
	        });
	
	        state.getIntegerValueOpt("splitEast").ifPresent(val -> {
	            if (data.splitPaneEast.getDividerLocation() != val) {
	                data.splitPaneEast.setDividerLocation(val);
	                ArticSwingUtils.sleep(500);
	            }
	        });
	
	        state.getIntegerValueOpt("splitTop").ifPresent(val -> {
	            if (data.splitPaneTop.getDividerLocation() != val) {
	                data.splitPaneTop.setDividerLocation(val);
	                ArticSwingUtils.sleep(500);
	            }
	        });
	
	        state.getIntegerValueOpt("splitPaneMaps1").ifPresent(val -> {
	            if (data.splitPaneMaps1.getDividerLocation() != val) {
	                data.splitPaneMaps1.setDividerLocation(val);
	                ArticSwingUtils.sleep(500);
	            }
	        });
	        
	        state.getIntegerValueOpt("splitPaneMaps2").ifPresent(val -> {
	            if (data.splitPaneMaps2.getDividerLocation() != val) {
	                data.splitPaneMaps2.setDividerLocation(val);
	                ArticSwingUtils.sleep(500);
	            }
	        });
	        
	        state.getIntegerValueOpt("splitPaneMaps3").ifPresent(val -> {
	            if (data.splitPaneMaps3.getDividerLocation() != val) {
	                data.splitPaneMaps3.setDividerLocation(val);
	                ArticSwingUtils.sleep(500);
	            }
	        });
	        ArticSwingUtils.sleep(mwto.getWaitTime());
    	}
    });
}

private void reloadTreeRoutes() {
	// Routes and zones reload whenever their panel exists, whatever page is shown.
	if (data.panelTreeRoutes != null) {
		data.panelTreeRoutes.reload();
	}
}

private void reloadTreeZones() {
	if (data.panelTreeZones != null) {
		data.panelTreeZones.reload();
	}
}

// LISTENERS
private class MouseAdapterImpl extends MouseAdapter {
	@Override
	public void mousePressed(MouseEvent e) {
		// A press with nothing marked, or with a first marked entry that is not a Device, clears
		// every selection in maps and trees.
		if (selectedMap.data.listMarkedDevices.size() == 0 || !(selectedMap.data.listMarkedDevices.get(0) instanceof Device)) {
    		deselectDevices(null, 1);
		}
	}
}

private class MyLayoutMapListener extends art.client.GUI.components.window.map.listener.LayoutMapListener {

	// Sets the new map layout to show
	@Override
	public void newMapLayout(byte type) {
    	// Layout type changes requested by a map rebuild the whole distribution.
    	changeMapsDistribution(type);
	}

	@Override
	public void newMap(Map map) {
		// Adds a default map to the division holding the given map, then rebuilds so the new map
		// gets its tab.
		for (int i = 0; i < data.maps.size(); i++) {
			for (int j = 0; j < data.maps.get(i).maps.size(); j++) {
				if (data.maps.get(i).maps.get(j) == map) {
					MapTileGeneral newmap = createMap();
					data.maps.get(i).maps.add(newmap);
					changeMapsDistribution(data.type);
				}
			}
		}
	}

	@Override
	public void removeMap(Map map) {
		for (int i = 0; i < data.maps.size(); i++) {
			for (int j = 0; j < data.maps.get(i).maps.size(); j++) {
				// The first map of a division is never removed (j > 0), so each division keeps at
				// least one map.
				if (data.maps.get(i).maps.get(j) == map && j > 0) {
					data.maps.get(i).maps.remove(map);
					changeMapsDistribution(data.type);
				}
			}
		}
	}

	@Override
	public void selectedMap(Map selected, boolean isControlDown) {
		// Without Control the clicked map becomes the only selected one; with Control it toggles
		// and the others stay. Example: A and B selected, Control-click on C gives A, B and C; a
		// plain click on C leaves only C. Either way it becomes selectedMap and the schematic
		// selection is dropped.
		for (ListMap listMap: data.maps) {
	    	for (MapTileGeneral map: listMap.maps) {
	            if (map == selected) {
					lastSelectedMap = map;
					selectedMap = map;
					selectedSchematicMap = null;
					
					if (isControlDown)
						map.setUserSelected(!map.isUserSelected());
					else
						map.setUserSelected(true);
	            } else if (!isControlDown) {
					map.setUserSelected(false);
	            }
	    	}
		}
	}

	@Override
	public void selectedMap(PanelScaleVectorGraphics selected, boolean isControlDown) {
		// A schematic click makes the schematic the target of commands and deselection.
		selectedMap = null;
		selectedSchematicMap = selected;
	}

	@Override
	public void selectedDevices(List ldevice, byte selectedMode) {
		// Clears the tree selection if needed.
		if (selectedMode == 4 && treeDeviceIsSelected) {
			data.panelTreeDevices.treeFilter.tree.clearSelection();
			data.panelTreeDevices.treeFilter.tree.revalidate();
			data.panelTreeDevices.treeFilter.tree.repaint();
		}
		// The command button appears only when all devices share a type; the list button is hidden
		// on every map selection.
		if (Shared.model.modelDevices.hasSameTypeDevices(ldevice)) {
			showCommandsButton(ldevice, true);
		} else {
			hideCommandsButton();
		}
		hideListDevicesButton();
		selectionDevices(ldevice);
		// The trees follow the map only when the selection brought in a device that was not
		// selected before.
		if (fillSelectedDevices(ldevice, 1)) {
			if (data.panelTreeDevices != null) {
				data.panelTreeDevices.selectDevices(lSelectedDevices);
			}
			if (data.panelTreeCameras != null) {
			    data.panelTreeCameras.selectDevices(lSelectedDevices);
			}
			if (data.panelTreeVmsGeneral != null) {
			    data.panelTreeVmsGeneral.selectDevices(lSelectedDevices);
			}
		}
	}

	@Override
	public void deselectDevices() {
		MapWindow.this.deselectDevices(null, 1);
	}
}

/**
 * Syncs lSelectedDevices with ldevice and reports whether ldevice holds a device not already
 * selected; selected devices missing from ldevice are deselected first. Example: selected [A, B]
 * with ldevice [B, C] deselects A and returns true with the list [B, C]; ldevice [B] deselects A
 * and returns false, leaving [B].
 */
private boolean fillSelectedDevices(List ldevice, int source) {
	Device device = null;
	List<Object> lDeselect = new ArrayList<>();
	boolean hasNewCommands = false;
	if (lSelectedDevices == null) {
		lSelectedDevices = new ArrayList<>();
	}

	for (Iterator iterator = lSelectedDevices.iterator(); iterator.hasNext();) {
    	Device next = (Device) iterator.next();
    	if (!ldevice.contains(next)) {
			lDeselect.add(next);
		}
	}
	if (!lDeselect.isEmpty()) {
    	deselectDevices(lDeselect, source);
	}
	for (Object object : ldevice) {
    	if (object instanceof Device) {
	        device = (Device)object;
	        if (!lSelectedDevices.contains(device)) {
            	hasNewCommands = true;
	        }
    	}
	}
	if (!hasNewCommands) {
    	return false;
	}

	// Clears list devices.
	lSelectedDevices.clear();
	// Fills list devices.
	ldevice.forEach(object -> lSelectedDevices.add((Device)object));
	return true;
}

// Deselects the given devices, or all of them when the list is null, in maps and trees.
// Source 1 Map
// Source 2 Tree
public void deselectDevices(List<Object> lObjects, int source) {
	// A null list clears everything: the tree path, the map or schematic selection, the list and
	// the command buttons. A given list removes only its Device entries; the trees then reselect
	// what is left and, when the removal did not come from a map, the map focuses on the remaining
	// devices.
	if (lObjects==null) {
		if (data.panelTreeDevices != null) {
			data.panelTreeDevices.treeFilter.tree.setSelectionPath(null);
		}
		if (selectedMap != null) {
			selectedMap.deselectDevices();
		} else if (selectedSchematicMap != null) {
			selectedSchematicMap.setSelected("");
		}
		if (lSelectedDevices != null) {
			lSelectedDevices.clear();
		}
		hideCommandsButton();
	} else {
		// Deselects devices from a list.
		for (Object object : lObjects) {
    		if (object instanceof Device) {
    			lSelectedDevices.remove(object);
            	if (selectedMap != null) {
            		selectedMap.deselectDevice(object);
            		selectedMap.repaint();
            	} else if (selectedSchematicMap != null) {
            		selectedSchematicMap.deselectDevice(object);
            	}
    		}
		}

		if (!lSelectedDevices.isEmpty()) {
			if (data.panelTreeDevices != null) {
				data.panelTreeDevices.selectDevices(lSelectedDevices);
			}
			if (data.panelTreeCameras != null) {
			    data.panelTreeCameras.selectDevices(lSelectedDevices);
			}
			if (data.panelTreeVmsGeneral != null) {
			    data.panelTreeVmsGeneral.selectDevices(lSelectedDevices);
			}
			// Focuses device position from Maps
			if (source != 1 && selectedMap != null) {
	    		selectedMap.focusSelectedDevices();
			}
		}
	}
}

// Cast list generic objects to devices.
private List<Device> castToDevices(List<Object> lobjects) {
	// Entries that are not Devices, null included, are dropped.
	List<Device> ldevices = new ArrayList<>();
	for (Object object : lobjects)
		if (object instanceof Device)
			ldevices.add((Device)object);
	return ldevices;
}

// Listens to devices FlatTree
private class MyFlatTreeListenerDevices extends FlatTreeDeviceListener {
	@Override
	public void keyPressed(KeyEvent event) {
	}

	@Override
	public void doubleClick(Object object) {
		// Opens the window matching the object's type: device properties, route or zone manager,
		// or area subarea configuration; other objects are ignored.
		if (object instanceof Device) {
			GuiManager.openDeviceWindowProperties((Device)object);	
		} else if (object instanceof RTZ32_AreaInformation_Route) {
			GuiManager.newRouteManagerWindow(RTZ32_AreaInformation_Route.class.cast(object));
		} else if (object instanceof RTZ32_AreaInformation_Zone) {
			GuiManager.newZoneManagerWindow(RTZ32_AreaInformation_Zone.class.cast(object));
		} else if (object instanceof art.client.GUI.components.PanelTreeDevices.MyAreaConfigurationSubarea) {
    		GuiManager.openAreaConfigurationSubarea(PanelTreeDevices.MyAreaConfigurationSubarea.class.cast(object));
		}
	}
	
	// Returns the object when it groups devices (area, route or zone), otherwise null.
	private Object hasGroupDevices(Object obj) {
		if (obj instanceof art.library.model.devices.colors.areartz.RTZ32_Area) {
			return obj;
		} else if (obj instanceof art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route) {
			return obj;
		} else if (obj instanceof art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone) {
			return obj;
		}
		return null;
	}
	/**
	 * Guards the clearing call below: the nested call with an empty list sees the flag set and
	 * does not clear again.
	 */
	private boolean exclude = false;
	@Override
	public void selected(List<Object> listObjects) {
		// Clears the previous selection first.
		if (!exclude) {
			// Running the whole method with an empty list first hides the buttons and, through
			// fillSelectedDevices, deselects everything selected before.
			exclude = true;
			selected(new ArrayList<>());
			exclude = false;
		}
		// Replaces areas, routes and zones by their junction devices.
		List<Object> lObjects = new ArrayList<>();
		// Each area, route or zone is swapped for its junction devices until none is left, and the
		// groups themselves are appended at the end, so [route R] becomes [J1, J2, R]. listObjects
		// is the caller's list and is changed in place. An area takes its junctions from its
		// device configuration; routes and zones use their own junction lists.
		while (listObjects.stream().anyMatch(val -> hasGroupDevices(val) != null)) {
			Object obj = listObjects.stream().filter(val -> hasGroupDevices(val) != null).findAny().get();
			if (obj instanceof RTZ32_Area) {
				listObjects.remove(obj);
				lObjects.add(obj);
				RTZ32_Area area = RTZ32_Area.class.cast(obj);
				listObjects.addAll(area.getDeviceConfiguration().junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));
			} else if (obj instanceof RTZ32_AreaInformation_Route) {
				listObjects.remove(obj);
				lObjects.add(obj);
				RTZ32_AreaInformation_Route area = RTZ32_AreaInformation_Route.class.cast(obj);
				listObjects.addAll(area.junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));
			} else if (obj instanceof RTZ32_AreaInformation_Zone) {
				listObjects.remove(obj);
				lObjects.add(obj);
				RTZ32_AreaInformation_Zone area = RTZ32_AreaInformation_Zone.class.cast(obj);
				listObjects.addAll(area.junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));
			}
		}
		listObjects.addAll(lObjects);
		List<Device> ldevices = castToDevices(listObjects);
		// A non-empty, single-type selection shows the command button and hides the list button; a
		// single String is a folder node and prepares the device list from the tree; a single
		// route, zone or area prepares its junctions for the list button; anything else hides
		// both.
		if (!listObjects.isEmpty() && Shared.model.modelDevices.hasSameTypeDevices(listObjects)) {
			showCommandsButton(listObjects, false);
			hideListDevicesButton();
		} else if (!listObjects.isEmpty() && listObjects.size() == 1 && listObjects.get(0) instanceof String) {
			hideCommandsButton();
			lDevicesWindowListDevices = new ArrayList<>();
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) data.panelTreeDevices.treeFilter.tree.getLastSelectedPathComponent();
			// Under the root "Devices" node, each child names a device class and all their
			// readable devices are gathered. Deeper nodes take their children's devices. A direct
			// child of the root is treated as a class name.
			if (selectedNode != null && Shared.getMessage("Devices").equals(selectedNode.getUserObject())) {
				for (int i = 0; i < selectedNode.getChildCount(); i++) {
					// Sets devices read
					lDevicesWindowListDevices.addAll(Shared.model.modelDevices.getDevicesListRead(selectedNode.getChildAt(i).toString()));
				}
				nodeNameWindowListDevices = Shared.getMessage(selectedNode.getUserObject().toString());
			} else if (selectedNode != null) {
				String classNameNode = "";
				if (selectedNode != null && !Shared.getMessage("Devices").equals(selectedNode.getParent().toString())) {
					for (int i = 0; i < selectedNode.getChildCount(); i++) {
						// Sets devices read; an area's group nodes (Subareas, Routes...) hang beside them
						Object child = ((DefaultMutableTreeNode)selectedNode.getChildAt(i)).getUserObject();
						if (child instanceof Device)
							lDevicesWindowListDevices.add(child);
					}
					nodeNameWindowListDevices = Shared.getMessage(selectedNode.getParent().toString()) + " " + Shared.getMessage(selectedNode.getUserObject().toString());
				} else if (selectedNode != null) { 
					classNameNode = (String) selectedNode.getUserObject();
					// Sets devices read
					lDevicesWindowListDevices = (List<Object>) (List) Shared.model.modelDevices.getDevicesListRead(classNameNode);
					nodeNameWindowListDevices = Shared.getMessage(classNameNode);	
				}
			}
			// The button shows only for a filled list, so it comes once the folder's devices are in
			// it (it came before, with the list of the previous selection).
			showListDevicesButton((String)listObjects.get(0), false);
		} else if (listObjects.stream().filter(obj -> obj instanceof RTZ32_AreaInformation_Route).count() == 1) {
			// Counting by type rather than checking the first entry lets this match after the
			// expansion, where the route sits after its junctions.
			RTZ32_AreaInformation_Route route = (RTZ32_AreaInformation_Route)listObjects.stream().filter(obj -> obj instanceof RTZ32_AreaInformation_Route).findAny().get();
			lDevicesWindowListDevices = new ArrayList<>();
			lDevicesWindowListDevices.addAll(route.junctions.stream().map(val -> Shared.model.modelDevices.getDevice(val.identifier)).collect(Collectors.toList()));
			nodeNameWindowListDevices = Shared.getMessage(route.name);
			showListDevicesButton(route.name, false);
		} else if (listObjects.stream().filter(obj -> obj instanceof RTZ32_AreaInformation_Zone).count() == 1) {
			RTZ32_AreaInformation_Zone zone = (RTZ32_AreaInformation_Zone)listObjects.stream().filter(obj -> obj instanceof RTZ32_AreaInformation_Zone).findAny().get();
			lDevicesWindowListDevices = new ArrayList<>();
			lDevicesWindowListDevices.addAll(zone.junctions.stream().map(val -> Shared.model.modelDevices.getDevice(val.identifier)).collect(Collectors.toList()));
			nodeNameWindowListDevices = Shared.getMessage(zone.name);
			showListDevicesButton(zone.name, false);
		} else if (listObjects.stream().filter(obj -> obj instanceof RTZ32_Area).count() == 1) {
			RTZ32_Area area = (RTZ32_Area)listObjects.stream().filter(obj -> obj instanceof RTZ32_Area).findAny().get();
			lDevicesWindowListDevices = new ArrayList<>();
			lDevicesWindowListDevices.addAll(area.getDeviceConfiguration().junctions.stream().map(val -> Shared.model.modelDevices.getDevice(val.identifier)).collect(Collectors.toList()));
			nodeNameWindowListDevices = Shared.getMessage(area.toString());
			showListDevicesButton(area.toString(), false);
		} else {
			hideCommandsButton();
			hideListDevicesButton();
		} 
		// The map, or the schematic when no map is selected, follows the tree only when new
		// devices were selected.
		if (fillSelectedDevices(ldevices, 2)) {
			if (selectedMap != null) {
				selectedMap.selectDevices(lSelectedDevices);
			} else if (selectedSchematicMap != null) {
				selectedSchematicMap.setSelected(ldevices);
			}
		}
	}
	@Override
	public void tooltip(Object object, Component component, MouseEvent event) {
	}
	@Override
	public void dragDrop(Object object) {
	}
	@Override
	public void dragging(Object object) {
	}
	@Override
	public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {
	}
	@Override
	public void checked() {
	}
	@Override
	public void center(List<Object> lobjects) {
		selectedMap.focusDevices(lobjects);
	}
}

// Listens to cameras Flat Tree
private class MyFlatTreeListenerCameras extends FlatTreeDeviceListener {
	@Override
	public void keyPressed(KeyEvent event) {
	// Space sends the camera selected in the cameras tree to the selected window of each visible
	// videowall diagram; a selection that is not a camera fails the cast and is ignored.
	if (event.getKeyCode() == KeyEvent.VK_SPACE) {
	try {
	DefaultMutableTreeNode selectedNode1 = (DefaultMutableTreeNode) data.panelTreeCameras.treeFilter.tree.getLastSelectedPathComponent();
	DefaultMutableTreeNode selectedNode2 = (DefaultMutableTreeNode) data.panelTreeDevices.treeFilter.tree.getLastSelectedPathComponent();
	Camera camera = (Camera)selectedNode1.getUserObject();
	connectCamera(camera);
	} catch (Exception e) {}
	}
	}
	
	@Override
	public void doubleClick(Object object) {
			try {
				connectCamera((Camera)object);
			} catch (Exception e) {}
	}
	@Override
	public void tooltip(Object object, Component component, MouseEvent event) {
	}

	@Override
	public void selected(List<Object> listObjects) {
		// Camera tree selections update the map or schematic as the devices tree does, without
		// group expansion or button changes.
		List<Device> ldevices = castToDevices(listObjects);
		if (fillSelectedDevices(ldevices, 2)) {
			if (selectedMap != null) {
				selectedMap.selectDevices(lSelectedDevices);
			} else if (selectedSchematicMap != null) { 
				selectedSchematicMap.setSelected(ldevices);
			}
		}
		if (!(data.editing))
			   return;
	}
	@Override
	public void popup(List<Object> lselectedObject, Component component,
	MouseEvent event) {
	}
	@Override
	public void dragDrop(Object object) {
	}
	@Override
	public void dragging(Object object) {
	}
	@Override
	public void checked() {
	}
	@Override
	public void center(List<Object> lobjects) {
		selectedMap.focusDevices(lobjects);
	}
	
	private void connectCamera(Camera camera) {
		List<Object> lobject = new ArrayList<>();
		// Every visible videowall diagram of this window gets the camera on its selected window; a
		// failure on one diagram does not stop the others.
		listPanels(PanelMuraStatusLayoutDiagram.class, MapWindow.this, lobject);
		for (Object object : lobject) {
			PanelMuraStatusLayoutDiagram panelMuraStatusLayoutMap = (PanelMuraStatusLayoutDiagram)object;
			if (panelMuraStatusLayoutMap.isVisible()) {
				try {
					Mura mura = panelMuraStatusLayoutMap.getMura();
					InvokesMura.setWindowSource(mura, panelMuraStatusLayoutMap.getSelectedWindow().caption, camera);															
				} catch (Exception e1) {}
			}
		}
	}
}

private void selectionDevices(List ldevice) {
	// Each selected camera starts playing in the video viewer and becomes the selected camera of
	// every video control panel; other devices and non-device entries are skipped. An exception
	// ends the walk for the remaining entries.
	try {
		for (Iterator iterator = ldevice.iterator(); iterator.hasNext();) {
			Object object = iterator.next();
			if (object instanceof Device) {
				Device device = (Device)object;
				if (device instanceof Camera)
					Shared.model.modelVideoViewer.playCamera((Camera)device);
				for (List<Component> lmenuOptionsPanel : this.lmenuOptionsPanel) {
					for (Component component : lmenuOptionsPanel) {
						if (device instanceof Camera) {
							if (component instanceof MonitorVirtualKeyboard)
								((MonitorVirtualKeyboard) component).setSelectedCamera((Camera)device);
						}
					}	
				}
			}
		}				
	} catch (Exception e) {}
}

// Listeners Devices Tree and List of Device generic
private class MyDeviceListener extends DeviceListener {
	@Override
	public void newDevice(Device device) {
	}
	@Override
	public void newDevices() {
		// New devices trigger a full background reload; changed ones are redrawn by the timer.
		reload();
	}
}

// Tabbed Pane Listener
class FlatTabbedPaneListenerOptions extends FlatTabbedPaneListener {
	// Direction of the tabbed pane.
	private int index = 0;
	/**
	 * index is the direction 0 to 3 of the side this pane docks, not the tab index passed to the
	 * callbacks.
	 */
	public FlatTabbedPaneListenerOptions(int index) {
		this.index = index;
	}
	@Override
	public void open(FlatTabbedPane flatTabbedPane, int index, Component component) {
	}

	@Override
	public void close(FlatTabbedPane flatTabbedPane, int index, Component component) {
		// The panel leaves the tabbed pane, then the side's list; one remaining panel moves back
		// to sit alone in the split pane, and with none left the side is hidden.
		lflatTabbedPaneMenuOptions[this.index].remove(component);
		switch (this.index) {
			case 0:
			removeOptionPanel(component, data.splitPaneTop, 0);
			break;
			case 1:
			removeOptionPanel(component, data.splitPaneBottom, 1);
			break;
			case 2:
			removeOptionPanel(component, data.splitPaneWest, 2);
			break;
			case 3:
			removeOptionPanel(component, data.splitPaneEast, 3);
			break;
			default:
			throw new AssertionError();
		}
	}

	@Override
	public void name(FlatTabbedPane flatTabbedPane, int index, Component component, String name) {
	}
}

// Show command button to selected devices
public void showCommandsButton(List<Object> listObjects, boolean mapSource) {
	// Only Device entries count. One device shows the single-device button titled with its
	// information name, or its identifier when there is none, and becomes selectedDevice. Several
	// devices show the multi-device button titled with their class only when all share one class;
	// mixed classes leave both buttons hidden.
	List<Device> ldevice = new ArrayList<>();
	for (Object object : listObjects)
		if (object instanceof Device)
			ldevice.add((Device)object);
	if (!mapSource) {
		treeDeviceIsSelected = true;
	}
	// Both buttons are hidden first so only the matching one shows; each shown button is removed
	// and added again to the toolbar, sized to its text.
	hideCommandsButton();
	if (ldevice.size() == 1) {
		if (buttonCommands == null) {
			initButtonsCommands();
		}
		if(ldevice.get(0).getDeviceInformation() != null && ldevice.get(0).getDeviceInformation().name != null) {
			buttonCommands.setText(ldevice.get(0).getDeviceInformation().name);
        } else {
        	buttonCommands.setText(ldevice.get(0).getIdentifier());
        }
		buttonCommands.setPreferredSize(new Dimension(buttonCommands.getStringWidth(), 0));
		buttonCommands.setVisible(true);
		removeComponentMenu(buttonCommands);
		addButtonMenu(buttonCommands);
		selectedDevice = ldevice.get(0);
	} else if (ldevice.size() > 1) {
		for (Device device : ldevice)
			if (!ldevice.get(0).getClass().equals(device.getClass()))
				return;
		if (buttonMultiCommands == null) {
			initButtonsCommands();
		}
		buttonMultiCommands.setText(Shared.getMessage("Multi Selection: ") + Shared.getMessage(ldevice.get(0).getClassName()));
		buttonMultiCommands.setPreferredSize(new Dimension(buttonMultiCommands.getStringWidth(), 0));
		buttonMultiCommands.setVisible(true);
		removeComponentMenu(buttonMultiCommands);
		addButtonMenu(buttonMultiCommands);
	}
}

/**
 * Builds the buttons when missing, so it can run before menuButtons, and resets the tree-selection
 * flag.
 */
public void hideCommandsButton() {
	if (buttonCommands == null) {
		initButtonsCommands();
	}
	buttonCommands.setVisible(false);
	
	if (buttonMultiCommands == null) {
		initButtonsCommands();
	}
	buttonMultiCommands.setVisible(false);
	treeDeviceIsSelected = false;
}

public void showListDevicesButton(String node, boolean mapSource) {
	// Nothing is shown for a null or empty device list, so the list must be filled before this
	// call.
	if (lDevicesWindowListDevices != null && lDevicesWindowListDevices.size() > 0) {
		if (buttonDevices == null) {
			initButtonListDevices();
		}
		buttonDevices.setText(Shared.getMessage(node));
		buttonDevices.setPreferredSize(new Dimension(buttonDevices.getStringWidth(), 0));
		buttonDevices.setVisible(true);
		removeComponentMenu(buttonDevices);
		addButtonMenu(buttonDevices);
	}
}

public void hideListDevicesButton() {
	// buttonDevices is built in menuButtons, so this needs a fully constructed window.
	buttonDevices.setVisible(false);
}

private class MyFlatTreeListenerSequences extends FlatTreeListener {
	@Override
	public void keyPressed(KeyEvent event) {
	}

	@Override
	public void selected(List<Object> listObjects) {
	}
	
	@Override
	public void tooltip(Object object, Component component, MouseEvent event) {
	}

	@Override
	public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {
	}

	@Override
	public void dragging(Object object) {
	}

	@Override
	public void checked() {
	}

	@Override
	public void doubleClick(Object object) {
			try {
				// The double-clicked tree object wraps the sequence; any other object fails the
				// cast and is ignored.
				CameraInformationSequence cameraInformationSequence = (CameraInformationSequence)((PanelTreeFolderObjects.MyTreePathObject)object).getObject();
				// When the model reports an active video viewer the sequence plays there;
				// otherwise it goes to the videowalls.
				if (Shared.model.modelVideoViewer.getActiveVideoViewer() != "")
					Shared.model.modelVideoViewer.playSequence(cameraInformationSequence);
				else {
					connectSequence(cameraInformationSequence);
				}
			} catch (Exception e) {
			}
	}
	
	@Override
	public void dragDrop(Object object) {
	}

	private void connectSequence(CameraInformationSequence cameraInformationSequence) {
		List<Object> lobject = new ArrayList<Object>();
		listPanels(PanelMuraStatusLayoutDiagram.class, MapWindow.this, lobject);
		for (Object object : lobject) {
			PanelMuraStatusLayoutDiagram panelMuraStatusLayoutMap = (PanelMuraStatusLayoutDiagram)object;
			if (panelMuraStatusLayoutMap.isVisible()) {
				try {
					Mura mura = panelMuraStatusLayoutMap.getMura();													
					// A toast confirms each videowall that accepted the sequence, naming the
					// window caption without its window. prefix, so window.3 shows as 3.
					boolean result = InvokesMura.setWindowSource(mura, panelMuraStatusLayoutMap.getSelectedWindow().caption, cameraInformationSequence);
					if (result)
						toast.show(MapWindow.this, 
								Shared.getMessage("Sequence") + " " + cameraInformationSequence.name + " " + 
										Shared.getMessage("has been stablished at videowall monitor " +
												panelMuraStatusLayoutMap.getSelectedWindow().caption.
												replace("window.", "")), (byte) 0);
				} catch (Exception e1) {
				}
			}
		}	
	}
}
	
private class MyVideowallActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			List<Object> lkeyboards = new ArrayList<Object>();
			List<Object> lvideowalls = new ArrayList<Object>();
			// List Videowalls and Keyboards
			listPanels(MonitorVirtualKeyboard.class, MapWindow.this, lkeyboards);
			listPanels(PanelMuraStatusLayoutDiagram.class, MapWindow.this, lvideowalls);
			try {
				if (event.getSource() instanceof MuraConfigurationLayoutWindow) {
					MuraConfigurationLayoutWindow muraConfigurationLayoutWindow = (MuraConfigurationLayoutWindow)event.getSource();
					for (Object object : lkeyboards) {
						MonitorVirtualKeyboard monitorVirtualKeyboard = (MonitorVirtualKeyboard)object;
						monitorVirtualKeyboard.setSelectedMonitor(Integer.parseInt(muraConfigurationLayoutWindow.number));
					}
					for (Object object : lvideowalls) {
						PanelMuraStatusLayoutDiagram panelMuraStatusLayoutDiagram = (PanelMuraStatusLayoutDiagram)object;
						panelMuraStatusLayoutDiagram.setMonitorSelected(Integer.parseInt(muraConfigurationLayoutWindow.number));
					}
				} else {
					for (Object object : lkeyboards) {
						MonitorVirtualKeyboard monitorVirtualKeyboard = (MonitorVirtualKeyboard)object;
						monitorVirtualKeyboard.setSelectedMonitor("");
					}
				}
			} catch (Exception e) {
			}
		}
}

/**
 * Tabbed pane that tracks which map or schematic is shown. Every component added as a tab gets
 * myComponentAdapter, whose componentShown updates selectedMap or selectedSchematicMap when that
 * tab comes to front. The map divisions and the side panels both use it, each with its index 0 to
 * 3 as orientation.
 */
private class MyFlatTabbedPane extends FlatTabbedPane implements IWorkspaceComponent {
	private final int orientation;
	private ComponentAdapter myComponentAdapter;

	public MyFlatTabbedPane(int orientation) {
		this.orientation = orientation;
		myComponentAdapter  = new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				// Both selections are cleared first, so a shown component of any other type leaves
				// neither map nor schematic selected.
				selectedSchematicMap = null;
				selectedMap = null;
				if (e.getSource() instanceof MapTileGeneral) {
					selectedMap = (MapTileGeneral)e.getSource();
					lastSelectedMap = selectedMap;

				} else if (e.getSource() instanceof PanelMapSchema) {
					PanelMapSchema mapSchema = (PanelMapSchema)e.getSource();
					// A one-file schematic holds its SVG panel directly; a multi-file one holds an
					// inner tabbed pane, whose SVG panels get the same adapter once, so switching
					// inner tabs updates the selection too.
					if (mapSchema.getComponents()[0] instanceof PanelScaleVectorGraphics) {
						selectedSchematicMap = (PanelScaleVectorGraphics)mapSchema.getComponents()[0];
					} else if (mapSchema.getComponents()[0] instanceof FlatTabbedPane) {
						for (PanelScaleVectorGraphics panelScaleVectorGraphics : mapSchema.getMaps()) {
							if (!Arrays.asList(panelScaleVectorGraphics.getComponentListeners()).contains(myComponentAdapter)) {
								panelScaleVectorGraphics.addComponentListener(myComponentAdapter);
							}
						}
						selectedSchematicMap =(PanelScaleVectorGraphics) ((FlatTabbedPane)mapSchema.getComponents()[0]).getSelectedComponent();
					}
				} else if (e.getSource() instanceof PanelScaleVectorGraphics) {
					selectedSchematicMap = (PanelScaleVectorGraphics)e.getSource();
				}
			}
		};
	}

	@Override
	public FlatTab addTabClose(String title, Component com) {
		FlatTab tab = super.addTabClose(title, com);
		com.addComponentListener(myComponentAdapter);
		return tab;
	}

	@Override
	public FlatTab addTabOpen(String title, Component com) {
		FlatTab tab = super.addTabOpen(title, com);
		com.addComponentListener(myComponentAdapter);
		return tab;
	}
	
	@Override
	public String getWorkspaceComponentIdentifier() {
		// The identifier is flatTabbedPane;<orientation>, e.g. flatTabbedPane;2.
		return "flatTabbedPane;" + String.valueOf(orientation);
	}
}

// Collects recursively the components of the given class inside the container.
private void listPanels(Class clazz, java.awt.Container container, List<Object> result) {
	// Class names are compared exactly, ignoring case, so subclasses of clazz are not collected. A
	// child that is not a Container fails the cast and is skipped, which ends the walk only for
	// that branch.
	if (container.getClass().getName().equalsIgnoreCase(clazz.getName())) {
		result.add(container);
	}
	for (java.awt.Component child: container.getComponents()) {
		try {
			listPanels(clazz, (java.awt.Container) child, result);
		} catch (Exception e) {}
	}
}

private void events() {
	// The dispatcher receives key presses for the whole application through the current focus
	// manager, not only for this window, and returns false so each event still reaches its target.
	KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(f11Dispatcher = new KeyEventDispatcher() {
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if(e.getID() == KeyEvent.KEY_PRESSED){
			switch (e.getKeyCode()) {
			// KEY F11. Hides all panels and shows only panel button.
			case 122:// F11
				// F11 toggles the window chrome according to f11Showing; both branches end with
				// break, so the F12 case is not reached.
				if (!(f11Showing)) {
					showPanelBar();
					showMenuButtons();
					showMenuWindow();
					hidePanelButtons(true, true, true);
					showPanelIcon();
					showPanelMenuBar();
					showPanelFooter();	
					f11Showing = true;
					break;
				} else {
					hidePanelBar();
					hideMenuButtons();
					hideMenuWindow();
					hidePanelButtons(false, false, false);
					hidePanelIcon();
					hidePanelMenuBar();
					hidePanelFooter();
					f11Showing = false;
					break;	
				}
			// KEY F12. Shows only panel button.
			case 123:// F12
				// F12 only shows the panel bar and leaves f11Showing unchanged.
				showPanelBar();
			}
		}
		return false;
	}});
}

// Wait time that decreases on each call, down to 100 ms.
private class MyWaitTimeObject {
	private int waitTime = 2000;
	public int getWaitTime() {
		// The field drops by 500 before the max is taken, so it keeps falling below 100, reaching
		// -500 on the fifth call, while the returned value stays 100.
		return Math.max(waitTime -= 500, 100);
	}
}	
}
