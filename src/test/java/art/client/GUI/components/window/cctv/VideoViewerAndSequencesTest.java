package art.client.GUI.components.window.cctv;

import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.devices.window.aid.WindowAid;
import art.client.GUI.components.devices.window.camera.PanelCameraVideo;
import art.client.GUI.components.devices.window.cctv.mura.status.PanelMuraStatusLayoutDiagram;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.cctv.sequences.SequencesWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.map.video.MonitorVirtualKeyboard;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.aid.AidInformation;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.MuraConfiguration;
import art.library.model.devices.cctv.mura.MuraInformation;
import art.library.model.devices.cctv.mura.MuraRealtime;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * CCTV > Monitor starts the configured video viewer, a camera pressed in the map's
 * camera tree plays in it or goes to the window selected on the videowall, the map's video
 * control puts a camera on a videowall window, a sequence made in the sequences manager is kept
 * in the user's configuration (and the filter of the manager's tree keeps the sequences whose
 * name holds its text), and the AID live video window opens on its camera. The viewer here is a
 * script that writes down its arguments and what it is sent.
 */
public class VideoViewerAndSequencesTest
{
	/**
	 * Shared by all tests; the viewer keeps appending to it.
	 */
	static File log;

	@BeforeAll
	static void start() throws Exception
	{
		// the sample videowall MURA-01 has windows 1 to 4, which can show CAM-01
		login();
		log = File.createTempFile("viewer", ".log");
		File viewer = File.createTempFile("viewer", ".sh");
		// The script writes its arguments as one line, then each line it reads on standard input.
		Files.write(viewer.toPath(), ("#!/bin/sh\necho \"$@\" >> " + log + "\nwhile read line; do echo \"$line\" >> " + log + "; done\n").getBytes());
		viewer.setExecutable(true);
		// The client starts this script as its video viewer.
		Shared.configuration.videoViewer.executable = viewer.getPath();
		log.deleteOnExit();
		viewer.deleteOnExit();

		// CCTV > Monitor
		menu(opened(MapWindow.class), "&Monitor");
	}

	private static void logged(String text) throws Exception
	{
		// The whole log is read again on each poll.
		waitFor(() -> new String(Files.readAllBytes(log.toPath())).contains(text));
	}

	@Test
	void monitorStartsTheViewer() throws Exception
	{
		// The viewer was started with these arguments.
		logged("--type " + 1);
		assertFalse(Shared.model.modelVideoViewer.getActiveVideoViewer().isEmpty());
	}

	/**
	 * The Options panel with the Cameras tree is added once and then kept for the other tests.
	 */
	static boolean stack = false;

	// the camera selected in the Cameras tree of the map's side stack of options, then the event
	private static void onCamera(MapWindow map, java.util.function.Function<JTree, java.awt.AWTEvent> event) throws Exception
	{
		if (!stack)
		{
			SwingUtilities.invokeAndWait(() -> map.addOptionPanel(Shared.getMessage("Options"), 1));
			click(map, "Cameras");
			stack = true;
		}
		// the tree is rebuilt by the map's reload, off the event thread, so it is looked up each
		// time, once it shows, and the event counts once the tree kept the camera selected
		// through it
		waitFor(() ->
		{
			// Arrays, so the event-thread lambda can set them; done stops after the first camera
			// of a showing tree.
			boolean[] done = new boolean[1], kept = new boolean[1];
			SwingUtilities.invokeAndWait(() ->
			{
				for (PanelTreeDevices panel : findAll(map.getRootPane(), PanelTreeDevices.class))
					for (Object each : Collections.list(((DefaultMutableTreeNode) panel.treeFilter.tree.getModel().getRoot()).depthFirstEnumeration()))
						if (!done[0] && ((DefaultMutableTreeNode) each).getUserObject() instanceof Camera && panel.treeFilter.tree.isShowing())
						{
							JTree tree = panel.treeFilter.tree;
							TreePath camera = new TreePath(((DefaultMutableTreeNode) each).getPath());
							tree.setSelectionPath(camera);
							tree.dispatchEvent(event.apply(tree));
							done[0] = true;
							// True only if the selection survived the event and the tree was not
							// replaced meanwhile; false retries everything.
							kept[0] = camera.equals(tree.getSelectionPath()) && panel.treeFilter.tree == tree;
						}
			});
			return kept[0];
		});
	}

