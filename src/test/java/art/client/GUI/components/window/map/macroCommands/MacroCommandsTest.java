package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;

import java.awt.event.MouseEvent;
import java.util.stream.IntStream;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 39-41 in the macros window (Map > Macros map): a macro is created, saved and deleted; a
 * device's commands are set in its commands window; a stored macro is opened and sent.
 */
public class MacroCommandsTest
{
	static StandInImplementation standIn;
	static MacroCommandsWindow window;

	@BeforeAll
	static void start() throws Exception
	{
		standIn = login();
		addResetCoMacro();
		GuiManager.newMapEditWindow();
		window = opened(MacroCommandsWindow.class);
		// the panel is built after the window shows
		waitFor(() -> !findAll(window, JList.class).isEmpty());
		click(window, "&Edit");
	}

	// opens a stored macro with a double click in the macros list
	private static PanelMacroSelected open(String name) throws Exception
	{
		click(window, "&Reload");
		@SuppressWarnings("unchecked")
		JList<DeviceMacro> list = findAll(window, JList.class).get(0);
		waitFor(() -> IntStream.range(0, list.getModel().getSize()).anyMatch(i -> name.equals(list.getModel().getElementAt(i).name)));
		SwingUtilities.invokeAndWait(() ->
		{
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (name.equals(list.getModel().getElementAt(i).name))
					list.setSelectedIndex(i);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		});
		PanelMacroSelected[] panel = new PanelMacroSelected[1];
		waitFor(() -> (panel[0] = findAll(window, PanelMacroSelected.class).stream().filter(each -> each.isShowing() && name.equals(each.getMacro().name)).findFirst().orElse(null)) != null);
		return panel[0];
	}

	@Test
	void createsSavesAndDeletesAMacro() throws Exception
	{
		answerNext("Open lanes");
		click(window, "&New macro");
		waitFor(() -> findAll(window, PanelMacroSelected.class).stream().anyMatch(panel -> "Open lanes".equals(panel.getMacro().name)));
		click(window, "&Save");
		waitFor(() -> InvokesTransactions.getMacro("Open lanes", "") != null);

		open("Open lanes");
		answerNext("yes");
		click(window, "&Delete");
		waitFor(() -> InvokesTransactions.getMacro("Open lanes", "") == null);
	}

	@Test
	void setsTheCommandsOfADevice() throws Exception
	{
		answerNext("Home camera");
		click(window, "&New macro");
		PanelMacroSelected[] panel = new PanelMacroSelected[1];
		waitFor(() -> (panel[0] = findAll(window, PanelMacroSelected.class).stream().filter(each -> "Home camera".equals(each.getMacro().name)).findFirst().orElse(null)) != null);
		SwingUtilities.invokeAndWait(() -> panel[0].openCommandsWindow(Shared.model.modelDevices.getDevice("CAM-01"), null, true));
		CommandWindow commandWindow = opened(CommandWindow.class);
		click(commandWindow, "&Save");
		waitFor(() -> panel[0].getMacro().hasDeviceCommand("CAM-01"));
	}

	@Test
	void sendsAMacro() throws Exception
	{
		int before = standIn.getCommands("CO-01").size();
		PanelMacroSelected panel = open("Reset CO");
		click(panel, "&Send macro");
		waitFor(() -> standIn.getCommands("CO-01").size() == before + 1);
		assertEquals(Boolean.TRUE, ((CoCommands) standIn.getCommands("CO-01").get(before)).reset);
	}
}
