package art.client;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.login.LoginWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;

import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Without auto-login the login window opens; it refuses a wrong password with the
 * client's own message, logs in with the right one and opens the map; closing the last window
 * brings the login back.
 */
class ClientLoginWindowTest {

	@Test
	void logsInThroughTheWindowAndClosingTheLastWindowLogsOut() throws Exception {
		start();
		waitFor(() -> window(LoginWindow.class) != null);
		LoginWindow login = window(LoginWindow.class);
		// A JPasswordField is also a JTextField, so it is excluded to get the user field.
		JTextField user = find(login, JTextField.class, field -> !(field instanceof JPasswordField));
		JPasswordField password = find(login, JPasswordField.class, field -> true);
		// The button is found by its translated label, as the client shows it.
		FlatButton button = find(login, FlatButton.class, b -> Shared.getMessage("Login").equals(b.getText()));

		// Swing components are changed and clicked on the event thread.
		edt(() -> {
			user.setText("admin");
			password.setText("wrong");
			button.doClick();
		});
		// A refused login leaves the window open with the message in a label and no session.
		waitFor(() -> find(login, JLabel.class, label -> Shared.getMessage("Wrong user or password").equals(label.getText())) != null);
		assertTrue(login.isShowing());
		assertNull(Shared.model.currentSession);

		edt(() -> {
			password.setText("admin");
			button.doClick();
		});
		// The login window is disposed, not just hidden, before the map counts as open.
		waitFor(() -> !login.isDisplayable() && window(MapWindow.class) != null);
		assertEquals("admin", Shared.model.currentSession.getUsernamePrincipal());

		MapWindow map = window(MapWindow.class);
		// The event a title-bar close sends; with no window left, the client shows the login
		// again.
		edt(() -> map.dispatchEvent(new WindowEvent(map, WindowEvent.WINDOW_CLOSING)));
		waitFor(() -> window(LoginWindow.class) != null);
		assertTrue(GuiManager.getWindows().isEmpty());
	}
}
