package art.client.gost;

import art.client.GUI.components.window.GuiManager;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;

import java.awt.EventQueue;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;

/**
 * In the access profiles window of a started client, with editing on, a new timetable
 * (Schedules) and a new calendar (Calendars) are created through their menu buttons, each named in
 * the dialog it opens; the gost management server (the stand-in) then lists them.
 */
public class AccessProfilesTest
{
	private static WindowAccessProfiles window;

	@BeforeAll
	public static void start() throws Exception
	{
		login();
		// Built later on the event thread; opened waits for it.
		EventQueue.invokeLater(GuiManager::newWindowAccessManagement);
		window = opened(WindowAccessProfiles.class);
	}

	@Test
	public void createsATimetableAndACalendar() throws Exception
	{
		selectTab(window, "Schedules");
		// Editing is turned on in each tab before its create button is used.
		click(window, "&Edit");
		// The answer is queued before the click, because the click opens the naming dialog.
		answerNext("Mornings");
		click(window, "&Create timetable");
		// The save is asynchronous, so the server list is polled.
		waitFor(() -> Stream.of(InvokesAccessProfiles.listTimetablesNoException(WindowAccessProfiles.serverAccess).get())
				.anyMatch(timetable -> "Mornings".equals(timetable.name)));

		selectTab(window, "Calendars");
		click(window, "&Edit");
		answerNext("Holidays");
		click(window, "&New calendar");
		waitFor(() -> Stream.of(InvokesAccessProfiles.listCalendarsNoException(WindowAccessProfiles.serverAccess).get())
				.anyMatch(calendar -> "Holidays".equals(calendar.name)));
	}
}
