package art.client.GUI.components.devices;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatusJunctionsForcings_RTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatusJunctions_RTZ32;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationControllerCalendarDawnSunset;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationControllerDemand_M;
import art.client.GUI.components.devices.window.colors.junction.configuration.types.M_DawnSunset_List;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationSubcontrollerPlan;
import art.client.GUI.components.devices.window.colors.junction.status.PanelJunctionPriorityDemands;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.calendar.FlatCalendarMonth;
import art.library.gui.flat.calendar.FlatCalendarYear;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_DawnSunset;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * In a started client, device windows are opened as the map opens them and commands are sent from
 * their tabs; the stand-in holds what reached each device. The tests cover the generic actions tab
 * (on the CO sensor), RTZ32 realtime (on from the Status tab, its header dated, off when the
 * window closes), read tables from the controller (the window's bar with the buttons of the
 * tab shown), online actions and forcings (listed in their area's status until
 * liberated there); the access enforcement camera's information and
 * detections, the VMS detail, read-only out of edit mode, the meteo sensors, a traffic
 * detector's lanes, the light studs' status, and a junction controller's realtime, the
 * priority demands it received between two dates and its plans.
 */
public class DeviceWindowCommandTest
{
	private static StandInImplementation standIn;

	@BeforeAll
	public static void start() throws Exception
	{
		standIn = login();
	}

	@Test
	public void actionsTabSendsTheChosenCommand() throws Exception
	{
		DeviceWindow window = open("CO-01", "Actions");
		click(window.flatTabbedPane.getSelectedComponent(), named("Reset"));
		click(window, send());
		assertEquals(Boolean.TRUE, ((CoCommands) sent("CO-01", c -> c instanceof CoCommands)).reset);
	}

	@Test
	public void lightStudsOpenOnActionsWithTheirSend() throws Exception
	{
		// the window opens on its Actions tab (selecting it again changes nothing), its Send
		// in the bar though the window showed before its content was built
		DeviceWindow window = open("LST-01", "Actions");
		click(window.flatTabbedPane.getSelectedComponent(), named("Circuit brightness"));
		FlatTableInput table = await(window, FlatTableInput.class, Component::isShowing);
		edt(() -> ((JTextField) table.getComponentValue(Shared.getMessage("Brightness level"))).setText("3"));
		click(window, send());
		sent("LST-01", c -> ((LightStudsCommands) c).busvao != null && ((LightStudsCommands) c).busvao.circuits.get(0).brightnessLevel == 3);
		// its Status tab shows the general status once, and a circuit's last order whole at the window's size
		select(window, "Status");
		FlatTableInput circuit = await(window, FlatTableInput.class, t -> t.isShowing() && t.getWidth() > 0 && t.getComponentValue(Shared.getMessage("Timestamp")) != null);
		edt(() -> {});
		assertEquals(1, findAll(window, PanelDeviceStatusGeneral.class).size());
		Component timestamp = circuit.getComponentValue(Shared.getMessage("Timestamp"));
		assertTrue(timestamp.getWidth() >= timestamp.getPreferredSize().width);
	}

	/** Alarms of light studs whose server reports a circuit alarm too. */
	public static class CircuitAlarms extends DeviceAlarms
	{
		public long alarm_circuit = 0;
	}

	@Test
	public void generalStatusTakesTheAlarmsTheDeviceReportsLater() throws Exception
	{
		// the light studs report a circuit alarm after the window showed their alarms: it gets a row
		DeviceWindow window = open("LST-01", "Status");
		PanelDeviceStatusGeneralAlarms panel = await(window, PanelDeviceStatusGeneralAlarms.class, Component::isShowing);
		JTable table = await(panel, JTable.class, t -> rowOf(t, Shared.getMessage("alarm_offline")) >= 0);
		CircuitAlarms circuit = new CircuitAlarms();
		circuit.alarm_circuit = 1000000000000L;
		report("LST-01", circuit, window);
		waitFor(() -> rowOf(table, Shared.getMessage("alarm_circuit")) >= 0);
		// then it goes offline with its alarms of old: the circuit row keeps its own time
		DeviceAlarms offline = new DeviceAlarms();
		offline.alarm_offline = 2000000000000L;
		report("LST-01", offline, window);
		int column = table.getColumnModel().getColumnIndex(Shared.getMessage("Timestamp"));
		assertNotEquals(table.getValueAt(rowOf(table, Shared.getMessage("alarm_offline")), column), table.getValueAt(rowOf(table, Shared.getMessage("alarm_circuit")), column));
	}

