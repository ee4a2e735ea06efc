package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.MainMenu;
import art.client.GUI.components.devices.list.DevicesListWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.MapHistoricalWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.map.schema.PanelMapSchema;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.interop.InteropParameters;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.user.User;
import art.library.model.transactions.workspace.Workspace;
import art.library.osm.Layer;
import art.library.osm.OSM;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The open windows saved as a workspace (quick popup), opened again from the recent
 * workspaces, made the user's default, and deleted in the workspaces manager; a workspace of a map
 * window with a schematic tab and of a historical map opens both again, its map tab at the view it
 * was saved with, and the device tree selects and centres on that map; after its folder is renamed
 * it loads from the recent workspaces and the manager; Delete on a folder holding one workspace
 * deletes it, and the recent workspaces drop it; the list of the folder holding an area is saved
 * with the open windows, and a route's list takes a tab of its own beside it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorkspacesJobsTest {

	static StandInImplementation standIn;
	static MapWindow map;

	@BeforeAll
	static void logIn() throws Exception {
		standIn = login();
		map = window(MapWindow.class);
	}

	static Workspace stored(String folder, String name) {
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter("classname", Workspace.class.getName());
		parameters.addParameter("folder", folder);
		parameters.addParameter("name", name);
		return (Workspace) standIn.getObjects(parameters).getValue()[0];
	}

	static User admin() {
		return users(standIn, "admin")[0];
	}

	// the row of the manager's tree that shows this text is selected, once the tree has it
	static void select(JTree tree, String text) throws Exception {
		waitFor(() -> {
			EventQueue.invokeAndWait(() -> {
				for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
				for (int row = 0; row < tree.getRowCount(); row++) {
					if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).contains(text)) tree.setSelectionRow(row);
				}
			});
			return tree.getSelectionPath() != null && String.valueOf(tree.getSelectionPath().getLastPathComponent()).contains(text);
		});
	}

	// the item of the manager's Workspace menu
	static void workspaceMenu(WindowWorkspace manager, String item) throws Exception {
		edt(() -> button(manager, Shared.getMessage("&Workspace")).doClick());
		waitFor(() -> popupItem(item) != null);
		press(popupItem(item));
	}

	// the windows of a workspace have all been opened, and no map window's reload is still to run
	// (a thread started but not yet running has no frames)
	static boolean loadedAndReloaded() {
		return Thread.getAllStackTraces().entrySet().stream().noneMatch(entry -> entry.getValue().length == 0 && !entry.getKey().isDaemon()
				|| Arrays.stream(entry.getValue()).anyMatch(frame -> frame.getMethodName().startsWith("lambda$loadSelectedWorkspace")
						|| frame.getClassName().equals(MapWindow.class.getName()) && frame.getMethodName().startsWith("lambda$reload")));
	}

	@Test
	@Order(1)
	void quickCreateSavesTheOpenWindows() throws Exception {
		EventQueue.invokeLater(GuiManager::newQuickWorkspaceWindow);
		answerOption("Operations");
		answerOption("Morning");
		waitFor(() -> stored("Operations", "Morning") != null);
		assertEquals(MapWindow.class.getName(), stored("Operations", "Morning").lparametersWindow.get(0).className);
	}

	@Test
	@Order(2)
	void recentWorkspaceOpensItsWindows() throws Exception {
		MapWindow before = map;
		menu(map, "Morning");
		// the windows open now make way for those of the workspace
		waitFor(() -> !before.isDisplayable() && window(MapWindow.class) != null);
		map = window(MapWindow.class);
	}

	@Test
	@Order(3)
	void currentLayoutBecomesTheDefaultWorkspace() throws Exception {
		menu(map, "&Set current layout as default workspace");
		waitFor(() -> ("admin&;" + Shared.getMessage("Default")).equals(admin().getDeviceConfiguration().workspaces.defaultWorkspace));
		assertNotNull(stored("admin", Shared.getMessage("Default")));
	}

	@Test
	@Order(4)
	void managerDeletesTheSelectedWorkspace() throws Exception {
		menu(map, "&Workspaces manager");
		waitFor(() -> window(WindowWorkspace.class) != null);
		WindowWorkspace manager = window(WindowWorkspace.class);
		// its panel is built in the background; then the workspace is picked in its tree
		select(await(manager, JTree.class, tree -> true), "Morning");
		workspaceMenu(manager, "&Delete selected workspace");
		answer(null, "Yes");
		waitFor(() -> stored("Operations", "Morning") == null);
		// the toast names the workspace deleted, not the one the manager has loaded (none)
		String deleted = Shared.getMessage("Workspace") + " Morning " + Shared.getMessage("was successfully deleted");
		opened(FlatToast.Toast.class, toast -> find(toast, JTextArea.class, area -> area.getText().startsWith(deleted)) != null);
	}

	@Test
	@Order(5)
	void schematicTabAndHistoricalMapOpenAgain() throws Exception {
		FlatTabbedPane tabs = map.data.tabbedPaneMaps.get(0);
		// the map tab away from the default view
		edt(() -> ((MapTileGeneral) tabs.getComponentAt(0)).setLocationCenter(41.7, -0.95, 15));
		edt(find(tabs, FlatButton.class, b -> "+".equals(b.getText()))::doClick);
		waitFor(() -> popupItem("Ring road") != null);
		edt(popupItem("Ring road")::doClick);
		menu(map, "Historical map");
		MapHistoricalWindow historical = opened(MapHistoricalWindow.class);
		edt(() -> historical.setLocation(40, 60));
		// the west layout's options, and a layer added after the maps were made
		edt(() -> map.addOptionPanel(Shared.getMessage("Options"), 2));
		OSM.getLayers().add(new Layer("traffic", "Traffic"));
		EventQueue.invokeLater(GuiManager::newQuickWorkspaceWindow);
		answerOption("Operations");
		answerOption("Evening");
		waitFor(() -> stored("Operations", "Evening") != null);

		MapWindow before = map;
		menu(map, "Evening");
		waitFor(() -> !before.isDisplayable() && !historical.isDisplayable() && window(MapWindow.class) != null && window(MapHistoricalWindow.class) != null);
		map = window(MapWindow.class);
		FlatTabbedPane loaded = map.data.tabbedPaneMaps.get(0);
		waitFor(() -> loaded.getTabCount() == 2 && loaded.getComponentAt(1) instanceof PanelMapSchema);
		assertEquals("Ring road", loaded.getTitleAt(1));
		assertEquals(Shared.getMessage("Options"), map.lmenuOptionsPanel[2].get(0).getName());
		assertEquals(new Point(40, 60), window(MapHistoricalWindow.class).getLocation());
		// the map tab shows its saved view once the window's reloads are over
		waitFor(WorkspacesJobsTest::loadedAndReloaded);
		MapTileGeneral tab = (MapTileGeneral) loaded.getComponentAt(0);
		assertEquals(41.7, tab.data.latitude, 1e-9);
		assertEquals(-0.95, tab.data.longitude, 1e-9);
		assertEquals(15, tab.data.zoom);
		// the device tree's popup on ETD-02 selects it on that shown map, and its Center moves it there
		JTree tree = map.data.panelTreeDevices.treeFilter.tree;
		DeviceInformation etd = Shared.model.modelDevices.getDevice("ETD-02").getDeviceInformation();
		waitFor(() -> {
			edt(() -> Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration()).stream()
					.filter(node -> ((DefaultMutableTreeNode) node).getUserObject() instanceof Device && ((Device) ((DefaultMutableTreeNode) node).getUserObject()).getIdentifier().equals("ETD-02"))
					.findFirst().ifPresent(node -> {
						TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
						tree.makeVisible(path);
						Rectangle row = tree.getPathBounds(path);
						tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_DOWN_MASK, row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
					}));
			return popupItem("Center") != null;
		});
		assertEquals("ETD-02", ((Device) tab.data.listMarkedDevices.get(0)).getIdentifier());
		press(popupItem("Center"));
		waitFor(() -> tab.data.latitude == etd.latitude && tab.data.longitude == etd.longitude);
	}

	@Test
	@Order(6)
	void workspaceOfARenamedFolderLoads() throws Exception {
		// the workspace held the manager too: the one it opened again builds its panel in the background
		WindowWorkspace manager = window(WindowWorkspace.class);
		JTree tree = await(manager, JTree.class, t -> true);
		edt(() -> button(manager, Shared.getMessage("&Reload")).doClick());
		edt(() -> button(manager, Shared.getMessage("&Edit")).doClick());
		select(tree, "Operations");
		MainMenu menu = (MainMenu) map.getMenuWindow();
		AbstractButton recent = await(menu, AbstractButton.class, item -> shows(item, "Evening"));
		edt(() -> {
			Rectangle row = tree.getPathBounds(tree.getSelectionPath());
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_DOWN_MASK, row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		waitFor(() -> popupItem("Rename folder") != null);
		press(popupItem("Rename folder"));
		answerOption("Shifts");
		waitFor(() -> stored("Shifts", "Evening") != null);

		// from the recent workspaces, once the menu has been built again (the item found is the one
		// pressed: the menu may be built again in between)
		AbstractButton evening = await(menu, AbstractButton.class, item -> shows(item, "Evening") && item != recent);
		MapWindow before = map;
		press(evening);
		waitFor(() -> !before.isDisplayable() && window(MapWindow.class) != null);
		map = window(MapWindow.class);
		// and from the manager
		select(tree, "Evening");
		workspaceMenu(manager, "&Load selected workspace");
		MapWindow fromRecent = map;
		waitFor(() -> !fromRecent.isDisplayable() && window(MapWindow.class) != null);
		map = window(MapWindow.class);
	}

	@Test
	@Order(7)
	void deleteOnAFolderOfOneWorkspaceDeletesIt() throws Exception {
		// the manager the workspace opened again, in edit mode, its folder Shifts holding Evening alone
		WindowWorkspace manager = opened(WindowWorkspace.class);
		JTree tree = await(manager, JTree.class, t -> true);
		edt(() -> button(manager, Shared.getMessage("&Edit")).setSelected(true));
		select(tree, "Shifts");
		EventQueue.invokeLater(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		answer(null, "Yes");
		waitFor(() -> stored("Shifts", "Evening") == null);
		String deleted = Shared.getMessage("Workspace") + " Evening " + Shared.getMessage("was successfully deleted");
		opened(FlatToast.Toast.class, toast -> find(toast, JTextArea.class, area -> area.getText().startsWith(deleted)) != null);
		// and the recent workspaces no longer offer it
		waitFor(() -> button((MainMenu) map.getMenuWindow(), "Evening") == null);
	}

	/** The folder holding an area lists its devices alone, not the area's groups beside them, and the windows save after it; a route's list opens beside it. */
	@Test
	@Order(8)
	void listOfAnAreasFolderSavesWithTheWorkspace() throws Exception {
		JTree tree = map.data.panelTreeDevices.treeFilter.tree;
		// the folder of Area south, once the area's Subareas hang in it too
		waitFor(() -> {
			edt(() -> Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration()).stream()
					.filter(node -> ((DefaultMutableTreeNode) node).getUserObject() instanceof Device && ((Device) ((DefaultMutableTreeNode) node).getUserObject()).getIdentifier().equals("AREA-02"))
					.findFirst().ifPresent(node -> tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node.getParent()).getPath()))));
			return Collections.list(((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).children()).stream()
					.anyMatch(node -> Shared.getMessage("Subareas").equals(((DefaultMutableTreeNode) node).getUserObject()));
		});
		String folder = String.valueOf(tree.getSelectionPath().getLastPathComponent());
		press(find(map, FlatButton.class, b -> folder.equals(b.getText()) && b.isVisible()));
		DevicesListWindow list = opened(DevicesListWindow.class);
		assertEquals(Collections.singletonList(Shared.model.modelDevices.getDevice("AREA-02")), list.getMapDevicesList().values().iterator().next());
		EventQueue.invokeLater(GuiManager::newQuickWorkspaceWindow);
		answerOption("Operations");
		answerOption("Lists");
		waitFor(() -> stored("Operations", "Lists") != null);
		assertTrue(stored("Operations", "Lists").lparametersWindow.stream()
				.anyMatch(window -> window.mNodeSelectedListDevices != null && window.mNodeSelectedListDevices.containsValue(Collections.singletonList("AREA-02"))));
		// the route Avenue lists in a tab of its own name, beside the folder's
		edt(() -> Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration()).stream()
				.filter(node -> ((DefaultMutableTreeNode) node).getUserObject() instanceof RTZ32_AreaInformation_Route && "Avenue".equals(((DefaultMutableTreeNode) node).getUserObject().toString()))
				.findFirst().ifPresent(node -> tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()))));
		press(await(map, FlatButton.class, b -> "Avenue".equals(b.getText()) && b.isVisible()));
		waitFor(() -> list.getMapDevicesList().containsKey("Avenue"));
		assertTrue(list.getMapDevicesList().containsValue(Collections.singletonList(Shared.model.modelDevices.getDevice("AREA-02"))));
	}
}
