package art.client.GUI;

import art.client.ClientUnderTest;
import art.client.GUI.components.window.scheduler.calendar.PanelCalendarHolidays;
import art.client.configuration.ConfigurationServer;
import art.client.controllers.ControllerServer;
import art.client.invokes.InvokesCalendar;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.application.Application;
import art.library.model.transactions.holidaycalendar.Holiday;
import art.servers.controller.ControllerListener;
import art.servers.controller.ListenerImplementation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The holiday calendar panel reads a year from a transactions server on a local port, and its
 * save writes the marked days back through InvokesCalendar; the server then answers them again.
 */
public class HolidayCalendarSaveTest
{
	// holidays per year, as the transactions server keeps them
	public static class HolidayServer extends ListenerImplementation
	{
		/**
		 * Written by calls to the listener and read by the test body.
		 */
		final Map<Integer, List<Holiday>> mHoliday = new ConcurrentHashMap<>();
		volatile int deletes = 0;

		public InteropResponse readHolidayYear(InteropParameters parameters)
		{
			// The year is parsed from its text, whatever type the parameter arrives as.
			int year = Integer.parseInt(String.valueOf(parameters.getParameterValue("year")));
			// An unknown year answers an empty array, not null.
			return new InteropResponse(mHoliday.getOrDefault(year, new ArrayList<>()).toArray(new Holiday[0]));
		}

		public InteropResponse deleteHolidayYear(InteropParameters parameters)
		{
			// Counted so the test can check the save cleared the year exactly once.
			deletes++;
			mHoliday.remove(Integer.parseInt(String.valueOf(parameters.getParameterValue("year"))));
			return new InteropResponse(Boolean.TRUE);
		}

		public InteropResponse createHoliday(InteropParameters parameters)
		{
			// Each holiday is filed under its own year, whatever year was saved.
			for (Holiday holiday : (Holiday[]) parameters.getBodyContent())
				mHoliday.computeIfAbsent(holiday.year, year -> new ArrayList<>()).add(holiday);
			return new InteropResponse(Boolean.TRUE);
		}
	}

	@Test
	public void savesTheMarkedDaysAndReadsThemBack() throws Exception
	{
		int port = ClientUnderTest.freePort();
		HolidayServer server = new HolidayServer();
		ControllerListener listener = ClientUnderTest.listen(server, port);

		// the calendar goes to the device of the transactions server
		ClientUnderTest.bare();
		ConfigurationServer configurationServer = new ConfigurationServer();
		configurationServer.identifier = "transactions-server";
		configurationServer.address = "127.0.0.1";
		configurationServer.port = port;
		configurationServer.serverServiceName = "transactions";
		// no polling of devices: the device is given below
		Shared.model.lcontroller.add(new ControllerServer(configurationServer)
		{
			@Override
			public void run()
			{
			}
		});
		// The device identifier matches the configured server identifier, so the calendar's calls
		// go to this port.
		Application transactions = new Application("transactions-server");
		ClientUnderTest.servedAt(transactions, port);
		Shared.model.modelDevices.setDevices(new Device[] { transactions });

		Holiday holiday = new Holiday();
		holiday.year = 2031;
		holiday.month = 12;
		holiday.day = 8;
		holiday.weekday = 3;
		// One holiday, 8 December 2031, weekday 3, as the server holds it before the panel reads
		// the year.
		server.mHoliday.put(2031, new ArrayList<>(Arrays.asList(holiday)));

		PanelCalendarHolidays panel = new PanelCalendarHolidays();
		// Reading the year marks the server's day on the panel; from here on only the panel holds
		// it.
		panel.setYear(2031);
		// the stored year is gone from the server; the save must write it from the panel's marks
		server.mHoliday.clear();
		// the save ends with a message dialog: it is closed when a display shows it
		ClientUnderTest.closingDialogs(panel::save);

		// The year is deleted once and then written again from the marks alone.
		assertEquals(1, server.deletes);
		Holiday[] lHoliday = InvokesCalendar.readHolidayYear(2031).get();
		assertEquals(1, lHoliday.length);
		assertEquals(2031, lHoliday[0].year);
		assertEquals(12, lHoliday[0].month);
		assertEquals(8, lHoliday[0].day);
		assertEquals(3, lHoliday[0].weekday);
		// A year that was never written reads back empty.
		assertTrue(InvokesCalendar.readHolidayYear(2030).get().length == 0);
		// The port is given back, so later tests can bind it again.
		listener.close();
	}
}