	@Test
	public void onlineActionAndForcingReachTheController() throws Exception
	{
		DeviceWindow window = open("RTZ-001", "Online actions");
		click(window.flatTabbedPane.getSelectedComponent(), named("Clear alarms"));
		click(window, send());
		sent("RTZ-001", c -> ((RTZ32_ControllerCommands) c).online != null && Boolean.TRUE.equals(((RTZ32_ControllerCommands) c).online.clearAlarms));
		// a Distribution left at the 1 shown carries 1 and its offset, 17 as the controller reports it
		RTZ32_Controller junction = (RTZ32_Controller) Arrays.stream((Device[]) standIn.getDevices(new InteropParameters()).getValue()).filter(device -> device.getIdentifier().equals("RTZ-001")).findFirst().get();
		junction.getDeviceConfiguration().rtz32.getProgram(1).offset = 17;
		InteropParameters report = new InteropParameters();
		report.addBodycontent(new Device[] {junction});
		standIn.addDevices(report);
		taken(standIn, window);
		click(window.flatTabbedPane.getSelectedComponent(), named("Distribution"));
		await(window, FlatComboBox.class, combo -> combo.isShowing() && Integer.valueOf(1).equals(combo.getSelectedItem()));
		click(window, send());
		sent("RTZ-001", c -> ((RTZ32_ControllerCommands) c).online != null && ((RTZ32_ControllerCommands) c).online.plan != null && ((RTZ32_ControllerCommands) c).online.plan.number == 1 && ((RTZ32_ControllerCommands) c).online.plan.offset == 17);

		select(window, "Forcings");
		// the liberate buttons are named after their forcing, with a space
		click(window.flatTabbedPane.getSelectedComponent(), named(Shared.getMessage("Colors") + " "));
		click(window, send());
		sent("RTZ-001", c -> ((RTZ32_ControllerCommands) c).forcings != null && Boolean.TRUE.equals(((RTZ32_ControllerCommands) c).forcings.liberate_colors));
	}

	@Test
	public void forcingIsListedInTheAreaUntilLiberatedThere() throws Exception
	{
		// distribution 2 forced on Junction 1
		DeviceWindow window = open("RTZ-001", "Forcings");
		click(window.flatTabbedPane.getSelectedComponent(), named("Distribution"));
		FlatComboBox plan = await(window, FlatComboBox.class, combo -> combo.isShowing() && combo.getItemCount() > 1);
		edt(() -> plan.setSelectedItem(2));
		// with it an operating mode, trolley demands 2 and bus demands 1, each sent in its own field
		click(window.flatTabbedPane.getSelectedComponent(), named("Operating mode"));
		FlatTableInput mode = await(window, FlatTableInput.class, t -> t.isShowing() && t.getComponentValue(Shared.getMessage("Bus demands")) != null);
		edt(() -> ((FlatComboBox) mode.getComponentValue(Shared.getMessage("Trolley demands"))).setSelectedIndex(2));
		edt(() -> ((FlatComboBox) mode.getComponentValue(Shared.getMessage("Bus demands"))).setSelectedIndex(1));
		click(window, send());
		sent("RTZ-001", c -> ((RTZ32_ControllerCommands) c).forcings != null && ((RTZ32_ControllerCommands) c).forcings.computerMode != null && ((RTZ32_ControllerCommands) c).forcings.computerMode.trolleyDemands == 2 && ((RTZ32_ControllerCommands) c).forcings.computerMode.busDemands == 1);
		// its area's Status › Forcings lists it, and its Liberate of the distribution and operating mode clears it
		PanelArea_RTZStatusJunctions_RTZ32 junctions = await(open("AREA-01", "Status"), PanelArea_RTZStatusJunctions_RTZ32.class, Component::isShowing);
		selectTab(junctions, "Forcings");
		PanelArea_RTZStatusJunctionsForcings_RTZ32 forcings = await(junctions, PanelArea_RTZStatusJunctionsForcings_RTZ32.class, Component::isShowing);
		JTable table = await(forcings, JTable.class, t -> rowOf(t, "Junction 1") >= 0 && "2".equals(t.getValueAt(rowOf(t, "Junction 1"), t.getColumnModel().getColumnIndex(Shared.getMessage("Distribution number")))));
		waitFor(() -> Shared.getMessage("Demands emergency cancelation").equals(table.getValueAt(rowOf(table, "Junction 1"), table.getColumnModel().getColumnIndex(Shared.getMessage("Trolley demands")))));
		selectRow(forcings, "Junction 1");
		click(SwingUtilities.getWindowAncestor(forcings), b -> shows(b, Shared.getMessage("Actions")) && b.isEnabled());
		waitFor(() -> popupItem("Distribution") != null);
		edt(popupItem("Distribution")::doClick);
		edt(popupItem("Operating mode")::doClick);
		edt(popupItem("Liberate")::doClick);
		waitFor(() -> rowOf(table, "Junction 1") < 0);
	}

