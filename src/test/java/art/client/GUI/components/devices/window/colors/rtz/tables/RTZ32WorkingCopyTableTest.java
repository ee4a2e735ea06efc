package art.client.GUI.components.devices.window.colors.rtz.tables;

import art.client.ClientUnderTest;
import art.client.GUI.components.devices.window.colors.rtz.WindowRTZ32;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table2;
import art.client.GUI.components.devices.window.colors.rtz.tables.saturations.Table82_85;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatWindow;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table_1;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table_2;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.servers.controller.ControllerListener;
import art.servers.controller.ListenerImplementation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Opens an RTZ32 controller's window the way the map does, edits the cycle of distribution 1 in
 * the working copy through its table editor, saves the copy through InvokesColorsRTZ32 to a
 * server on a local port and reads the program back with the new cycle.
 */
public class RTZ32WorkingCopyTableTest
{
	// programs by number, as the colors server keeps them
	public static class RTZ32Server extends ListenerImplementation
	{
		/**
		 * Concurrent, because the test thread fills it while the listener reads it to serve
		 * requests.
		 */
		final Map<Integer, RTZ32_Information_Program> mProgram = new ConcurrentHashMap<>();

		public InteropResponse getProgram(InteropParameters parameters)
		{
			// The parameter is read through String.valueOf, so a numeric or a textual value both
			// parse. An unknown number gets an empty response.
			RTZ32_Information_Program program = mProgram.get(Integer.parseInt(String.valueOf(parameters.getParameterValue("program"))));
			return program == null ? new InteropResponse() : new InteropResponse(program);
		}

		public InteropResponse listPrograms(InteropParameters parameters)
		{
			RTZ32_Information_Programs programs = new RTZ32_Information_Programs();
			programs.programs.addAll(mProgram.values());
			return new InteropResponse(programs);
		}

		public InteropResponse saveProgram(InteropParameters parameters)
		{
			RTZ32_Information_Program program = (RTZ32_Information_Program) parameters.getBodyContent();
			// Replaces any program with the same number, and returns a validation result with no
			// errors.
			mProgram.put(program.program, program);
			return new InteropResponse(new RTZ32_Validation_Result());
		}
	}

	@Test
	public void editsATableOfTheWorkingCopyAndSavesIt() throws Exception
	{
		// The listener is closed in finally, so the port is released even when the test fails.
		int port = ClientUnderTest.freePort();
		RTZ32Server server = new RTZ32Server();
		ControllerListener listener = ClientUnderTest.listen(server, port);
		try
		{
			ClientUnderTest.bare();

			// groups and 18 distributions, as tables 1 and 2 read from the controller
			RTZ32_Configuration rtz32 = new RTZ32_Configuration();
			new RTZ32_Configuration_Table_1(1).deserialize(rtz32, new byte[] { 1, 1, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
			// All 18 distributions get cycle 60, so one left unedited reads back 60.
			byte[] cycles = new byte[18];
			java.util.Arrays.fill(cycles, (byte) 60);
			new RTZ32_Configuration_Table_2(2).deserialize(rtz32, cycles);

			RTZ32_Controller controller = new RTZ32_Controller("rtz32-1");
			controller.getDeviceInformation().name = "Junction 1";
			controller.getDeviceInformation().number = 1;
			ClientUnderTest.servedAt(controller, port);
			controller.getDeviceConfiguration().rtz32 = rtz32;
			Shared.model.modelDevices.setDevices(new Device[] { controller });

			// the working copy is program 0
			RTZ32_Information_Program working = new RTZ32_Information_Program();
			working.device = controller.getIdentifier();
			working.program = 0;
			working.creation = new Date();
			working.configuration = new RTZ32_ControllerConfiguration();
			working.configuration.rtz32 = rtz32;
			// The working copy is stored before the window opens, so the window can fetch it.
			server.mProgram.put(0, working);

			GuiManager.openDeviceWindowProperties(controller);
			List<String> titles = tabs(window(), "Working copies");
			assertTrue(titles.contains("Working copies"), titles.toString());

			// edit the cycle of distribution 1 in the table editor of the working copy
			RTZ32_Information_Program program = InvokesColorsRTZ32.getProgram(controller, 0).get();
			// The editor works on the fetched program's configuration, so its edits land in the
			// object that is saved.
			Table2 table2 = new Table2(program.configuration);
			table2.editable(true);
			int row = -1;
			// The row is found by distribution number rather than position. It stays -1 if
			// distribution 1 is missing.
			for (int i = 0; i < table2.table.tableData.dataFiltered.size(); i++)
				if (((RTZ32_Configuration_Program) table2.table.tableData.dataFiltered.get(i)).number == 1)
					row = i;
			// Column 1 holds the cycle.
			table2.table.tableModel.setValueAt(95, row, 1);
			assertEquals(95, program.configuration.rtz32.getProgram(1).cycle);

			assertTrue(InvokesColorsRTZ32.saveProgramNoValidation(controller, program).isPresent());

			RTZ32_Information_Program saved = InvokesColorsRTZ32.getProgram(controller, 0).get();
			assertEquals(95, saved.configuration.rtz32.getProgram(1).cycle);
			assertEquals(60, saved.configuration.rtz32.getProgram(2).cycle);
		}
		finally
		{
			listener.close();
		}
	}

	@Test
	public void saturationTableShowsTheOpeningTimes() throws Exception
	{
		ClientUnderTest.bare();
		RTZ32_ControllerConfiguration configuration = new RTZ32_ControllerConfiguration();
		configuration.rtz32 = new RTZ32_Configuration();
		for (int i = 0; i < configuration.rtz32.programs.length; i++)
		{
			// Distributions are numbered from 1, while the array starts at 0.
			configuration.rtz32.programs[i] = new RTZ32_Configuration_Program(i + 1);
			configuration.rtz32.programs[i].trolley = new RTZ32_Configuration_Program_Trolley();
		}
		// Built before the saturations are set, so the read below shows the table reading the
		// configuration live.
		Table82_85 table = new Table82_85(configuration, 82);
		configuration.rtz32.programs[0].trolley.saturations[0].timesClosing = new int[] { 1, 2, 3 };
		configuration.rtz32.programs[0].trolley.saturations[0].timesOpening = new int[] { 4, 5, 6 };

		// columns: distribution, start, end, closing 1 to 3, opening 1 to 3
		assertEquals("4", String.valueOf(table.table.tableModel.getValueAt(0, 6)));
	}

	private static WindowRTZ32 window() throws InterruptedException
	{
		// 100 tries of 100 ms is ten seconds.
		for (int i = 0; i < 100; i++)
		{
			for (FlatWindow window : new ArrayList<>(GuiManager.getWindows()))
				if (window instanceof WindowRTZ32)
					return (WindowRTZ32) window;
			Thread.sleep(100);
		}
		throw new AssertionError("No RTZ32 window");
	}

	/**
	 * The tabs are built off the event thread; waits up to ten seconds for the one named.
	 */
	private static List<String> tabs(WindowRTZ32 window, String title) throws InterruptedException
	{
		List<String> titles = new ArrayList<>();
		// Titles are rebuilt on every pass, so a timeout still returns the last list seen for the
		// assertion message.
		for (int i = 0; i < 100 && !titles.contains(title); i++)
		{
			Thread.sleep(100);
			titles.clear();
			for (int t = 0; t < window.flatTabbedPane.getTabCount(); t++)
				titles.add(window.flatTabbedPane.getTitleAt(t));
		}
		return titles;
	}
}
