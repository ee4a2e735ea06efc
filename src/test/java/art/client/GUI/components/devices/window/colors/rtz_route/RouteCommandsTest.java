package art.client.GUI.components.devices.window.colors.rtz_route;

import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination_Header;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.servers.controller.ListenerImplementation;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;

/**
 * In a started client: the route window's header shows its values whole; on the Online
 * actions tab of the sample route, Colors and Send give each junction of the route its own
 * command, which reaches that junction's own server, and the results table shows both answers.
 */
public class RouteCommandsTest
{
	// the server of one controller: keeps what it receives and carries it out
	public static class ControllerServer extends ListenerImplementation
	{
		/**
		 * The server adds from its request thread while the test reads in waitFor, so the list
		 * must allow both at once.
		 */
		final List<DeviceCommands> received = new CopyOnWriteArrayList<>();

		/**
		 * Keeps the command and answers one action with result code 1, so the client gets an
		 * answer from each junction.
		 */
		public InteropResponse sendCommands(InteropParameters parameters)
		{
			received.add((DeviceCommands) parameters.getBodyContent());
			DeviceAction action = new DeviceAction();
			action.resultCode = 1;
			return new InteropResponse(new DeviceAction[] { action });
		}
	}

	@Test
	public void colorsReachEachJunctionOfTheRoute() throws Exception
	{
		login();
		String[] identifiers = { "RTZ-001", "RTZ-002" };
		ControllerServer[] servers = { new ControllerServer(), new ControllerServer() };
		// Each junction gets its own server on its own port, so a command sent to the wrong
		// junction lands in the other server's list.
		for (int i = 0; i < servers.length; i++)
		{
			int port = freePort();
			listen(servers[i], port);
			servedAt(Shared.model.modelDevices.getDevice(identifiers[i]), port);
		}
		RTZ32_Area area = (RTZ32_Area) Shared.model.modelDevices.getDevice("AREA-01");
		// The window is built on the event thread; route 0 of AREA-01 is the sample route whose
		// junctions are RTZ-001 and RTZ-002.
		EventQueue.invokeLater(() -> GuiManager.newRouteManagerWindow(((RTZ32_AreaConfiguration) area.configuration).routes.get(0)));
		WindowRouteRTZ32 window = opened(WindowRouteRTZ32.class);
		// at the window's opening size the header's fields show their whole values
		waitFor(() -> findAll(find(window, RTZ32_PanelCoordination_Header.class, header -> true), FlatTextField.class).stream()
				.allMatch(field -> field.getWidth() >= field.getFontMetrics(field.getFont()).stringWidth(field.getText()) + field.getInsets().left + field.getInsets().right));
		selectTab(window, "Online actions");
		click(window, "Colors");
		click(window, "&Send");

		for (int i = 0; i < servers.length; i++)
		{
			// Copied into locals so the lambda below can read this round's server and identifier.
			ControllerServer server = servers[i];
			String identifier = identifiers[i];
			// Exactly one command each, addressed to that server's own junction and carrying
			// colors mode 2, the value the Colors action is expected to send.
			waitFor(() -> server.received.size() == 1 && identifier.equals(server.received.get(0).deviceIdentifier)
					&& Integer.valueOf(2).equals(((RTZ32_ControllerCommands) server.received.get(0)).online.colorsMode));
		}
		// One row for each junction's answer.
		waitFor(() -> findAll(window, FlatTableVerticalFilter.class).stream().anyMatch(table -> table.table.getRowCount() == 2));
	}
}