	@Test
	public void realtimeIsSwitchedOnAndOffOnClose() throws Exception
	{
		DeviceWindow window = open("RTZ-001", "Status");
		selectTab(window, "Realtime");
		click(window, b -> b.getText() != null && b.getText().contains("Realtime") && b.isShowing());
		sent("RTZ-001", c -> ((RTZ32_ControllerCommands) c).online != null && Boolean.TRUE.equals(((RTZ32_ControllerCommands) c).online.realtime));
		// the live colours of its four groups
		RTZ32_Controller controller = (RTZ32_Controller) window.getDevice();
		waitFor(() -> controller.getDeviceRealtime().rtz32.junctionRealtime && Arrays.stream(controller.getDeviceRealtime().rtz32.groups.colors).limit(4).allMatch(color -> color != 0));
		// the header dates the controller's distribution
		await(window, FlatTableInput.class, table -> table.isShowing() && table.getValue(Shared.getMessage("Datetime")) != null && !table.getValue(Shared.getMessage("Datetime")).toString().isEmpty());

		EventQueue.invokeAndWait(window::dispose);
		sent("RTZ-001", c -> ((RTZ32_ControllerCommands) c).online != null && Boolean.FALSE.equals(((RTZ32_ControllerCommands) c).online.realtime));
	}

	@Test
	public void readTablesAsksTheControllerForItsConfiguration() throws Exception
	{
		DeviceWindow window = open("RTZ-001", "Recordings");
		click(window, b -> shows(b, Shared.getMessage("&Read tables")) && b.isShowing());
		// the toolbar button opens a menu with the same entry
		click(window, b -> b instanceof JMenuItem && shows(b, Shared.getMessage("&Read tables")) && b.isShowing());
		sent("RTZ-001", c -> ((RTZ32_ControllerCommands) c).online != null && ((RTZ32_ControllerCommands) c).online.configurationRead != null);
		// the tables read show in a tab, which stays as the controller reports again
		JTabbedPane tabs = await(window, JTabbedPane.class, pane -> pane.indexOfTab(Shared.getMessage("Current tables")) >= 0);
		// with the print of its distribution, and no options, which belong to the Real tab
		await(window, AbstractButton.class, b -> shows(b, Shared.getMessage("&Print")) && b.isShowing());
		assertEquals(0, options(window));
		planForced(standIn, window);
		assertTrue(tabs.indexOfTab(Shared.getMessage("Current tables")) >= 0);
		select(window, "Real");
		planForced(standIn, window);
		assertEquals(1, options(window));
	}

	@Test
	public void accessEnforcementShowsItsInformationAndDetections() throws Exception
	{
		DeviceWindow window = open("ACC-01", "Information");
		await(window, JTextField.class, field -> "OVIEDO".equals(field.getText()) && field.isShowing());
		select(window, "Status");
		await(window, JTextField.class, field -> "512".equals(field.getText()) && field.isShowing());
	}

	@Test
	public void vmsDetailMeteoSensorsAndDetectorLanesShowTheirData() throws Exception
	{
		// the sign's detail, filled while the window is out of edit mode, and read-only then
		DeviceWindow vms = open("VMS-01", "Information");
		selectTab(vms, "Detail");
		assertFalse(await(vms, JTextField.class, field -> "VMS-4471".equals(field.getText()) && field.isShowing()).isEditable());
		// a sensor of the station: its average, minimum and maximum over the period
		await(open("MET-01", "Status"), JTextField.class, field -> "14.2 (9.8 - 16.1)".equals(field.getText()) && field.isShowing());
		// a traffic detector's lane: its own RTZ settings (central number 102), still chosen as the detector reports again
		DeviceWindow etd = open("ETD-02", "Information");
		selectTab(etd, "Lanes");
		selectRow(etd, "Outbound");
		await(etd, JTextField.class, field -> "102".equals(field.getText()) && field.isShowing());
		InteropParameters report = new InteropParameters();
		report.addBodycontent(Arrays.stream((Device[]) standIn.getDevices(new InteropParameters()).getValue()).filter(device -> device.getIdentifier().equals("ETD-02")).toArray());
		standIn.addDevices(report);
		taken(standIn, etd);
		assertNotNull(find(etd, JTextField.class, field -> "102".equals(field.getText()) && field.isShowing()));
	}

