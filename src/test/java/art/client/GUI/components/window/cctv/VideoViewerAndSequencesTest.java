package art.client.GUI.components.window.cctv;

import art.client.GUI.components.MainMenu;
import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.devices.window.aid.WindowAid;
import art.client.GUI.components.devices.window.camera.PanelCameraVideo;
import art.client.GUI.components.devices.window.cctv.mura.status.PanelMuraStatusLayoutDiagram;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.cctv.sequences.SequencesWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.map.video.MonitorVirtualKeyboard;
import art.client.models.ModelSession;
import art.client.models.Shared;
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
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static art.client.StartedClient.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 22-27: CCTV > Monitor starts the configured video viewer, a camera pressed in the map's
 * camera tree plays in it or goes to the window selected on the videowall, the map's video
 * control puts a camera on a videowall window, a sequence made in the sequences manager is kept
 * in the user's configuration, and the AID live video window opens on its camera. The viewer here
 * is a script that writes down its arguments and what it is sent.
 */
public class VideoViewerAndSequencesTest
{
	static File log;

	@BeforeAll
	static void start() throws Exception
	{
		// a videowall with windows 3 and 4, which can show CAM-01; the sample data has none
		Mura wall = new Mura();
		wall.information = new MuraInformation();
		wall.information.identifier = "WALL-01";
		wall.status = new DeviceStatus();
		wall.alarms = new DeviceAlarms();
		MuraConfigurationSource source = new MuraConfigurationSource();
		source.name = "CAM-01";
		MuraConfigurationLayoutWindow monitor = new MuraConfigurationLayoutWindow();
		monitor.caption = "3";
		wall.configuration = new MuraConfiguration();
		wall.getDeviceConfiguration().lsource.add(source);
		wall.realtime = new MuraRealtime();
		wall.getDeviceRealtime().layout.lwindow.add(monitor);
		MuraConfigurationLayoutWindow monitor4 = new MuraConfigurationLayoutWindow();
		monitor4.caption = "4";
		monitor4.number = "4";
		wall.getDeviceRealtime().layout.lwindow.add(monitor4);
		art.client.StartedClient.start(wall);
		log = File.createTempFile("viewer", ".log");
		File viewer = File.createTempFile("viewer", ".sh");
		Files.write(viewer.toPath(), ("#!/bin/sh\necho \"$@\" >> " + log + "\nwhile read line; do echo \"$line\" >> " + log + "; done\n").getBytes());
		viewer.setExecutable(true);
		Shared.configuration.videoViewer.executable = viewer.getPath();
		log.deleteOnExit();
		viewer.deleteOnExit();

		// CCTV > Monitor
		MapWindow map = window(MapWindow.class);
		SwingUtilities.invokeAndWait(() ->
		{
			MainMenu menu = (MainMenu) map.getMenuWindow();
			menu.grants();
			find(menu, AbstractButton.class).stream().filter(item -> Shared.getMessage("&Monitor").replace("&", "").equals(item.getText())).findFirst().get().doClick();
		});
	}

	private static boolean logged(String text) throws Exception
	{
		return waitFor(() -> new String(Files.readAllBytes(log.toPath())).contains(text));
	}

