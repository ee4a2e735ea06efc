package art.client.GUI.components;

import art.client.GUI.components.debugger.WindowDebugger;
import art.client.GUI.components.window.help.WindowHelp;
import art.client.GUI.components.window.map.MapWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 5-7 from the main menu of the map window: exit asks first and a "No" keeps the client
 * running; help and the debugger open their windows.
 */
class MainMenuShellTest {

	static MapWindow map;

	@BeforeAll
	static void logIn() throws Exception {
		login();
		map = window(MapWindow.class);
	}

	@Test
	void exitAsksFirst() throws Exception {
		menu(map, "&Exit application");
		waitFor(() -> window(FlatDialog.class) != null);
		FlatDialog dialog = window(FlatDialog.class);
		assertEquals(Shared.getMessage("Close application"), dialog.getTitle());
		edt(() -> button(dialog, Shared.getMessage("No")).doClick());
		waitFor(() -> !dialog.isShowing());
		assertTrue(map.isShowing());
	}

	@Test
	void helpShowsTheConfiguredDocument() throws Exception {
		menu(map, "&Help");
		waitFor(() -> window(WindowHelp.class) != null);
		JEditorPane page = find(window(WindowHelp.class), JEditorPane.class, pane -> true);
		assertTrue(page.getText().contains(Shared.getMessage("No help available")));
	}

	@Test
	void debuggerListsTheModelAndTheWindows() throws Exception {
		menu(map, "Debugger");
		waitFor(() -> window(WindowDebugger.class) != null);
		JTextArea text = find(window(WindowDebugger.class), JTextArea.class, area -> true);
		assertTrue(text.getText().contains(Shared.getMessage("Devices") + ": " + Shared.model.modelDevices.getDevicesListRead().size()));
		assertTrue(text.getText().contains(MapWindow.class.getName()));
	}
}