	@Test
	public void cameraInformationListsTheProtocolsOfItsController() throws Exception
	{
		// the camera is served on a port of its own: its protocols come from the configured device controller
		await(open("CAM-01", "Information"), FlatComboBox.class, combo -> combo.getItemCount() > 0 && "stand-in".equals(combo.getItemAt(0)));
	}

	@Test
	public void priorityDemandsBetweenTwoDatesAreListed() throws Exception
	{
		DeviceWindow window = open("JCT-01", "Status");
		// its realtime switched on stays on as it reports, its plan running by the second
		M_Controller controller = (M_Controller) window.getDevice();
		click(window, b -> shows(b, Shared.getMessage("&Realtime")) && b.isShowing());
		waitFor(() -> controller.getDeviceStatus().groupsRealtime == 1 && controller.getDeviceRealtime().lastTimestampUpdate > 0);
		int second = controller.getDeviceRealtime().getRealtimeSubcontroller(1).cycle;
		waitFor(() -> controller.getDeviceStatus().groupsRealtime == 1 && controller.getDeviceRealtime().getRealtimeSubcontroller(1).cycle != second);
		// the demands of the data file's 08:00 to 10:00 (UTC), moved in time as the stand-in started
		// with the newest, of 11:20, typed as the user's clock reads it; those of the day before, of
		// 07:58 and of 11:20 are left out
		selectTab(window, "Priority demands");
		PanelJunctionPriorityDemands panel = await(window, PanelJunctionPriorityDemands.class, Component::isShowing);
		List<FlatDatePicker> pickers = findAll(panel, FlatDatePicker.class);
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		long newest = InvokesColors.getDemands(controller, 0, Long.MAX_VALUE, 0, 10).demands.stream().mapToLong(demand -> demand.timestamp).max().getAsLong();
		edt(() ->
		{
			find(pickers.get(0), JTextField.class, field -> true).setText(format.format(new Date(newest - 12000000)));
			find(pickers.get(1), JTextField.class, field -> true).setText(format.format(new Date(newest - 4800000)));
		});
		click(panel, b -> shows(b, Shared.getMessage("Search")));
		JLabel total = await(panel, JLabel.class, label -> label.getText() != null && label.getText().startsWith(Shared.getMessage("Total")));
		assertEquals(Shared.getMessage("Total") + ": 3", total.getText());
		JTable table = find(panel, JTable.class, t -> true);
		List<Object> lines = new ArrayList<>();
		edt(() ->
		{
			for (int row = 0; row < table.getRowCount(); row++) lines.add(table.getValueAt(row, table.getColumnModel().getColumnIndex(Shared.getMessage("Line"))));
		});
		// the latest first
		assertEquals(List.of("Ci1", "21", "35"), lines);
	}

