package art.client.GUI.components.alarms;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.alarms.AlarmsManagementWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextArea;
import art.library.interop.InteropParameters;
import art.library.model.devices.Device;
import art.library.model.devices.sos.SosAlarms;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.user.UserAlarmConfiguration;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInData;
import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;

/**
 * A device of the stand-in goes offline; the alarms panel of the map and the
 * alarms manager list it (its footer counting an alarm raised while it is open), a double click
 * opens the device, and the profile that asks to be notified gets a pop-up; a call waiting at an
 * SOS post gets its pop-up.
 */
class AlarmsJobsTest {

	static MapWindow map;
	static StandInImplementation standIn;

	@BeforeAll
	static void logInAndRaiseAnAlarm() throws Exception {
		StandInData data = data();
		// the administrators are notified of the anemometer going offline (as the permissions manager's device alarms set it)
		UserAlarmConfiguration configuration = new UserAlarmConfiguration();
		configuration.clazz = Anemometer.class.getName();
		configuration.deviceIdentifier = "ANE-01";
		configuration.alarmName = "alarm_offline";
		configuration.notification = true;
		Arrays.stream(data.profiles).filter(profile -> profile.name.equals("Administrator")).findAny().get().alarms.add(configuration);
		// and a call waits at the SOS post
		SosAlarms call = new SosAlarms();
		// Alarms hold the time they were raised, so the current time raises this one.
		call.alarm_pending_call = System.currentTimeMillis();
		Arrays.stream(data.devices).filter(device -> device.getIdentifier().equals("SOS-01")).findAny().get().alarms = call;
		standIn = login(data);
		map = window(MapWindow.class);
		// CO-01 goes offline once, before any test, so both the alarms panel and the alarms
		// manager can find it.
		offline("CO-01");
	}

	// the stand-in's device goes offline
	static void offline(String identifier) throws Exception {
		InteropParameters all = new InteropParameters();
		Device device = Arrays.stream((Device[]) standIn.getDevices(all).getValue()).filter(d -> d.getIdentifier().equals(identifier)).findAny().get();
		device.getDeviceAlarms().alarm_offline = System.currentTimeMillis();
		InteropParameters update = new InteropParameters();
		update.addBodycontent(new Object[] {device});
		standIn.addDevices(update);
	}

	@Test
	void alarmsPanelListsTheAlarmAndOpensItsDevice() throws Exception {
		edt(() -> map.addOptionPanel(Shared.getMessage("Alarms"), 1));
		AlarmsMainPanel panel = find(map, AlarmsMainPanel.class, p -> true);
		waitFor(() -> find(panel, JTable.class, table -> table.isShowing() && table.getRowCount() > 0) != null);
		selectRow(panel, "Tunnel CO sensor");
		JTable table = find(panel, JTable.class, t -> t.getSelectedRow() >= 0);
		edt(() -> {
			Rectangle cell = table.getCellRect(table.getSelectedRow(), 0, true);
			// A click count of 2 makes it a double click; the point two pixels inside the first
			// cell lands on the selected row.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
		});
		waitFor(() -> GuiManager.getWindows().stream().anyMatch(w -> w instanceof DeviceWindow && ((DeviceWindow) w).getDevice().getIdentifier().equals("CO-01")));
	}

	@Test
	void notifiedProfileGetsAPopup() throws Exception {
		offline("ANE-01");
		// The pop-up text starts with the device as the client's model names it, followed by ": ".
		String name = Shared.model.modelDevices.getDevice("ANE-01").toString() + ": ";
		waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(window -> window.isShowing()
				&& find(window, FlatTextArea.class, text -> text.getText().startsWith(name)) != null));
	}

	@Test
	void sosPendingCallGetsAPopup() throws Exception {
		waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(window -> window.isShowing()
				&& find(window, FlatTextArea.class, text -> text.getText().equals(Shared.getMessage("Pending call") + ": Tunnel SOS post 1")) != null));
	}

	@Test
	void alarmsManagerListsTheAlarm() throws Exception {
		menu(map, "Alarms manager");
		waitFor(() -> window(AlarmsManagementWindow.class) != null);
		AlarmsManagementWindow manager = window(AlarmsManagementWindow.class);
		waitFor(() -> find(manager, JTable.class, table -> table.isShowing() && table.getRowCount() > 0) != null);
		selectRow(manager, "Tunnel CO sensor");
		// the footer counts the rows of the tab shown, an alarm raised later too
		offline("NO-01");
		JTable table = await(manager, JTable.class, t -> t.isShowing() && rowOf(t, "Tunnel NO sensor") >= 0);
		// The footer has a leading space and must match the row count of the table that now holds
		// NO-01.
		await(manager, FlatLabel.class, label -> label.getText().equals(" " + Shared.getMessage("Alarms") + ": " + table.getRowCount()));
	}
}
