package art.client.GUI.components.devices;

import art.client.Client;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import standin.StandIn;
import standin.StandInImplementation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * Jobs 70 and 75–101 ("sendCommands"): in a started client, the window of the stand-in's CO
 * sensor is opened as the map opens it; on its Actions tab the Reset command is chosen and sent,
 * and the stand-in holds it.
 */
public class DeviceWindowCommandTest
{
	@Test
	public void commandFromTheActionsTabReachesTheDevice() throws Exception
	{
		StandInImplementation standIn = StandIn.start(StandIn.read(new File("stubs/data/standin.json")), "localhost", Integer.getInteger("standin.port", 18000));
		Client.main(new String[] {"--autologin", "--user", "admin", "--password", "admin"});
		Device co = null;
		for (int i = 0; i < 100 && (co = Shared.model.modelDevices.getDevice("CO-01")) == null; i++)
		{
			Thread.sleep(100);
		}
		assertNotNull(co);

		GuiManager.openDeviceWindowProperties(co);
		DeviceWindow window = null;
		for (int i = 0; i < 100 && (window == null || window.flatTabbedPane.indexOfTab("Actions") < 0); i++)
		{
			Thread.sleep(100);
			window = window(co);
		}
		DeviceWindow opened = window;
		EventQueue.invokeAndWait(() -> opened.flatTabbedPane.setSelectedIndex(opened.flatTabbedPane.indexOfTab("Actions")));

		click(opened.flatTabbedPane.getSelectedComponent(), button -> "Reset".equals(button.getName()));
		click(opened, button -> button.getText() != null && button.getText().contains("Send") && button.isShowing());

		List<DeviceCommands> sent = standIn.getCommands("CO-01");
		for (int i = 0; i < 100 && sent.isEmpty(); i++)
		{
			Thread.sleep(100);
		}
		assertEquals(1, sent.size());
		assertEquals(Boolean.TRUE, ((CoCommands) sent.get(0)).reset);
	}

	private static DeviceWindow window(Device device)
	{
		for (FlatWindow window : new ArrayList<>(GuiManager.getWindows()))
		{
			if (window instanceof DeviceWindow && ((DeviceWindow) window).getDevice() == device)
			{
				return (DeviceWindow) window;
			}
		}
		return null;
	}

	/** Presses the first button that fits, waiting up to five seconds for it to be shown. */
	private static void click(Component root, Predicate<AbstractButton> which) throws Exception
	{
		AbstractButton button = null;
		for (int i = 0; i < 50 && (button = find(root, which)) == null; i++)
		{
			Thread.sleep(100);
		}
		assertNotNull(button);
		AbstractButton pressed = button;
		EventQueue.invokeAndWait(pressed::doClick);
	}

	private static AbstractButton find(Component component, Predicate<AbstractButton> which)
	{
		if (component instanceof AbstractButton && which.test((AbstractButton) component)) return (AbstractButton) component;
		if (component instanceof Container)
		{
			for (Component child : ((Container) component).getComponents())
			{
				AbstractButton found = find(child, which);
				if (found != null) return found;
			}
		}
		return null;
	}
}
