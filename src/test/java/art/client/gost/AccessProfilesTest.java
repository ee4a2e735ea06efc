package art.client.gost;

import art.client.StartedClient;
import art.client.GUI.components.window.GuiManager;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.models.Shared;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;

import java.awt.EventQueue;
import java.util.stream.Stream;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Job 61: in the access profiles window of a started client, with editing on, a new timetable
 * (Schedules) and a new calendar (Calendars) are created through their menu buttons, each named in
 * the dialog it opens; the gost management server (the stand-in) then lists them.
 */
public class AccessProfilesTest
{
	private static WindowAccessProfiles window;

	@BeforeAll
	public static void start() throws Exception
	{
		StartedClient.start();
		EventQueue.invokeLater(GuiManager::newWindowAccessManagement);
		window = StartedClient.window(WindowAccessProfiles.class);
	}

	@Test
	public void createsATimetableAndACalendar() throws Exception
	{
		select("Schedules");
		StartedClient.click(window, "&Edit");
		StartedClient.answer("Mornings");
		StartedClient.click(window, "&Create timetable");
		assertTrue(StartedClient.waitFor(() -> Stream.of(InvokesAccessProfiles.listTimetablesNoException(WindowAccessProfiles.serverAccess).get())
				.anyMatch(timetable -> "Mornings".equals(timetable.name))));

		select("Calendars");
		StartedClient.click(window, "&Edit");
		StartedClient.answer("Holidays");
		StartedClient.click(window, "&New calendar");
		assertTrue(StartedClient.waitFor(() -> Stream.of(InvokesAccessProfiles.listCalendarsNoException(WindowAccessProfiles.serverAccess).get())
				.anyMatch(calendar -> "Holidays".equals(calendar.name))));
	}

	private static void select(String title) throws Exception
	{
		JTabbedPane[] pane = new JTabbedPane[1];
		StartedClient.waitFor(() -> (pane[0] = StartedClient.find(window, JTabbedPane.class).stream()
				.filter(tabs -> tabs.indexOfTab(Shared.getMessage(title)) >= 0).findFirst().orElse(null)) != null);
		EventQueue.invokeAndWait(() -> pane[0].setSelectedIndex(pane[0].indexOfTab(Shared.getMessage(title))));
	}
}
