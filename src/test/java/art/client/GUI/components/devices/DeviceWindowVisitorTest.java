package art.client.GUI.components.devices;

import art.client.ClientUnderTest;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.barrier.WindowBarrier;
import art.client.GUI.components.devices.window.chronos.WindowChronos;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.barrier.Barrier;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.ChronosAlarms;
import art.library.model.devices.lpr.chronos.ChronosInformation;
import art.library.model.devices.lpr.chronos.ChronosStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Opens the windows of a barrier and of a Chronos camera the way the map does, and finds the tabs
 * of each once their content is built.
 */
public class DeviceWindowVisitorTest
{
	@Test
	public void openDeviceWindowsWithTheirTabs() throws Exception
	{
		// A bare client without login: the devices below are the only ones in its model.
		ClientUnderTest.bare();

		// Devices come from their servers with status and alarms, which only a subclass can set.
		Barrier barrier = new Barrier()
		{
			{
				status = new DeviceStatus();
				alarms = new DeviceAlarms();
			}
		};
		// The information instance keeps its class, so the Chronos gets a ChronosInformation.
		barrier.information = information("barrier-1", "Barrier 1", new DeviceInformation());
		Chronos chronos = new Chronos()
		{
			{
				status = new ChronosStatus();
				alarms = new ChronosAlarms();
			}
		};
		chronos.information = information("chronos-1", "Chronos 1", new ChronosInformation());
		Shared.model.modelDevices.setDevices(new Device[] {barrier, chronos});

		GuiManager.openDeviceWindowProperties(barrier);
		GuiManager.openDeviceWindowProperties(chronos);

		assertEquals(List.of("Information", "Status", "History", "Effective view", "Actions"), tabs(window(WindowBarrier.class), 5));

		assertEquals(List.of("Information", "Status", "Actions"), tabs(window(WindowChronos.class), 3));
	}

	/**
	 * Fills in place and returns the same object, so a subclass of DeviceInformation keeps its
	 * type.
	 */
	private static DeviceInformation information(String identifier, String name, DeviceInformation information)
	{
		information.identifier = identifier;
		information.name = name;
		return information;
	}

	private static DeviceWindow window(Class<? extends DeviceWindow> type)
	{
		// Walks a copy, so windows opened or closed while it loops do not change the list being
		// read.
		for (FlatWindow window : new ArrayList<>(GuiManager.getWindows()))
		{
			// The first window of that class wins; each test opens one window per class.
			if (type.isInstance(window))
			{
				return (DeviceWindow) window;
			}
		}
		throw new AssertionError("No window " + type.getSimpleName());
	}

	/**
	 * The tabs are built off the event thread; waits up to ten seconds for the given number of
	 * them, and half a second more for any tab after them.
	 */
	private static List<String> tabs(DeviceWindow window, int expected) throws InterruptedException
	{
		// 100 tries of 100 ms is ten seconds at most, and the loop stops once the count is
		// reached.
		for (int i = 0; i < 100 && window.flatTabbedPane.getTabCount() < expected; i++)
		{
			Thread.sleep(100);
		}
		// Any surplus tab gets time to appear, so a longer list fails the comparison instead of
		// passing on a partial read.
		Thread.sleep(500);
		List<String> titles = new ArrayList<>();
		for (int t = 0; t < window.flatTabbedPane.getTabCount(); t++)
		{
			titles.add(window.flatTabbedPane.getTitleAt(t));
		}
		return titles;
	}
}
