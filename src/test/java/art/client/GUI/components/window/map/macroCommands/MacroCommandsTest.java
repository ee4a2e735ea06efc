package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.PanelTreeFolders;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;
import art.servers.controller.ControllerListener;
import art.servers.controller.ListenerImplementation;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * In the macros window (Map > Macros map): a macro is created, saved and deleted; a
 * device picked in the macro's tree gets its commands set in its commands window; a stored macro is
 * opened and sent, and a send to a device that does not answer is cancelled.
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

	// a macro renamed and saved while the server refuses the add is still stored under its old name
	@Test
	void keepsARenamedMacroWhoseAddIsRefused() throws Exception
	{
		DeviceMacro macro = new DeviceMacro();
		macro.folder = "Tunnel";
		macro.name = "Close lanes";
		InvokesTransactions.addMacro(macro);
		PanelMacroSelected panel = open("Close lanes");
		JTextField name = await(panel, JTextField.class, field -> "Close lanes".equals(field.getText()));
		edt(() -> name.setText("Close all lanes"));
		waitFor(() -> "Close all lanes".equals(panel.getMacro().name));
		refusingAdds(standIn, () ->
		{
			click(window, "&Save");
			// the save has run once the event thread has taken the click
			edt(() -> {});
		});
		assertNotNull(InvokesTransactions.getMacro("Close lanes", "Tunnel"));
	}

	// the camera is picked in the macro's device tree: its popup opens the camera's commands; then a
	// first right click on the other camera, the first one's command selected, opens its commands
	@Test
	void setsTheCommandsOfADevice() throws Exception
	{
		answerNext("Home camera");
		click(window, "&New macro");
		PanelMacroSelected[] panel = new PanelMacroSelected[1];
		waitFor(() -> (panel[0] = findAll(window, PanelMacroSelected.class).stream().filter(each -> "Home camera".equals(each.getMacro().name)).findFirst().orElse(null)) != null);
		JTree tree = findAll(panel[0], PanelTreeCommandsDevices.class).get(0).treeFilter.tree;
		SwingUtilities.invokeAndWait(() ->
		{
			findAll(panel[0], PanelTreeCommandsDevices.class).get(0).selectDevices(Arrays.asList(Shared.model.modelDevices.getDevice("CAM-01")));
			Rectangle row = tree.getPathBounds(tree.getSelectionPath());
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		waitFor(() -> popupItem("Commands") != null);
		press(popupItem("Commands"));
		CommandWindow commandWindow = opened(CommandWindow.class);
		click(commandWindow, "&Save");
		waitFor(() -> panel[0].getMacro().hasDeviceCommand("CAM-01"));
		SwingUtilities.invokeAndWait(() ->
		{
			DefaultMutableTreeNode other = Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration()).stream().map(DefaultMutableTreeNode.class::cast)
					.filter(node -> node.getUserObject() == Shared.model.modelDevices.getDevice("CAM-02")).findFirst().get();
			tree.makeVisible(new TreePath(other.getPath()));
			Rectangle row = tree.getPathBounds(new TreePath(other.getPath()));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		waitFor(() -> popupItem("Commands") != null);
		press(popupItem("Commands"));
		opened(CommandWindow.class, each -> each.getTitle().endsWith("Camera tunnel entrance"));
	}

	@Test
	void sendsAMacro() throws Exception
	{
		int before = standIn.getCommands("CO-01").size();
		PanelMacroSelected panel = open("Reset CO");
		click(panel, "&Send macro");
		waitFor(() -> standIn.getCommands("CO-01").size() == before + 1);
		assertEquals(Boolean.TRUE, ((CoCommands) standIn.getCommands("CO-01").get(before)).reset);
		// the Results tab lists the device and its result code
		JTable results = find(find(panel, PanelDeviceCommandsResult.class, each -> true), JTable.class, each -> true);
		waitFor(() -> results.getRowCount() == 1 && "Tunnel CO sensor".equals(results.getValueAt(0, 0)) && Integer.valueOf(1).equals(results.getValueAt(0, 1)));
	}

	// the folder picker of a macro in a folder offers every folder of the macros tree
	@Test
	void folderPickerOffersEveryFolder() throws Exception
	{
		for (String folder : new String[] { "Ramps", "Bridges" })
		{
			DeviceMacro macro = new DeviceMacro();
			macro.folder = folder;
			macro.name = "In " + folder;
			InvokesTransactions.addMacro(macro);
		}
		click(window, "&Reload");
		PanelTreeFolders folders = findAll(window, PanelMacroCommands.class).get(0).panelTreeFolders;
		waitFor(() -> Arrays.asList(folders.getFolders()).containsAll(Arrays.asList("Ramps", "Bridges")));
		// the one listed first, so another folder comes after it
		String first = Arrays.stream(folders.getFolders()).filter(each -> each.equals("Ramps") || each.equals("Bridges")).findFirst().get();
		PanelMacroSelected panel = open("In " + first);
		AbstractButton select = button(panel, Shared.getMessage("Select Folder"));
		waitFor(select::isEnabled);
		edt(() -> select.dispatchEvent(new MouseEvent(select, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		PanelTreeFolders picked = findAll(panel.getPicker(), PanelTreeFolders.class).get(0);
		waitFor(() -> Arrays.asList(picked.getFolders()).containsAll(Arrays.asList(folders.getFolders())));
		edt(() -> panel.getPicker().hidePopup());
	}

	// a server of the test's own that takes the commands and answers only when told
	public static class SilentServer extends ListenerImplementation
	{
		final CountDownLatch answer = new CountDownLatch(1);

		public InteropResponse sendCommands(InteropParameters parameters) throws InterruptedException
		{
			answer.await();
			return new InteropResponse();
		}
	}

	@Test
	void cancelsAMacroWhoseDeviceDoesNotAnswer() throws Exception
	{
		SilentServer server = new SilentServer();
		int port = freePort();
		ControllerListener listener = listen(server, port);
		Device aid = Shared.model.modelDevices.getDevice("AID-01");
		servedAt(aid, port);
		DeviceMacro macro = new DeviceMacro();
		macro.folder = "Tunnel";
		macro.name = "Silent";
		macro.lcommand.add(aid.getDeviceCommandsEmpty());
		InvokesTransactions.addMacro(macro);

		PanelMacroSelected panel = open("Silent");
		click(panel, "&Send macro");
		AbstractButton send = button(panel, Shared.getMessage("&Send macro"));
		AbstractButton cancel = button(panel, Shared.getMessage("&Cancel macro execution"));
		JTable results = find(find(panel, PanelDeviceCommandsResult.class, each -> true), JTable.class, each -> true);
		waitFor(cancel::isEnabled);
		// the event thread is free while the device has not answered: the send is still on
		edt(() -> {});
		assertEquals(0, results.getRowCount());
		assertFalse(send.isEnabled());
		press(cancel);
		waitFor(() -> send.isEnabled() && !cancel.isEnabled());
		assertEquals(0, results.getRowCount());
		server.answer.countDown();
		listener.close();
	}
}
