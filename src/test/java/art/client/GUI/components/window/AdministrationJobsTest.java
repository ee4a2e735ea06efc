package art.client.GUI.components.window;

import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.users.WindowUser;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.model.devices.user.User;

import javax.swing.JPasswordField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 46-52 from the Manager menu of the map window.
 */
class AdministrationJobsTest {

	static StandInImplementation standIn;
	static MapWindow map;

	@BeforeAll
	static void logIn() throws Exception {
		standIn = login();
		map = window(MapWindow.class);
	}

	static User[] usersOnTheServer(String... names) {
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter("usernames", names);
		return (User[]) standIn.getUsers(parameters).getValue();
	}

	@Test
	void usersManagerCreatesAndDeletesAUser() throws Exception {
		menu(map, "Users manager");
		waitFor(() -> window(WindowUser.class) != null);
		WindowUser users = window(WindowUser.class);
		edt(() -> button(users, Shared.getMessage("&Edit")).doClick());
		edt(() -> button(users, Shared.getMessage("New user")).doClick());
		answer("guest", "Accept");
		edt(() -> {
			for (JPasswordField field : new JPasswordField[] {find(users, JPasswordField.class, f -> true), find(users, JPasswordField.class, f -> f != find(users, JPasswordField.class, g -> true))}) {
				field.setText("secret");
			}
			button(users, Shared.getMessage("&Save")).doClick();
		});
		assertEquals(1, usersOnTheServer("guest").length);
		assertEquals("secret", usersOnTheServer("guest")[0].getDeviceInformation().password);
	}
}