	@Test
	public void junctionPlansShowTheirPathsAndAnOffsetSavedIsReadBack() throws Exception
	{
		// the plan of the controller's tables, with its Plan and Path tabs, as its real
		// time reports
		DeviceWindow window = open("JCT-01", "Status");
		M_Controller controller = (M_Controller) window.getDevice();
		int realtime = controller.getDeviceStatus().groupsRealtime;
		if (realtime == 0) click(window, b -> shows(b, Shared.getMessage("&Realtime")) && b.isShowing());
		waitFor(() -> controller.getDeviceStatus().groupsRealtime == 1);
		select(window, "Configuration");
		taken(standIn, window);
		Container configuration = (Container) window.flatTabbedPane.getSelectedComponent();
		selectTab(configuration, "Subcontroller 1");
		selectTab(configuration, "Plans");
		PanelConfigurationSubcontrollerPlan plan = await(window, PanelConfigurationSubcontrollerPlan.class, panel -> panel.isShowing() && panel.getPlan().number == 1);
		await(plan, JTabbedPane.class, tabs -> tabs.indexOfTab(Shared.getMessage("Plan")) >= 0 && tabs.indexOfTab(Shared.getMessage("Path")) >= 0);
		// its offset, typed in edit mode and saved, comes back from the server
		click(window, b -> shows(b, Shared.getMessage("&Edit")));
		JTextField offset = (JTextField) await(plan, FlatTableInput.class, table -> table.getComponentValue(Shared.getMessage("Offset")) != null).getComponentValue(Shared.getMessage("Offset"));
		edt(() -> offset.setText("12"));
		// a report of its real time leaves the edit in place
		long report = controller.getDeviceRealtime().lastTimestampUpdate;
		Field taken = DeviceWindow.class.getDeclaredField("lastUpdateTimestampRealtime");
		taken.setAccessible(true);
		waitFor(() -> taken.getLong(window) > report);
		edt(() -> {});
		assertTrue(offset.isShowing() && "12".equals(offset.getText()));
		// Clone plan gives plan 2, shown and selected
		click(window, b -> shows(b, Shared.getMessage("&Clone plan")) && b.isShowing());
		await(window, PanelConfigurationSubcontrollerPlan.class, panel -> panel.isShowing() && panel.getPlan().number == 2);
		// a day of January clicked on the calendar, run as a Tuesday, is saved with it
		selectTab(configuration, "Calendar");
		FlatTableInput weekday = await(configuration, FlatTableInput.class, table -> table.isShowing() && table.getComponentValue(Shared.getMessage("Weekday")) != null);
		FlatCalendarMonth january = await(configuration, FlatCalendarMonth.class, month -> month.isShowing() && month.getHeight() > 0);
		edt(() -> weekday.setValueIndex(Shared.getMessage("Weekday"), 2));
		edt(() -> january.dispatchEvent(new MouseEvent(january, MouseEvent.MOUSE_CLICKED, 0, 0, january.getWidth() / 14, january.getHeight() * 7 / 16, 1, false, MouseEvent.BUTTON1)));
		click(window, b -> shows(b, Shared.getMessage("&Save")));
		// the configuration read back, which the window opened again shows, holds plan 1's offset,
		// the clone with plan 1's offset, structure and times, and the special day
		taken(standIn, window);
		M_SubcontrollerConfiguration read = ((M_ControllerConfiguration) controller.getDeviceConfiguration()).getSubcontroller(1);
		ALUVISA_Plan first = read.getAluvisaPlan(1), clone = read.getAluvisaPlan(2);
		assertTrue(first.offset == 12 && clone.offset == 12 && clone.structure == first.structure && Serialization.equals(clone.lPhase, first.lPhase) && Serialization.equals(clone.lLink, first.lLink));
		assertTrue(controller.getDeviceConfiguration().lspecialDay.stream().anyMatch(day -> day.month == 1 && day.weekday == 2));
		// the Dawn / Sunset tab puts its file buttons in the window's bar
		selectTab(configuration, "Dawn / Sunset");
		await(window, AbstractButton.class, b -> shows(b, Shared.getMessage("&Load")) && b.isShowing());
		// Add plan gives plan 3, with its path
		selectTab(configuration, "Subcontroller 1");
		selectTab(configuration, "Plans");
		click(window, b -> shows(b, Shared.getMessage("&Add plan")) && b.isShowing());
		await(await(window, PanelConfigurationSubcontrollerPlan.class, panel -> panel.isShowing() && panel.getPlan().number == 3), JTabbedPane.class, tabs -> tabs.indexOfTab(Shared.getMessage("Path")) >= 0);
		if (realtime == 1) return;
		select(window, "Status");
		click(window, b -> shows(b, Shared.getMessage("&Realtime")) && b.isShowing());
		waitFor(() -> controller.getDeviceStatus().groupsRealtime == 0);
	}

	@Test
	public void junctionDemandTakesItsMaskCountInEditMode() throws Exception
	{
		// in edit mode a demand added to the version 3 controller takes a count of masks
		DeviceWindow window = open("JCT-01", "Configuration");
		Container configuration = (Container) window.flatTabbedPane.getSelectedComponent();
		AbstractButton edit = await(window, AbstractButton.class, b -> shows(b, Shared.getMessage("&Edit")));
		if (!edit.isSelected()) edt(edit::doClick);
		selectTab(configuration, "Demands");
		click(window, b -> shows(b, Shared.getMessage("&Add demand")) && b.isShowing());
		PanelConfigurationControllerDemand_M demand = await(window, PanelConfigurationControllerDemand_M.class, Component::isShowing);
		FlatComboBox masks = await(demand, FlatComboBox.class, combo -> combo.isShowing() && combo.isEnabled());
		edt(() -> masks.setSelectedIndex(2));
		waitFor(() -> demand.getDemand().C.size() == 2 && find(demand, JTable.class, Component::isShowing).getRowCount() == 2);
		// out of edit mode, the configuration read again
		edt(edit::doClick);
		click(window, b -> shows(b, Shared.getMessage("&Reload")) && b.isShowing());
	}