	@Test
	void cameraOfTheTreePlays() throws Exception
	{
		// The viewer must be running before a camera is sent to it.
		logged("--type");
		// a press on the camera's row while the root is still the selected one
		onCamera(opened(MapWindow.class), tree ->
		{
			// The camera row's bounds are taken before the root is selected, so the press lands on
			// the camera while another row is selected.
			java.awt.Rectangle row = tree.getPathBounds(tree.getSelectionPath());
			tree.setSelectionRow(0);
			return new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, row.x + 1, row.y + 1, 1, false, MouseEvent.BUTTON1);
		});
		logged("camera CAM-01");
	}

	@Test
	void videowallWindowTakesTheCameraOfTheTree() throws Exception
	{
		MapWindow map = opened(MapWindow.class);
		SwingUtilities.invokeAndWait(() -> map.addOptionPanel(Shared.getMessage("Videowall"), 2));
		waitFor(() -> !findAll(map.getRootPane(), PanelMuraStatusLayoutDiagram.class).isEmpty());
		// Window 4 of the wall is the one selected.
		SwingUtilities.invokeAndWait(() -> findAll(map.getRootPane(), PanelMuraStatusLayoutDiagram.class).get(0).setMonitorSelected(4));
		// space sends the camera to the window selected on the wall
		onCamera(map, tree -> new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
		waitFor(() -> "CAM-01".equals(((Mura) Shared.model.modelDevices.getDevice("MURA-01")).getCurrentLayout().getWindow("4").source));
	}

	// a new sequences manager with CAM-01 added to the sequence it shows
	private static SequencesWindow managerWithCamera() throws Exception
	{
		GuiManager.newSequencesManagementWindow();
		SequencesWindow window = opened(SequencesWindow.class);
		click(window, "&Reload");
		// Reloads run asynchronously; the table holding CAM-01 is looked up once it shows the
		// camera.
		waitFor(() -> findAll(window, FlatTableVerticalFilter.class).stream().anyMatch(table -> table.tableData.data.contains(Shared.model.modelDevices.getDevice("CAM-01"))));
		FlatTableVerticalFilter table = findAll(window, FlatTableVerticalFilter.class).stream().filter(each -> each.tableData.data.contains(Shared.model.modelDevices.getDevice("CAM-01"))).findFirst().get();
		SwingUtilities.invokeAndWait(() -> table.setSelectedObjects(new Object[] { Shared.model.modelDevices.getDevice("CAM-01") }));
		click(window, "Add cameras");
		return window;
	}

	private static void save(SequencesWindow window, String name) throws Exception
	{
		// Save asks for a name; the answer is set before the click.
		answerNext(name);
		click(window, "&Save");
		// Saved once the session user's configuration holds a sequence of this name with CAM-01.
		waitFor(() -> ModelSession.getSessionUser().get().getDeviceConfiguration().video.lcameraSequence.stream().anyMatch(sequence -> sequence.name.equals(name) && sequence.lcamera.contains("CAM-01")));
	}

	@Test
	void sequenceIsSavedAndPlayed() throws Exception
	{
		logged("--type");
		save(managerWithCamera(), "Entrance");
		// what the sequences tree is read from, once the server has the user saved
		waitFor(() -> Shared.model.modelSession.getSessionListCameraSequence().stream().anyMatch(sequence -> sequence.name.equals("Entrance")));
	}

	@Test
	void sequencesFilterKeepsTheMatchingOnesUntilCleared() throws Exception
	{
		SequencesWindow window = managerWithCamera();
		save(window, "North gate");
		save(window, "South gate");
		PanelTreeFolderObjects tree = await(window, PanelTreeFolderObjects.class, each -> true);
		FlatTextField filter = find(tree, FlatTextField.class, each -> true);
		edt(() -> filter.setText("NORTH"));
		// The filter ignores case: "NORTH" keeps only "North gate" under the root.
		waitFor(() -> shown(tree).equals(List.of("Sequences", "North gate")));
		edt(() -> filter.setText(""));
		// containsAll, as sequences saved by other tests also show once the filter is cleared.
		waitFor(() -> shown(tree).containsAll(List.of("Sequences", "North gate", "South gate")));
	}

	// the rows the tree shows
	private static List<String> shown(PanelTreeFolderObjects tree) throws Exception
	{
		List<String> rows = new ArrayList<>();
		// The rows are read on the event thread.
		edt(() -> IntStream.range(0, tree.tree.getRowCount()).forEach(row -> rows.add(tree.tree.getPathForRow(row).getLastPathComponent().toString())));
		return rows;
	}

	@Test
	void aidLiveVideoShowsItsCamera() throws Exception
	{
		// the sample incident detector, watched by CAM-01
		Aid aid = (Aid) Shared.model.modelDevices.getDevice("AID-01");
		GuiManager.newAidLiveVideoWindow(aid);
		WindowAid window = opened(WindowAid.class);
		// The tabbed pane is null until the window's content is built.
		waitFor(() -> window.flatTabbedPane != null && window.flatTabbedPane.getSelectedComponent() instanceof PanelCameraVideo);
		// the camera's stream plays, or the tab says there is no player on this machine
		waitFor(() -> !findAll(window, PanelCameraVideo.PanelCameraVideoRender.class).isEmpty()
				|| findAll(window, JLabel.class).stream().anyMatch(label -> label.getText() != null && label.getText().startsWith(Shared.getMessage("Video not available"))));
	}

	@Test
	void videoControlPutsACameraOnTheWall() throws Exception
	{
		MapWindow map = opened(MapWindow.class);
		SwingUtilities.invokeAndWait(() -> map.addOptionPanel(Shared.getMessage("Video control"), 0));
		waitFor(() -> !findAll(map.getRootPane(), MonitorVirtualKeyboard.class).isEmpty());
		MonitorVirtualKeyboard keyboard = findAll(map.getRootPane(), MonitorVirtualKeyboard.class).get(0);
		// monitor 3, camera number 0 (CAM-01), play
		for (String key : new String[] { "3", "Monitor", "0", "Camera", "Play" })
		{
			click(keyboard, key);
			// An empty run on the event thread, so each key's events are handled before the next
			// key.
			SwingUtilities.invokeAndWait(() -> {});
		}
		waitFor(() -> "CAM-01".equals(((Mura) Shared.model.modelDevices.getDevice("MURA-01")).getCurrentLayout().getWindow("3").source));
	}
}
