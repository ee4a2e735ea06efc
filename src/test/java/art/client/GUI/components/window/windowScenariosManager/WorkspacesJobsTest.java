package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.MapHistoricalWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.map.schema.PanelMapSchema;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interop.InteropParameters;
import art.library.model.devices.user.User;
import art.library.model.transactions.workspace.Workspace;
import art.library.osm.Layer;
import art.library.osm.OSM;

import java.awt.EventQueue;
import java.awt.Point;

import javax.swing.JTree;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 53-56: the open windows saved as a workspace (quick popup), opened again from the recent
 * workspaces, made the user's default, and deleted in the workspaces manager; a workspace of a map
 * window with a schematic tab and of a historical map opens both again.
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
		waitFor(() -> find(manager, JTree.class, tree -> true) != null);
		JTree tree = find(manager, JTree.class, t -> true);
		waitFor(() -> {
			EventQueue.invokeAndWait(() -> {
				for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
				for (int row = 0; row < tree.getRowCount(); row++) {
					if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).contains("Morning")) tree.setSelectionRow(row);
				}
			});
			return tree.getSelectionPath() != null;
		});
		edt(() -> button(manager, Shared.getMessage("&Workspace")).doClick());
		waitFor(() -> popupItem("&Delete selected workspace") != null);
		press(popupItem("&Delete selected workspace"));
		answer(null, "Yes");
		waitFor(() -> stored("Operations", "Morning") == null);
	}

	@Test
	@Order(5)
	void schematicTabAndHistoricalMapOpenAgain() throws Exception {
		FlatTabbedPane tabs = map.data.tabbedPaneMaps.get(0);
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
	}
}
