package art.library.gui.flat;

import art.client.GUI.components.devices.window.colors.rtz.WindowRTZ32;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.users.PanelDataUserInformation;
import art.client.GUI.components.window.users.WindowUser;
import art.client.gost.components.windows.WindowGost;
import art.client.gost.invokes.InvokesAccessEnforcement;
import art.client.models.Shared;
import art.client.permissions.Components.FlatSyncButtonPermissions;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.user.User;

import java.awt.EventQueue;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTree;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The rows of the table input as the windows use them, in a started client: the users manager
 * binds only the user shown, and keeps the profile of a user whose save is refused; the
 * manual connection check list of an RTZ32 controller sends Connect as centralised; the
 * description of an access detection, a text area row, goes with its revision.
 */
class FlatTableInputRowsTest {

	/**
	 * Kept so the users and commands the server received can be read.
	 */
	static StandInImplementation standIn;

	@BeforeAll
	static void logIn() throws Exception {
		standIn = login();
	}

	@Test
	void usersManagerBindsOnlyTheUserShown() throws Exception {
		menu(window(MapWindow.class), "Users manager");
		WindowUser users = opened(WindowUser.class);
		edt(() -> button(users, Shared.getMessage("&Edit")).doClick());
		PanelDataUserInformation panel = find(users, PanelDataUserInformation.class, p -> true);
		FlatTableInput table = find(panel, FlatTableInput.class, t -> true);
		// The selection is retried until the panel shows operator, because the list may fill in
		// later.
		waitFor(() -> {
			selectRow(users, "operator");
			return "operator".equals(panel.getRecord().username);
		});
		// This record is kept to check that later edits never reach it.
		User operator = panel.getRecord();
		edt(() -> table.setValue(Shared.getMessage("Surname"), "Smith"));
		selectRow(users, "admin");
		waitFor(() -> "admin".equals(panel.getRecord().username));
		// Once admin is shown, edits bind to admin, and operator's record keeps "Smith".
		edt(() -> table.setValue(Shared.getMessage("Surname"), "Jones"));
		assertEquals("Smith", operator.getDeviceInformation().surname);
		assertEquals("Jones", panel.getRecord().getDeviceInformation().surname);

		// passwords that differ: the save is refused, the profile stays, the retried save stores it
		press(button(users, Shared.getMessage("New user")));
		// Names the new user and accepts.
		answer("carol", "Accept");
		waitFor(() -> "carol".equals(panel.getRecord().username));
		List<JPasswordField> passwords = findAll(users, JPasswordField.class);
		edt(() -> {
			table.setValue(Shared.getMessage("Profile"), "Operator");
			passwords.get(0).setText("one");
			// The two password fields get different values, so the save is refused.
			passwords.get(1).setText("two");
		});
		User carol = panel.getRecord();
		press(button(users, Shared.getMessage("&Save")));
		// Accepts the refusal dialog.
		answer(null, "Accept");
		// After the refusal the panel holds a different record object, yet the profile has to
		// carry over.
		waitFor(() -> panel.getRecord() != carol);
		assertEquals("Operator", panel.getRecord().getDeviceInformation().group);
		edt(() -> passwords.get(1).setText("one"));
		press(button(users, Shared.getMessage("&Save")));
		// Only the second save, with matching passwords, stores carol.
		waitFor(() -> users(standIn, "carol").length == 1);
		assertEquals("Operator", users(standIn, "carol")[0].getDeviceInformation().group);
	}

	@Test
	void manualConnectionConnectIsSentAsCentralised() throws Exception {
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice("RTZ-001")));
		WindowRTZ32 window = opened(WindowRTZ32.class);
		selectTab(window, "Online actions");
		// The button is found by its name, not by its text.
		edt(await(window, AbstractButton.class, button -> Shared.getMessage("Manual connection").equals(button.getName()))::doClick);
		click(window, "Connect");
		edt(await(window, AbstractButton.class, button -> shows(button, "Send") && button.isShowing())::doClick);
		// Polls the commands sent to RTZ-001; the null checks skip commands that lack the online
		// or centralized parts.
		waitFor(() -> standIn.getCommands("RTZ-001").stream().map(RTZ32_ControllerCommands.class::cast)
				.anyMatch(commands -> commands.online != null && commands.online.centralized != null && commands.online.centralized.centralized));
	}

	@Test
	void accessDetectionDescriptionGoesWithItsRevision() throws Exception {
		EventQueue.invokeLater(GuiManager::newWindowGost);
		WindowGost gost = opened(WindowGost.class);
		// the device picked in the tree, its detections searched; the first is pending revision
		waitFor(() -> {
			edt(() -> {
				for (JTree tree : findAll(gost, JTree.class)) {
					for (int row = 0; row < tree.getRowCount(); row++) {
						if ("Access old town".equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) tree.setSelectionRow(row);
					}
				}
			});
			return find(gost, FlatSyncButtonPermissions.class, button -> button.isShowing()) != null;
		});
		edt(find(gost, FlatSyncButtonPermissions.class, button -> button.isShowing())::doClick);
		waitFor(() -> {
			selectRow(gost, "1234BCD");
			return true;
		});
		click(gost, "&Edit");
		FlatTextAreaScrollable description = await(gost, FlatTextAreaScrollable.class, area -> area.isShowing());
		edt(() -> description.setText("Plate checked by hand"));
		edt(await(gost, AbstractButton.class, button -> shows(button, "Save") && button.isShowing())::doClick);
		Device access = Shared.model.modelDevices.getDevice("ACC-01");
		// Polls detection 5 until its last state's revision carries the description.
		waitFor(() -> "Plate checked by hand".equals(InvokesAccessEnforcement.getDetection(access, 5).get().getLastState().revision.description));
	}
}