	@Test
	void monitorStartsTheViewer() throws Exception
	{
		assertTrue(logged("--type " + 1));
		assertFalse(Shared.model.modelVideoViewer.getActiveVideoViewer().isEmpty());
	}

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
		// the tree is rebuilt by the map's timer, so it is looked up each time
		assertTrue(waitFor(() ->
		{
			boolean[] done = new boolean[1];
			SwingUtilities.invokeAndWait(() ->
			{
				for (PanelTreeDevices panel : find(map.getRootPane(), PanelTreeDevices.class))
					for (Object each : Collections.list(((DefaultMutableTreeNode) panel.treeFilter.tree.getModel().getRoot()).depthFirstEnumeration()))
						if (!done[0] && ((DefaultMutableTreeNode) each).getUserObject() instanceof Camera && panel.isShowing())
						{
							JTree tree = panel.treeFilter.tree;
							tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) each).getPath()));
							tree.dispatchEvent(event.apply(tree));
							done[0] = true;
						}
			});
			return done[0];
		}));
	}

	@Test
	void cameraOfTheTreePlays() throws Exception
	{
		assertTrue(logged("--type"));
		onCamera(window(MapWindow.class), tree -> new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1));
		assertTrue(logged("camera CAM-01"));
	}

	@Test
	void videowallWindowTakesTheCameraOfTheTree() throws Exception
	{
		MapWindow map = window(MapWindow.class);
		SwingUtilities.invokeAndWait(() -> map.addOptionPanel(Shared.getMessage("Videowall"), 2));
		assertTrue(waitFor(() -> !find(map.getRootPane(), PanelMuraStatusLayoutDiagram.class).isEmpty()));
		SwingUtilities.invokeAndWait(() -> find(map.getRootPane(), PanelMuraStatusLayoutDiagram.class).get(0).setMonitorSelected(4));
		// space sends the camera to the window selected on the wall
		onCamera(map, tree -> new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
		assertTrue(waitFor(() -> "CAM-01".equals(((Mura) Shared.model.modelDevices.getDevice("WALL-01")).getCurrentLayout().getWindow("4").source)));
	}

	@Test
	void sequenceIsSavedAndPlayed() throws Exception
	{
		assertTrue(logged("--type"));
		GuiManager.newSequencesManagementWindow();
		SequencesWindow window = window(SequencesWindow.class);
		click(window, "&Reload");
		assertTrue(waitFor(() -> find(window, FlatTableVerticalFilter.class).stream().anyMatch(table -> table.tableData.data.contains(Shared.model.modelDevices.getDevice("CAM-01")))));
		FlatTableVerticalFilter table = find(window, FlatTableVerticalFilter.class).stream().filter(each -> each.tableData.data.contains(Shared.model.modelDevices.getDevice("CAM-01"))).findFirst().get();
		SwingUtilities.invokeAndWait(() -> table.setSelectedObjects(new Object[] { Shared.model.modelDevices.getDevice("CAM-01") }));
		click(window, "Add cameras");
		answer("Entrance");
		click(window, "&Save");
		assertTrue(waitFor(() -> ModelSession.getSessionUser().get().getDeviceConfiguration().video.lcameraSequence.stream().anyMatch(sequence -> sequence.name.equals("Entrance") && sequence.lcamera.contains("CAM-01"))));
		// what the sequences tree is read from
		assertTrue(Shared.model.modelSession.getSessionListCameraSequence().stream().anyMatch(sequence -> sequence.name.equals("Entrance")));
	}

	@Test
	void aidLiveVideoShowsItsCamera() throws Exception
	{
		// an incident detector watched by the camera; the sample data has none
		Aid aid = new Aid();
		aid.information = new AidInformation();
		aid.information.identifier = "AID-01";
		aid.getDeviceInformation().camera = "CAM-01";
		aid.status = new DeviceStatus();
		aid.alarms = new DeviceAlarms();
		aid.configuration = new DeviceConfiguration();
		aid.realtime = new DeviceRealtime();
		GuiManager.newAidLiveVideoWindow(aid);
		WindowAid window = window(WindowAid.class);
		assertTrue(waitFor(() -> window.flatTabbedPane != null && window.flatTabbedPane.getSelectedComponent() instanceof PanelCameraVideo));
		// the camera of the sample data has no stream address, which the video tab says
		assertTrue(waitFor(() -> find(window, JLabel.class).stream().anyMatch(label -> Shared.getMessage("The camera has no video address").equals(label.getText()))));
	}

	@Test
	void videoControlPutsACameraOnTheWall() throws Exception
	{
		MapWindow map = window(MapWindow.class);
		SwingUtilities.invokeAndWait(() -> map.addOptionPanel(Shared.getMessage("Video control"), 0));
		assertTrue(waitFor(() -> !find(map.getRootPane(), MonitorVirtualKeyboard.class).isEmpty()));
		MonitorVirtualKeyboard keyboard = find(map.getRootPane(), MonitorVirtualKeyboard.class).get(0);
		// monitor 3, camera number 0 (CAM-01), play
		for (String key : new String[] { "3", "Monitor", "0", "Camera", "Play" })
		{
			click(keyboard, key);
			SwingUtilities.invokeAndWait(() -> {});
		}
		assertTrue(waitFor(() -> "CAM-01".equals(((Mura) Shared.model.modelDevices.getDevice("WALL-01")).getCurrentLayout().getWindow("3").source)));
	}
}
