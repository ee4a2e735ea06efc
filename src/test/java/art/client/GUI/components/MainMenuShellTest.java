package art.client.GUI.components;

import art.client.GUI.components.debugger.WindowDebugger;
import art.client.GUI.components.window.help.WindowHelp;
import art.client.GUI.components.window.map.MapWindow;
import art.client.configuration.ConfigurationListenerHttp;
import art.client.controllers.ControllerListenerHttp;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.transactions.client.ParametersWindow;
import art.library.model.transactions.javalib.JavaLibrary;

import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInData;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * From the main menu of the map window: exit asks first and a "No" keeps the client
 * running; help and the debugger open their windows; the extended options list the Java programs
 * the server offers, in submenus by their folders; the listeners show and hide windows.
 */
class MainMenuShellTest {

	static MapWindow map;

	@BeforeAll
	static void logIn() throws Exception {
		StandInData data = data();
		JavaLibrary library = new JavaLibrary();
		// The folder before the backslash and the name without its .jar are what the extended
		// options test looks for: a Tools submenu holding a Counter entry, with the description
		// under that.
		library.name = "Tools\\Counter.jar";
		library.description = "Traffic counter";
		data.javaLibraries = new JavaLibrary[] {library};
		login(data);
		map = window(MapWindow.class);
	}

	@Test
	void exitAsksFirst() throws Exception {
		menu(map, "&Exit application");
		waitFor(() -> window(FlatDialog.class) != null);
		FlatDialog dialog = window(FlatDialog.class);
		assertEquals(Shared.getMessage("Close application"), dialog.getTitle());
		// Answering No on the event thread has to leave the map window showing, which is checked
		// below.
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

	@Test
	void extendedOptionsListTheProgramsOfTheServerInTheirFolders() throws Exception {
		// The grants are applied on the event thread before the Extended options entry is looked
		// up.
		edt(((MainMenu) map.getMenuWindow())::grants);
		JMenu extended = (JMenu) button(map.getMenuWindow(), Shared.getMessage("&Extended options"));
		// The folder submenus are looked up only after the pointer has entered the menu, as a user
		// would open it.
		edt(() -> extended.dispatchEvent(new MouseEvent(extended, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false)));
		JMenu folder = (JMenu) button(extended, "Tools");
		assertNotNull(button((JMenu) button(folder, "Counter"), "Traffic counter"));
	}

	// A remote call to the client's listener shows a map window by its identifier, another
	// hides it.
	@Test
	void remoteCallsShowAndHideAWindow() throws Exception {
		ParametersWindow parameters = new ParametersWindow();
		parameters.identifier = "wall-1";
		parameters.w = 800;
		parameters.h = 600;
		InteropParameters show = new InteropParameters();
		show.addParameter("operation", "showWindow");
		show.addBodycontent(parameters);
		Serialization.invoke("art", show, "localhost", Shared.configuration.listener.port, 5000);
		// The window shows only after the call is handled, so its identifier is waited for rather
		// than checked at once.
		waitFor(() -> window(MapWindow.class, window -> "wall-1".equals(window.identifier)) != null);

		InteropParameters hide = new InteropParameters();
		hide.addParameter("operation", "hideWindow");
		hide.addParameter("identifier", "wall-1");
		Serialization.invoke("art", hide, "localhost", Shared.configuration.listener.port, 5000);
		waitFor(() -> window(MapWindow.class, window -> "wall-1".equals(window.identifier)) == null);
	}

	// Over HTTP: a JSON body that names its class shows a window for the write user; the read
	// user may not hide the windows through the get route.
	@Test
	void httpListenerShowsWindowsForTheWriteUserOnly() throws Exception {
		ConfigurationListenerHttp configuration = new ConfigurationListenerHttp();
		configuration.port = freePort();
		configuration.readUser = "viewer";
		configuration.readPassword = "see";
		configuration.writeUser = "wall";
		configuration.writePassword = "show";
		// This listener runs on a free port of its own, with its own users, apart from the
		// configured listener used above.
		new ControllerListenerHttp(configuration);
		// The @class entry names the type the body is read into; the capitalised keys carry the
		// identifier and size.
		String window = "{\"@class\": \"" + ParametersWindow.class.getName() + "\", \"Identifier\": \"wall-2\", \"Width\": 800, \"Height\": 600}";
		assertEquals(200, post(configuration.port, "wall:show", "set?operation=showWindow", window));
		waitFor(() -> window(MapWindow.class, map -> "wall-2".equals(map.identifier)) != null);
		// A 401 for the read user must leave the window showing, as the next line checks.
		assertEquals(401, post(configuration.port, "viewer:see", "get?operation=hideWindows", ""));
		assertTrue(window(MapWindow.class, map -> "wall-2".equals(map.identifier)).isShowing());
	}

	/**
	 * Always sends a POST with Basic credentials, "user:password" in Base64 of its UTF-8 bytes,
	 * even on the get route; only the status code is returned and the body is dropped.
	 */
	static int post(int port, String credentials, String path, String body) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/" + path))
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
				.POST(HttpRequest.BodyPublishers.ofString(body)).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
	}
}
