package art.client.GUI.components.window;

import art.client.GUI.components.devices.management.DeviceManagerWindow;
import art.client.GUI.components.devices.management.PanelDeviceMainManagement;
import art.client.GUI.components.window.configuration.PanelTranslationManagement;
import art.client.GUI.components.window.configuration.WindowTranslations;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.permissions.management.alarms.PanelAlarmConfiguration;
import art.client.GUI.components.window.permissions.management.alarms.TableVerticalAlarmsDetail;
import art.client.GUI.components.window.permissions.management.devices.PanelAlarmsDeviceManagement;
import art.client.GUI.components.window.permissions.management.WindowPermissionsManagement;
import art.client.GUI.components.window.sessions.SessionManagementWindow;
import art.client.GUI.components.window.users.WindowUser;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTree;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.FlatTreeObjects.FlatTreeObject;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.messages.ConfigurationMessages;
import art.library.model.transactions.users.UserProfile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The windows of the Manager menu of the map window.
 */
class AdministrationJobsTest {

	static StandInImplementation standIn;
	static MapWindow map;

	@BeforeAll
	static void logIn() throws Exception {
		standIn = login();
		map = window(MapWindow.class);
	}

	@Test
	void usersManagerCreatesAndDeletesAUser() throws Exception {
		menu(map, "Users manager");
		waitFor(() -> window(WindowUser.class) != null);
		WindowUser users = window(WindowUser.class);
		edt(() -> button(users, Shared.getMessage("&Edit")).doClick());
		click(users, Shared.getMessage("New user"));
		answer("guest", "Accept");
		await(users, JPasswordField.class, f -> true);
		edt(() -> {
			for (JPasswordField field : new JPasswordField[] {find(users, JPasswordField.class, f -> true), find(users, JPasswordField.class, f -> f != find(users, JPasswordField.class, g -> true))}) {
				field.setText("secret");
			}
		});
		click(users, Shared.getMessage("&Save"));
		waitFor(() -> users(standIn, "guest").length == 1);
		assertEquals("secret", users(standIn, "guest")[0].getDeviceInformation().password);

		selectRow(users, "guest");
		click(users, Shared.getMessage("&Delete"));
		answer(null, "Yes");
		waitFor(() -> users(standIn, "guest").length == 0);
	}

	@Test
	void sessionsManagerListsTheSessionOfTheServer() throws Exception {
		menu(map, "Sessions manager");
		waitFor(() -> window(SessionManagementWindow.class) != null);
		selectRow(window(SessionManagementWindow.class), Shared.model.currentSession.identifier);
	}

	@Test
	void permissionsManagerDeniesAFeatureToAProfile() throws Exception {
		menu(map, "Permissions manager");
		waitFor(() -> window(WindowPermissionsManagement.class) != null);
		WindowPermissionsManagement permissions = window(WindowPermissionsManagement.class);
		edt(() -> button(permissions, Shared.getMessage("&Edit")).doClick());
		selectRow(permissions, "Operator");
		selectRow(permissions, "Help window");
		edt(() -> button(permissions, Shared.getMessage("&Deny")).doClick());
		press(button(permissions, Shared.getMessage("&Save")));
		answer(null, "Yes");
		waitFor(() -> operator().permissions.lPermissionFeature.stream().noneMatch(feature -> "Help window".equals(feature.name)));
	}

	/**
	 * The device alarms of a profile, in the permissions manager's device tab. Two devices
	 * checked; each pick in a row of the quick configuration reaches both, the last one too, whose
	 * cell is still being edited when the edition ends and all of it is saved.
	 */
	@Test
	void permissionsManagerSavesTheDeviceAlarmsOfAProfile() throws Exception {
		WindowPermissionsManagement permissions = operatorDevices(true);
		selectTab(permissions, "Alarms");
		PanelAlarmsDeviceManagement panel = await(permissions, PanelAlarmsDeviceManagement.class, p -> p.isShowing());
		// the weather station and the road sensor
		check(panel, "MET-01", "RSN-01");
		// two alarms of each device in the detailed configuration
		await(panel, TableVerticalAlarmsDetail.class, detail -> detail.table.getRowCount() == 4);
		JTable quick = find(find(panel, PanelAlarmConfiguration.class, p -> true), JTable.class, table -> true);
		edt(() -> {
			pick(quick, "alarm_offline", "Sound");
			pick(quick, "alarm_disabled", "Validation");
		});
		press(button(permissions, Shared.getMessage("&Edit")));
		answer(null, "Yes");
		for (String device : new String[] {"MET-01", "RSN-01"}) {
			waitFor(() -> operator().alarms.stream().anyMatch(alarm -> device.equals(alarm.deviceIdentifier) && "alarm_offline".equals(alarm.alarmName) && alarm.sound));
			assertTrue(operator().alarms.stream().anyMatch(alarm -> device.equals(alarm.deviceIdentifier) && "alarm_disabled".equals(alarm.alarmName) && alarm.validation), device);
		}
	}

