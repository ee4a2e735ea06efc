package art.client.GUI.components.window.map;

import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.devices.list.DevicesListWindow;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.subarea.WindowSubarea;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.etd.map.EtdsMapWindow;
import art.client.GUI.components.window.gismanager.WindowGisManager;
import art.client.GUI.components.window.gismanager.configurationLayers.WindowConfigurationLayer;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.GUI.components.window.map.edition.MapEditionWindow;
import art.client.GUI.components.window.map.schema.MapSchemaWindow;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.ModelDevices;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTree;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.InteropParameters;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;
import art.library.osm.OSM;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The devices map opened after login: its device tree holds the model's devices; a
 * device picked there gets the "selected device" button, whose popup opens its window or sends a
 * quick command; a folder picked lists its devices; the tab popup adds a map; the Map and Manager
 * menus open the other maps and the layers manager.
 */
class MapWindowJobsTest {

	static StandInImplementation standIn;
	/**
	 * The map window open after login, shared by every test of the class.
	 */
	static MapWindow map;

	@BeforeAll
	static void logIn() throws Exception {
		standIn = login();
		map = window(MapWindow.class);
		// the options stack on the west side, as the "Layouts" menu adds it
		edt(() -> map.addOptionPanel(Shared.getMessage("Options"), 3));
	}

	/**
	 * Read through map.data on each call rather than kept, so callers reach whatever tree the
	 * panel holds at that moment.
	 */
	static FlatTree tree() {
		return map.data.panelTreeDevices.treeFilter.tree;
	}

