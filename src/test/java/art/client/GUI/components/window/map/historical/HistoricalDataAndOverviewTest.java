package art.client.GUI.components.window.map.historical;

import art.client.GUI.components.devices.window.colors.rtz_events.WindowRTZEvents;
import art.client.GUI.components.devices.window.colors.rtz_syncronism.PanelRTZ32SyncSources;
import art.client.GUI.components.devices.window.colors.rtz_syncronism.WindowRTZSynchro;
import art.client.GUI.components.devices.window.vms.general.WindowVmsGeneral;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.etd.historical.EtdsHistoricalWindow;
import art.client.GUI.components.window.meteo.historical.MeteosHistoricalWindow;
import art.client.GUI.components.window.vms.overview.PanelVmsOverviewCell;
import art.client.GUI.components.window.vms.overview.WindowVmsOverview;
import art.client.invokes.Invokes;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.transactions.traces.Trace;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The traffic and meteo histories read the states of their devices, the RTZ32
 * synchronisation window keeps its sources and the events window lists what the controller
 * carried out, each action sent, and the VMS overview shows each sign and opens its window.
 */
public class HistoricalDataAndOverviewTest
{
	@BeforeAll
	static void start() throws Exception
	{
		// One login for the whole class.
		login();
	}

	// "Get data" over the last hour lists the states of the device
	private static void readsHistory(Window window, String identifier) throws Exception
	{
		click(window, "Get data");
		// Rows are matched by the device's toString, in every table of the window.
		String device = Shared.model.modelDevices.getDevice(identifier).toString();
		waitFor(() -> findAll(window, FlatTableVerticalFilter.class).stream().flatMap(table -> table.tableData.data.stream())
				.anyMatch(row -> device.equals(row.toString())));
	}

	@Test
	void trafficDataHistory() throws Exception
	{
		GuiManager.newEtdsHistoricalWindow();
		readsHistory(opened(EtdsHistoricalWindow.class), "ETD-01");
	}

	@Test
	void meteoHistory() throws Exception
	{
		GuiManager.newMeteosHistoricalWindow();
		readsHistory(opened(MeteosHistoricalWindow.class), "MET-01");
	}

	@Test
	void synchronisationSourcesAreSaved() throws Exception
	{
		GuiManager.newSynchroHistoricalWindow();
		WindowRTZSynchro window = opened(WindowRTZSynchro.class);
		waitFor(() -> !findAll(window, PanelRTZ32SyncSources.class).isEmpty());
		// Run on the event thread and waited for, so the tab is selected before Edit is clicked.
		SwingUtilities.invokeAndWait(() -> findAll(window, FlatTabbedPane.class).get(0).setSelectedIndex(1));
		click(window, "&Edit");
		click(window, "&Add sync source");
		// Queued before the click that raises the prompt.
		answerNext("accept");
		click(window, "&Save");
		Device controller = Shared.model.modelDevices.getDevice("RTZ-001");
		// Exactly one source, so the controller must start with none.
		waitFor(() -> InvokesColorsRTZ32.getSyncSources(controller).get().length == 1);
		assertEquals(Shared.getMessage("New sync source"), InvokesColorsRTZ32.getSyncSources(controller).get()[0].name);
	}

	@Test
	void eventsOfTheController() throws Exception
	{
		RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
		commands.deviceIdentifier = "RTZ-001";
		commands.online = new RTZ32_Commands_Online();
		commands.online.clearAlarms = true;
		commands.online.readFirmware = true;
		// Sent straight through the device's "set" call; both actions are asked for, and the test
		// looks for the firmware read among the traces.
		Shared.model.modelDevices.getDevice("RTZ-001").invoke("set", Invokes.getParametersWithBodyContent("unknown", "sendCommands", commands), 15000, Shared.isConnectionExternal);

		GuiManager.newEventHistoricalWindow();
		WindowRTZEvents window = opened(WindowRTZEvents.class);
		click(window, "Get data");
		waitFor(() -> findAll(window, FlatTableVerticalFilter.class).stream().flatMap(table -> table.tableData.data.stream())
				.anyMatch(row -> row instanceof Trace && "RTZ-001".equals(((Trace) row).resource) && ((Trace) row).action.contains("Read firmware")));
	}

	@Test
	void vmsOverviewOpensTheSign() throws Exception
	{
		GuiManager.newVmsOverviewWindow();
		WindowVmsOverview window = opened(WindowVmsOverview.class);
		// The overview must show exactly one sign.
		waitFor(() -> findAll(window, PanelVmsOverviewCell.class).size() == 1);
		// The message is the one label that listens to the mouse.
		JLabel message = findAll(findAll(window, PanelVmsOverviewCell.class).get(0), JLabel.class).stream().filter(label -> label.getMouseListeners().length > 0).findFirst().get();
		// A double click, clickCount 2.
		SwingUtilities.invokeAndWait(() -> message.dispatchEvent(new MouseEvent(message, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
		assertEquals("VMS-01", opened(WindowVmsGeneral.class).getDevice().getIdentifier());
	}
}