	@Test
	public void dawnSunsetFileLoadedShowsItsDaysAlone() throws Exception
	{
		// a file of 1 January loaded, then a file of 2 February: the calendar shows 2 February alone
		DeviceWindow window = open("JCT-01", "Configuration");
		Container configuration = (Container) window.flatTabbedPane.getSelectedComponent();
		selectTab(configuration, "Calendar");
		selectTab(configuration, "Dawn / Sunset");
		FlatCalendarYear calendar = find(await(window, PanelConfigurationControllerCalendarDawnSunset.class, Component::isShowing), FlatCalendarYear.class, year -> true);
		for (int month = 1; month <= 2; month++)
		{
			M_DawnSunset day = new M_DawnSunset();
			day.day = month;
			day.month = month;
			day.dawn = 480;
			day.sunset = 1200;
			M_DawnSunset_List list = new M_DawnSunset_List();
			list.days.add(day);
			File file = File.createTempFile("dawn-sunset-", ".json");
			file.deleteOnExit();
			Serialization.serialize(list, file);
			answerNext(file);
			click(window, b -> shows(b, Shared.getMessage("&Load")) && b.isShowing());
			int shown = month - 1;
			waitFor(() -> calendar.lFlatCalendarMonth.get(shown).mselection.containsKey(shown + 1));
		}
		assertTrue(calendar.lFlatCalendarMonth.get(0).mselection.isEmpty());
	}

	/** The device reports these alarms, and its window takes the report in. */
	private static void report(String identifier, DeviceAlarms alarms, DeviceWindow window) throws Exception
	{
		Device device = Arrays.stream((Device[]) standIn.getDevices(new InteropParameters()).getValue()).filter(d -> d.getIdentifier().equals(identifier)).findFirst().get();
		device.alarms = alarms;
		InteropParameters report = new InteropParameters();
		report.addBodycontent(new Device[] {device});
		standIn.addDevices(report);
		taken(standIn, window);
	}

	/** Opens the device's window as the map does and selects the tab, waiting for it to be built. */
	private static DeviceWindow open(String identifier, String tab) throws Exception
	{
		Device device = Shared.model.modelDevices.getDevice(identifier);
		assertNotNull(device);
		GuiManager.openDeviceWindowProperties(device);
		DeviceWindow window = null;
		for (int i = 0; i < 100 && (window == null || window.flatTabbedPane.indexOfTab(tab) < 0 || !window.flatTabbedPane.isShowing()); i++)
		{
			Thread.sleep(100);
			for (FlatWindow opened : new ArrayList<>(GuiManager.getWindows()))
			{
				if (opened instanceof DeviceWindow && ((DeviceWindow) opened).getDevice() == device) window = (DeviceWindow) opened;
			}
		}
		select(window, tab);
		return window;
	}

	private static void select(DeviceWindow window, String tab) throws Exception
	{
		EventQueue.invokeAndWait(() -> window.flatTabbedPane.setSelectedIndex(window.flatTabbedPane.indexOfTab(tab)));
	}

	/** The first command the device received that fits, waiting up to ten seconds for it. */
	private static DeviceCommands sent(String identifier, Predicate<DeviceCommands> which) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (DeviceCommands commands : new ArrayList<>(standIn.getCommands(identifier)))
			{
				if (which.test(commands)) return commands;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Not received by " + identifier + ": " + standIn.getCommands(identifier).size() + " other commands");
	}

	// A command button, named by its translated command.
	private static Predicate<AbstractButton> named(String command)
	{
		return button -> Shared.getMessage(command).equals(button.getName());
	}

	// The send button the commands panel puts in the window's menu.
	private static Predicate<AbstractButton> send()
	{
		return button -> button.getText() != null && button.getText().contains("Send") && button.isShowing();
	}

	/** The Options buttons showing in the window, counted on the event thread. */
	private static long options(DeviceWindow window) throws Exception
	{
		long[] count = new long[1];
		edt(() -> count[0] = findAll(window, AbstractButton.class).stream().filter(b -> shows(b, Shared.getMessage("&Options")) && b.isShowing()).count());
		return count[0];
	}

	/** Presses the first button that fits, waited for. */
	private static void click(Component root, Predicate<AbstractButton> which) throws Exception
	{
		edt(await((Container) root, AbstractButton.class, which)::doClick);
	}
}