	/**
	 * Edit on then off asks nothing while no alarm setting was edited, with a device
	 * checked that shows the profile's stored setting of one alarm and a default for the other.
	 */
	@Test
	void permissionsManagerAsksNothingWhenNoAlarmWasEdited() throws Exception {
		WindowPermissionsManagement permissions = operatorDevices(true);
		selectTab(permissions, "Alarms");
		PanelAlarmsDeviceManagement panel = await(permissions, PanelAlarmsDeviceManagement.class, p -> p.isShowing());
		check(panel, "JET-01");
		await(panel, TableVerticalAlarmsDetail.class, detail -> detail.table.getRowCount() == 2);
		press(button(permissions, Shared.getMessage("&Edit")));
		// handled once this runs, or the question is up (its modal loop runs this)
		edt(() -> {});
		assertNull(window(FlatDialog.class));
		edt(permissions::dispose);
	}

	/**
	 * A device renamed in place in the device tree of the alarms tab, with editing on, is still
	 * checked by its box, and its alarms are shown.
	 */
	@Test
	void permissionsManagerChecksADeviceRenamedInTheTree() throws Exception {
		WindowPermissionsManagement permissions = operatorDevices(true);
		selectTab(permissions, "Alarms");
		PanelAlarmsDeviceManagement panel = await(permissions, PanelAlarmsDeviceManagement.class, p -> p.isShowing());
		FlatTreeObjects objects = await(panel, FlatTreeObjects.class, t -> t.tree.getRowCount() > 1);
		edt(() -> {
			objects.enableEditOptions(true);
			objects.tree.expandAll();
			objects.tree.startEditingAtPath(objects.tree.getNextMatch("Weather station", 0, Position.Bias.Forward));
		});
		JTextField name = await(objects.tree, JTextField.class, Component::isShowing);
		edt(() -> {
			name.setText("Weather station north");
			objects.tree.stopEditing();
		});
		check(panel, "MET-01");
		await(panel, TableVerticalAlarmsDetail.class, detail -> detail.table.getRowCount() == 2);
		edt(permissions::dispose);
	}