	/** Picks the tree node of the device with this identifier, or the folder with this name. */
	static void pick(String name) throws Exception {
		// the tree is built again on each reload of the devices: picked in the one built
		waitFor(() -> {
			edt(() -> {
				// Walks every node breadth-first; a device node matches on its identifier, any
				// other node on its user object itself, so a folder matches by its name.
				Enumeration<?> nodes = ((DefaultMutableTreeNode) tree().getModel().getRoot()).breadthFirstEnumeration();
				while (nodes.hasMoreElements()) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
					Object object = node.getUserObject();
					// Each match is selected in turn, so when several nodes match, the last one in
					// breadth-first order stays selected.
					if (name.equals(object instanceof Device ? ((Device) object).getIdentifier() : object)) tree().setSelectionPath(new TreePath(node.getPath()));
				}
				// Fails when no node matched the name.
				assertNotNull(tree().getSelectionPath(), name);
			});
			return true;
		});
	}

	static void selectedDeviceMenu(String deviceName, String item) throws Exception {
		// The selected-device button shows the device's name, not its identifier, so callers pick
		// by identifier and pass the name here.
		FlatButton button = find(map, FlatButton.class, b -> deviceName.equals(b.getText()) && b.isShowing());
		assertNotNull(button);
		edt(button::doClick);
		waitFor(() -> popupItem(item) != null);
		// The receiver of popupItem(item)::doClick is evaluated when the reference is built, on
		// this thread, before edt runs the click.
		edt(popupItem(item)::doClick);
	}

	@Test
	void treeHoldsTheDevicesAndSelectOpensTheDeviceWindow() throws Exception {
		pick("VMS-01");
		selectedDeviceMenu("Sign ring road", "Select");
		waitFor(() -> GuiManager.getWindows().stream().anyMatch(w -> w instanceof DeviceWindow && ((DeviceWindow) w).getDevice().getIdentifier().equals("VMS-01")));
	}

	/** An open window shows the plan its controller reports later; the tree keeps its selection. */
	@Test
	void openWindowAndTreeFollowAChangedController() throws Exception {
		// every server's devices are in, so no device is new after this
		waitFor(() -> Shared.model.modelDevices.getDevicesList().size() == ((Device[]) standIn.getDevices(new InteropParameters()).getValue()).length);
		pick("RTZ-002");
		// Kept so the check at the end can compare by identity: only the very same TreePath object
		// still selected passes.
		TreePath picked = tree().getSelectionPath();
		Device controller = Shared.model.modelDevices.getDevice("RTZ-002");
		GuiManager.openDeviceWindowProperties(controller);
		DeviceWindow window = opened(DeviceWindow.class, w -> w.getDevice() == controller);
		selectTab(window, "Status");
		FlatTableInput state = await(window, FlatTableInput.class, table -> table.getComponentsNames().contains(Shared.getMessage("Cycle")) && "2".equals(table.getValue(Shared.getMessage("Plan"))));
		RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
		commands.online = new RTZ32_Commands_Online();
		commands.online.plan = new RTZ32_Commands_Plan();
		commands.online.plan.number = 1;
		InvokesColorsRTZ32.sendCommands(controller, commands);
		waitFor(() -> "1".equals(state.getValue(Shared.getMessage("Plan"))));
		assertSame(picked, tree().getSelectionPath());
	}

	/** Typing in the tree's filter keeps the area's subareas, routes and measurement points that match. */
	@Test
	void filterKeepsTheAreaNodesThatMatch() throws Exception {
		waitFor(() -> Shared.model.modelDevices.getDevicesList().size() == ((Device[]) standIn.getDevices(new InteropParameters()).getValue()).length);
		waitFor(() -> nodes().contains("Subarea Gran Via"));
		JTextField filter = find(map.data.panelTreeDevices.treeFilter, JTextField.class, field -> true);
		// The filter is lowercase while the expected nodes start with "Gran", so this test
		// requires matching that ignores case.
		edt(() -> filter.setText("gran"));
		List<String> nodes = nodes();
		// The filter is cleared again so the tests after this one see the full tree.
		edt(() -> filter.setText(""));
		assertTrue(nodes.containsAll(List.of("Subarea Gran Via", "Gran Via", "Gran Via inbound")), nodes.toString());
		assertFalse(nodes.contains("Subarea Pamplona"), nodes.toString());
	}

	/** Another sort keeps the area's subareas, routes and measurement points, and a subarea opens its window. */
	@Test
	void sortKeepsTheAreaNodes() throws Exception {
		waitFor(() -> Shared.model.modelDevices.getDevicesList().size() == ((Device[]) standIn.getDevices(new InteropParameters()).getValue()).length);
		waitFor(() -> nodes().contains("Subarea Gran Via"));
		FlatComboBox sort = find(map.data.panelTreeDevices.treeFilter, FlatComboBox.class, combo -> true);
		// Index 2 of the sort combo; index 0 is set back below so later tests see the first sort.
		edt(() -> sort.setSelectedIndex(2));
		List<String> nodes = nodes();
		edt(() -> {
			// Finds the first subarea node, makes it visible and double-clicks 5 pixels inside its
			// row bounds, which opens the WindowSubarea disposed at the end.
			Collections.list(((DefaultMutableTreeNode) tree().getModel().getRoot()).breadthFirstEnumeration()).stream()
					.filter(node -> ((DefaultMutableTreeNode) node).getUserObject() instanceof PanelTreeDevices.MyAreaConfigurationSubarea).findFirst().ifPresent(subarea -> {
						TreePath path = new TreePath(((DefaultMutableTreeNode) subarea).getPath());
						tree().makeVisible(path);
						Rectangle row = tree().getPathBounds(path);
						tree().dispatchEvent(new MouseEvent(tree(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, row.x + 5, row.y + 5, 2, false, MouseEvent.BUTTON1));
					});
			sort.setSelectedIndex(0);
		});
		assertTrue(nodes.containsAll(List.of("Subarea Gran Via", "Gran Via", "Gran Via inbound")), nodes.toString());
		edt(opened(WindowSubarea.class)::dispose);
	}

	/**
	 * Collects String.valueOf of every node's user object breadth-first; the list is filled inside
	 * edt and returned once that call returns.
	 */
	static List<String> nodes() throws Exception {
		List<String> nodes = new ArrayList<>();
		edt(() -> Collections.list(((DefaultMutableTreeNode) tree().getModel().getRoot()).breadthFirstEnumeration()).forEach(node -> nodes.add(String.valueOf(((DefaultMutableTreeNode) node).getUserObject()))));
		return nodes;
	}

	@Test
	void quickCommandGoesToTheSelectedController() throws Exception {
		pick("RTZ-001");
		selectedDeviceMenu("Junction 1", "Liberate control");
		waitFor(() -> !standIn.getCommands("RTZ-001").isEmpty());
		assertTrue(((RTZ32_ControllerCommands) standIn.getCommands("RTZ-001").get(0)).forcings.liberate_control);
	}

	@Test
	void commandsEntryOpensThePlateReadersWindowNamedInEnglish() throws Exception {
		pick("LPR-01");
		selectedDeviceMenu("Plate reader North", "Commands");
		DeviceWindow window = opened(DeviceWindow.class, w -> w.getDevice().getIdentifier().equals("LPR-01"));
		// the type's name from the language data the client reads at start
		assertEquals("Plate reader Plate reader North", window.getTitle());
	}

	@Test
	void folderListsItsDevices() throws Exception {
		pick("Signs");
		// The folder button shows the translated folder name, as the message lookup for "Signs"
		// shows.
		FlatButton button = find(map, FlatButton.class, b -> Shared.getMessage("Signs").equals(b.getText()) && b.isVisible());
		assertNotNull(button);
		edt(button::doClick);
		waitFor(() -> window(DevicesListWindow.class) != null);
		// Takes the first device list the window holds and expects VMS-01 first in it.
		List<Device> listed = window(DevicesListWindow.class).getMapDevicesList().values().iterator().next();
		assertEquals("VMS-01", listed.get(0).getIdentifier());
	}

	@Test
	void tabPopupAddsAMap() throws Exception {
		FlatTabbedPane tabs = map.data.tabbedPaneMaps.get(0);
		int count = tabs.getTabCount();
		edt(find(tabs, FlatButton.class, b -> "+".equals(b.getText()))::doClick);
		waitFor(() -> popupItem("&New map") != null);
		edt(popupItem("&New map")::doClick);
		assertEquals(count + 1, tabs.getTabCount());
		// The first maps entry holds the starting map plus the new one, so its size is 2.
		assertEquals(2, map.data.maps.get(0).maps.size());
	}

	@Test
	void deviceClickedOnASchematicTabIsTheSelectedDevice() throws Exception {
		FlatTabbedPane tabs = map.data.tabbedPaneMaps.get(0);
		edt(find(tabs, FlatButton.class, b -> "+".equals(b.getText()))::doClick);
		waitFor(() -> popupItem("Ring road") != null);
		edt(popupItem("Ring road")::doClick);
		// Waits until the schematic is laid out with a nonzero width, because the scale below is
		// computed from its size.
		PanelScaleVectorGraphics schematic = await(tabs, PanelScaleVectorGraphics.class, panel -> panel.isShowing() && panel.getWidth() > 0);
		// ETD-01 stands at 500, 320 of the schematic's 600 x 600
		double scale = Math.min(schematic.getWidth(), schematic.getHeight()) / 600.0;
		// Pressed and then clicked at the same point, both sent to the schematic.
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED }) {
			edt(() -> schematic.dispatchEvent(new MouseEvent(schematic, id, System.currentTimeMillis(), 0, (int) (500 * scale), (int) (320 * scale), 1, false, MouseEvent.BUTTON1)));
		}
		String name = Shared.model.modelDevices.getDevice("ETD-01").getDeviceInformation().name;
		FlatButton selected = find(map, FlatButton.class, b -> name.equals(b.getText()) && b.isVisible());
		assertNotNull(selected);
		edt(selected::doClick);
		waitFor(() -> popupItem("Select") != null);
		edt(popupItem("Select")::doClick);
		waitFor(() -> window(DeviceWindow.class, window -> window.getDevice().getIdentifier().equals("ETD-01")) != null);
		// Selects the first tab again so later tests find the first map showing.
		edt(() -> tabs.setSelectedIndex(0));
	}

	/** Where the map draws this device. */
	static Point at(MapTileGeneral map, String identifier) {
		DeviceInformation information = Shared.model.modelDevices.getDevice(identifier).getDeviceInformation();
		// Pixel offset from the map centre at the same zoom, plus half the tile; for example, a
		// device projected 30 px east and 40 px north of the centre on an 800 x 600 tile lands at
		// (430, 260).
		double x = OSM.longitudeToX(information.longitude, map.data.zoom) - OSM.longitudeToX(map.data.longitude, map.data.zoom) + map.getWidth() / 2.0;
		double y = OSM.latitudeToY(information.latitude, map.data.zoom) - OSM.latitudeToY(map.data.latitude, map.data.zoom) + map.getHeight() / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	static void mouse(MapTileGeneral map, int id, Point point) throws Exception {
		edt(() -> map.dispatchEvent(new MouseEvent(map, id, System.currentTimeMillis(), 0, point.x, point.y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	void draggedLocationIsSavedOnTheServer() throws Exception {
		menu(map, "Edit devices location");
		waitFor(() -> window(MapEditionWindow.class) != null);
		MapEditionWindow edition = window(MapEditionWindow.class);
		MapTileGeneral editionMap = find(edition, MapTileGeneral.class, m -> true);
		double latitude = Shared.model.modelDevices.getDevice("MET-01").getDeviceInformation().latitude;
		Point point = at(editionMap, "MET-01");
		// Dragging 40 pixels up moves the device north, so the saved latitude must end up above
		// the one read before the drag.
		mouse(editionMap, MouseEvent.MOUSE_CLICKED, point);
		mouse(editionMap, MouseEvent.MOUSE_PRESSED, point);
		mouse(editionMap, MouseEvent.MOUSE_DRAGGED, new Point(point.x, point.y - 40));
		mouse(editionMap, MouseEvent.MOUSE_RELEASED, new Point(point.x, point.y - 40));
		edt(button(edition, Shared.getMessage("&Save"))::doClick);
		waitFor(() -> Shared.model.modelDevices.getDevice("MET-01").getDeviceInformation().latitude > latitude);
	}

	@Test
	void trafficDataMapShowsTheDetectorsOnly() throws Exception {
		menu(map, "Map traffic data");
		waitFor(() -> window(EtdsMapWindow.class) != null);
		MapTileGeneral etds = find(window(EtdsMapWindow.class), MapTileGeneral.class, m -> true);
		mouse(etds, MouseEvent.MOUSE_CLICKED, at(etds, "ETD-01"));
		// A click at ETD-01's spot marks that detector; a click at the sign's spot then leaves
		// nothing marked.
		assertEquals("ETD-01", ((Device) etds.data.listMarkedDevices.get(0)).getIdentifier());
		mouse(etds, MouseEvent.MOUSE_CLICKED, at(etds, "VMS-01"));
		assertTrue(etds.data.listMarkedDevices.isEmpty());
	}

	@Test
	void schematicAndHistoricalMapsOpen() throws Exception {
		menu(map, "Schematic map");
		waitFor(() -> window(MapSchemaWindow.class) != null);
		menu(map, "Historical map");
		waitFor(() -> window(MapHistoricalWindow.class) != null);
	}

	@Test
	void layersManagerAddsAndRemovesALayerOfTheUser() throws Exception {
		menu(map, "Layers manager");
		waitFor(() -> window(WindowGisManager.class) != null);
		WindowGisManager manager = window(WindowGisManager.class);
		edt(button(manager, Shared.getMessage("Add layer"))::doClick);
		waitFor(() -> window(WindowConfigurationLayer.class) != null);
		WindowConfigurationLayer layer = window(WindowConfigurationLayer.class);
		edt(() -> {
			// The name goes into the first text field of the layer window; the server count is
			// read as soon as this edt call returns, with no wait.
			find(layer, JTextField.class, field -> true).setText("traffic");
			button(layer, Shared.getMessage("Add layer")).doClick();
		});
		assertEquals(1, layersOnTheServer());

		edt(() -> {
			// Reload, row selection and removal run in one edt call, so the first row selected is
			// one from the reloaded table.
			button(manager, Shared.getMessage("&Reload")).doClick();
			find(manager, JTable.class, table -> true).setRowSelectionInterval(0, 0);
			button(manager, Shared.getMessage("Remove layer")).doClick();
		});
		assertTrue(OSM.getLayers().isEmpty());
		assertEquals(0, layersOnTheServer());
	}

	/** A devices map the user closes is let go: the devices model no longer tells it of new devices, on which it would reload. */
	@Test
	void closedMapIsToldOfNoNewDevices() throws Exception {
		// The private listener list is read once by reflection; the check at the end relies on the
		// model still holding that same list object, so the size reflects removals made after
		// this.
		Field field = ModelDevices.class.getDeclaredField("llistener");
		field.setAccessible(true);
		List<?> listeners = (List<?>) field.get(Shared.model.modelDevices);
		int count = listeners.size();
		menu(map, "Devices Map");
		MapWindow second = opened(MapWindow.class, window -> window != map);
		// Sends the close event as a user closing the window would, rather than disposing the
		// window directly.
		edt(() -> second.dispatchEvent(new WindowEvent(second, WindowEvent.WINDOW_CLOSING)));
		assertEquals(count, listeners.size());
	}

	static int layersOnTheServer() {
		return users(standIn, "admin")[0].getUserLayers().lLayers.size();
	}
}