	/** Checks the devices with these identifiers in the device tree of the alarms tab. */
	static void check(PanelAlarmsDeviceManagement panel, String... identifiers) throws Exception {
		FlatTree tree = await(panel, FlatTree.class, t -> t.getRowCount() > 1);
		edt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++) {
				tree.expandRow(row);
			}
			for (int row = 0; row < tree.getRowCount(); row++) {
				Object object = ((FlatTreeObject) ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject()).getObject();
				if (object instanceof Device && Arrays.asList(identifiers).contains(((Device) object).getIdentifier())) {
					Rectangle bounds = tree.getRowBounds(row);
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, bounds.x + 5, bounds.y + 5, 1, false, MouseEvent.BUTTON1));
				}
			}
		});
	}

	/**
	 * The device permission picked just before Save (no other row clicked after it) is
	 * stored with the one picked before it, and reads back in the manager opened again (both
	 * managers are closed, as the other tests of the manager take the one opened last).
	 */
	@Test
	void permissionsManagerSavesTheDevicePermissionPickedLast() throws Exception {
		WindowPermissionsManagement permissions = operatorDevices(true);
		JTable devices = await(permissions, JTable.class, table -> rowOf(table, "Junction 1") >= 0);
		edt(() -> {
			pick(devices, "Camera Plaza", "Write");
			pick(devices, "Junction 1", "Write");
		});
		press(button(permissions, Shared.getMessage("&Save")));
		answer(null, "Yes");
		waitFor(() -> operator().permissions.lPermissionDeviceWrite.stream().filter(permission -> Arrays.asList("CAM-01", "RTZ-001").contains(permission.device)).count() == 2);
		WindowPermissionsManagement reopened = operatorDevices(false);
		edt(permissions::dispose);
		JTable read = await(reopened, JTable.class, table -> rowOf(table, "Junction 1") >= 0);
		assertEquals("true", String.valueOf(read.getValueAt(rowOf(read, "Junction 1"), read.getColumnModel().getColumnIndex(Shared.getMessage("Write")))));
		edt(reopened::dispose);
	}

	/** A permissions manager opened now, in edition if asked, showing the device permissions of Operator. */
	static WindowPermissionsManagement operatorDevices(boolean edit) throws Exception {
		WindowPermissionsManagement before = window(WindowPermissionsManagement.class);
		menu(map, "Permissions manager");
		waitFor(() -> window(WindowPermissionsManagement.class) != before);
		WindowPermissionsManagement permissions = window(WindowPermissionsManagement.class);
		if (edit) {
			edt(() -> button(permissions, Shared.getMessage("&Edit")).doClick());
		}
		selectRow(permissions, "Operator");
		selectTab(permissions, "Device Permissions");
		return permissions;
	}

	/** The profile Operator as the stand-in holds it. */
	static UserProfile operator() {
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter("name", "Operator");
		return (UserProfile) standIn.getProfile(parameters).getValue()[0];
	}

	/** Picks true in the combo of the cell of the row showing this text and of this column, as a double click opens it. */
	static void pick(JTable table, String text, String column) {
		int row = rowOf(table, text);
		table.setRowSelectionInterval(row, row);
		table.editCellAt(row, table.getColumnModel().getColumnIndex(Shared.getMessage(column)), new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
		((JComboBox<?>) table.getEditorComponent()).setSelectedItem(true);
	}

	/** A device renamed; a new one added in the group of the selected one, then removed. */
	@Test
	void devicesManagerRenamesAddsAndRemovesDevices() throws Exception {
		menu(map, "Devices manager");
		DeviceManagerWindow devices = opened(DeviceManagerWindow.class);
		// the content is built after the window opens
		await(devices, PanelDeviceMainManagement.class, panel -> true);
		// the list is loaded after the window is built
		waitFor(() -> {
			selectRow(devices, "Weather station");
			return true;
		});
		edt(() -> button(devices, Shared.getMessage("&Edit")).doClick());
		selectRow(devices, "Weather station");
		edt(() -> find(devices, JTextField.class, field -> "Weather station".equals(field.getText())).setText("Weather station north"));
		long before = Shared.model.modelDevices.getDevice("MET-01").getLastTimestampInformationUpdate();
		edt(() -> button(devices, Shared.getMessage("&Save")).doClick());
		waitFor(() -> "Weather station north".equals(Shared.model.modelDevices.getDevice("MET-01").getDeviceInformation().name));
		// what the server answers on its next poll
		waitFor(() -> Shared.model.modelDevices.getDevice("MET-01").getLastTimestampInformationUpdate() > before);
		assertEquals("Weather station north", Shared.model.modelDevices.getDevice("MET-01").getDeviceInformation().name);

		selectRow(devices, "Camera Plaza");
		edt(() -> find(devices, AbstractButton.class, button -> Camera.class.getName().equals(button.getName())).doClick());
		edt(() -> find(devices, JTextField.class, field -> field.getText().startsWith(Shared.getMessage(Camera.class.getName()) + " - ")).setText("Camera Harbour"));
		edt(() -> button(devices, Shared.getMessage("&Save")).doClick());
		waitFor(() -> named("Camera Harbour").length == 1);
		assertEquals("Cameras", named("Camera Harbour")[0].getGroup());

		selectRow(devices, "Camera Harbour");
		edt(() -> button(devices, Shared.getMessage("Remove device")).doClick());
		edt(() -> button(devices, Shared.getMessage("&Save")).doClick());
		waitFor(() -> named("Camera Harbour").length == 0);
	}

	/** The devices of the stand-in with this name. */
	static Device[] named(String name) {
		return Arrays.stream((Device[]) standIn.getDevices(new InteropParameters()).getValue()).filter(device -> name.equals(device.getDeviceInformation().name)).toArray(Device[]::new);
	}

	@Test
	void translationsAreImportedAndAPendingOneIsSaved() throws Exception {
		ConfigurationMessages spanish = new ConfigurationMessages();
		spanish.messages.put("Hello", "Hola");
		ConfigurationLanguage file = new ConfigurationLanguage();
		file.messages.put(Shared.configuration.general.language, spanish);
		File json = File.createTempFile("translations", ".json");
		json.deleteOnExit();
		Serialization.serialize(file, json);

		menu(map, "&Translations manager");
		waitFor(() -> window(WindowTranslations.class) != null);
		WindowTranslations translations = window(WindowTranslations.class);
		PanelTranslationManagement.addNewPendingTranslation("Good morning");
		PanelTranslationManagement pending = find(translations, PanelTranslationManagement.class, panel -> true);
		edt(() -> ((FlatTabbedPane) SwingUtilities.getAncestorOfClass(FlatTabbedPane.class, pending)).setSelectedComponent(pending));
		press(button(translations, Shared.getMessage("Load translation file")));
		waitFor(() -> window(JDialog.class) != null && find(window(JDialog.class), JFileChooser.class, chooser -> true) != null);
		edt(() -> {
			JFileChooser chooser = find(window(JDialog.class), JFileChooser.class, c -> true);
			chooser.setSelectedFile(json);
			chooser.approveSelection();
		});
		waitFor(() -> "Hola".equals(language().messages.get(Shared.configuration.general.language).messages.get("Hello")));

		edt(pending::reload);
		selectRow(pending, "Good morning");
		// the value field of the panel of the selected key
		Container keyPanel = find(pending, Container.class, panel -> panel.getClass().getName().endsWith("$PanelKeySelected"));
		edt(() -> find(keyPanel, JTextField.class, field -> field.isEditable()).setText("Buenos dias"));
		edt(() -> button(translations, Shared.getMessage("Save")).doClick());
		waitFor(() -> "Buenos dias".equals(language().messages.get(Shared.configuration.general.language).messages.get("Good morning")));
	}

	static ConfigurationLanguage language() {
		return (ConfigurationLanguage) standIn.getConfigurationLanguage(new InteropParameters()).getValue()[0];
	}
}
