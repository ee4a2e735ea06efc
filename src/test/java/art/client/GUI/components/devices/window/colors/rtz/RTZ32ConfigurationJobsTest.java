package art.client.GUI.components.devices.window.colors.rtz;

import art.client.ClientUnderTest;
import art.client.GUI.components.devices.window.colors.area_rtz.WindowAreaRTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.etd.TableRTZArea_Etds;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatusJunctions_RTZ32;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Programs;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Tables;
import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.GUI.components.devices.window.colors.rtz.send.RTZ32_PanelSend;
import art.client.GUI.components.devices.window.colors.rtz.send.RTZ32_PanelSend_Historical;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PanelWorking_Programs_Program;
import art.client.GUI.components.devices.window.colors.rtz_route.WindowRouteRTZ32;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.MapWindow;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatTree;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Calculate_TMAX_TIMF_Result;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInImplementation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * On the sample controller RTZ-001 of a started client: the Real
 * tab shows its 18 distributions and its tables, the one chosen kept as the controller reports; a
 * working copy sent to the controller is listed with its description in the recordings' history,
 * searched up to a date typed, and sent again, its tick left, reaches the controller; a working
 * copy is listed, edited, validated, timed and deleted, an edit in its tab outlasts a report of the
 * controller and is saved, and one validated for the EPROM in its tab no longer counts as unsaved;
 * the route of the sample area, its band drawn by the map's Routes tree and its window, leaves the
 * area's configuration unchanged, loads the junction's working program and saves a new offset to
 * it; the status of the area's junctions is printed as a report, the time of its route typed and
 * saved, Edit on and off asking nothing before the edit; an ETD added to the area is listed as its
 * own alone and saved, and a window of the area closed is no longer told of it.
 */
public class RTZ32ConfigurationJobsTest
{
	private static RTZ32_Controller controller;
	private static StandInImplementation standIn;

	@BeforeAll
	public static void start() throws Exception
	{
		standIn = ClientUnderTest.login();
		controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice("RTZ-001");
	}

	@Test
	public void realTabShowsProgramsAndTables() throws Exception
	{
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(controller));
		WindowRTZ32 window = ClientUnderTest.opened(WindowRTZ32.class);
		ClientUnderTest.selectTab(window, "Real");
		RTZ32_PanelConfiguration_Programs real = ClientUnderTest.await(window, RTZ32_PanelConfiguration_Programs.class, panel -> panel.isShowing()
				&& ClientUnderTest.findAll(panel, JTabbedPane.class).get(0).getTabCount() == 18);
		assertFalse(ClientUnderTest.findAll(window, RTZ32_PanelConfiguration_Tables.class).isEmpty());
		// program 2 chosen stays chosen as the controller reports
		JTabbedPane programs = ClientUnderTest.findAll(real, JTabbedPane.class).get(0);
		ClientUnderTest.edt(() -> programs.setSelectedIndex(1));
		ClientUnderTest.planForced(standIn, window);
		assertTrue(programs.isShowing());
		assertEquals(1, programs.getSelectedIndex());
	}

	@Test
	public void writtenConfigurationIsListedWithItsDescription() throws Exception
	{
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(controller));
		WindowRTZ32 window = ClientUnderTest.opened(WindowRTZ32.class);
		ClientUnderTest.selectTab(window, "Recordings");
		RTZ32_PanelSend send = ClientUnderTest.await(window, RTZ32_PanelSend.class, panel -> true);
		ClientUnderTest.selectTab(send, "Working copies");
		// distribution 1 of the working copies, previewed, then sent to the controller with a description
		FlatCheckBox distribution = ClientUnderTest.await(send, FlatCheckBox.class, box -> box.isShowing() && box.isEnabled() && box.getText().startsWith(Shared.getMessage("Distribution") + " 1"));
		ClientUnderTest.edt(distribution::doClick);
		ClientUnderTest.click(window, "Preview");
		ClientUnderTest.click(window, "Send");
		ClientUnderTest.waitFor(() -> ClientUnderTest.popupItem("Send to controller") != null);
		ClientUnderTest.answerNext("Night plan");
		ClientUnderTest.press(ClientUnderTest.popupItem("Send to controller"));

		// the history searched up to a later time lists it
		ClientUnderTest.selectTab(send, "Historical");
		RTZ32_PanelSend_Historical historical = ClientUnderTest.await(send, RTZ32_PanelSend_Historical.class, panel -> panel.isShowing());
		// typed, then searched without Enter
		FlatTextField to = ClientUnderTest.findAll(ClientUnderTest.findAll(historical, FlatDatePicker.class).get(1), FlatTextField.class).get(0);
		ClientUnderTest.edt(() -> to.setText(new SimpleDateFormat(FlatGUI.configuration.getMessage("dd/MM/yyyy HH:mm:ss")).format(new Date(System.currentTimeMillis() + 3600000))));
		AbstractButton search = ClientUnderTest.button(historical, Shared.getMessage("Search"));
		JTable table = ClientUnderTest.findAll(historical, JTable.class).get(0);
		ClientUnderTest.waitFor(() -> {
			ClientUnderTest.edt(search::doClick);
			return ClientUnderTest.rowOf(table, "Night plan") >= 0;
		});

		// a second recording, the distribution left as ticked, is written too
		ClientUnderTest.selectTab(send, "Working copies");
		ClientUnderTest.click(window, "Preview");
		ClientUnderTest.click(window, "Send");
		ClientUnderTest.waitFor(() -> ClientUnderTest.popupItem("Send to controller") != null);
		ClientUnderTest.answerNext("Morning plan");
		ClientUnderTest.press(ClientUnderTest.popupItem("Send to controller"));
		ClientUnderTest.waitFor(() -> standIn.getCommands("RTZ-001").stream().anyMatch(sent -> sent instanceof RTZ32_ControllerCommands
				&& ((RTZ32_ControllerCommands) sent).online.configurationWrite != null && "Morning plan".equals(((RTZ32_ControllerCommands) sent).online.configurationWrite.description)
				&& ((RTZ32_ControllerCommands) sent).online.configurationWrite.programs.contains(1)));
	}

	@Test
	public void editsValidatesTimesAndDeletesAWorkingCopy() throws Exception
	{
		assertTrue(InvokesColorsRTZ32.listPrograms(controller).get().programs.size() >= 2);
		// a new copy, number 2, from copy 1
		RTZ32_Information_Program copy = InvokesColorsRTZ32.getProgram(controller, 1).get();
		copy.program = 2;
		copy.configuration.rtz32.getProgram(1).cycle = 100;
		assertTrue(InvokesColorsRTZ32.saveValidation(controller, copy).get().errors.isEmpty());
		assertEquals(100, InvokesColorsRTZ32.getProgram(controller, 2).get().configuration.rtz32.getProgram(1).cycle);

		// the times of the distribution that the program number names, as its diagram asks for
		// them: the day program, phases 0-40 and 45-85 of 100
		copy.program = 1;
		RTZ32_Calculate_TMAX_TIMF_Result times = InvokesColorsRTZ32.calculateTimes(controller, copy).get();
		copy.program = 2;
		assertEquals(List.of(40, 40), times.ltmax);
		assertEquals(60, times.general_timf);

		copy.configuration.rtz32.getProgram(1).cycle = 0;
		assertFalse(InvokesColorsRTZ32.saveValidation(controller, copy).get().errors.isEmpty());
		assertEquals(Boolean.TRUE, InvokesColorsRTZ32.removeProgram(controller, 2).get());
		assertFalse(InvokesColorsRTZ32.getProgramIgnoreException(controller, 2).isPresent());
	}

	@Test
	public void workingCopyEditOutlastsAReportOfTheControllerAndIsSaved() throws Exception
	{
		RTZ32_PanelWorking_Programs_Program copy = editedCopy();
		WindowRTZ32 window = (WindowRTZ32) SwingUtilities.getWindowAncestor(copy);
		// the offset typed in the copy
		FlatTableInput times = ClientUnderTest.await(copy, FlatTableInput.class, table -> table.getValue(Shared.getMessage("Offset")) != null);
		FlatTextField offset = (FlatTextField) times.getComponentValue(Shared.getMessage("Offset"));
		ClientUnderTest.edt(() -> { offset.setText("12"); offset.postActionEvent(); });
		ClientUnderTest.waitFor(copy::hasChanges);
		// the controller reports: the copy keeps its tab and the edit, which Save stores
		ClientUnderTest.planForced(standIn, window);
		assertTrue(copy.isShowing() && copy.isEditable() && copy.hasChanges());
		ClientUnderTest.click(window, "Distribution management");
		ClientUnderTest.waitFor(() -> ClientUnderTest.popupItem("&Save distribution") != null);
		ClientUnderTest.answerNext(null, null);
		ClientUnderTest.press(ClientUnderTest.popupItem("&Save distribution"));
		ClientUnderTest.waitFor(() -> InvokesColorsRTZ32.getProgram(controller, 1).get().configuration.rtz32.getProgram(1).offset == 12 && !copy.hasChanges());
		ClientUnderTest.click(window, "&Edit");
	}

	@Test
	public void workingCopyValidatedForTheEpromIsSaved() throws Exception
	{
		RTZ32_PanelWorking_Programs_Program copy = editedCopy();
		WindowRTZ32 window = (WindowRTZ32) SwingUtilities.getWindowAncestor(copy);
		ClientUnderTest.edt(() -> copy.program_information.configuration.rtz32.getProgram(1).offset = 7);
		ClientUnderTest.click(window, "Distribution management");
		ClientUnderTest.waitFor(() -> ClientUnderTest.popupItem("Validate &EPROM") != null);
		ClientUnderTest.answerNext((Object) null);
		ClientUnderTest.press(ClientUnderTest.popupItem("Validate &EPROM"));
		ClientUnderTest.waitFor(() -> InvokesColorsRTZ32.getProgram(controller, 1).get().configuration.rtz32.getProgram(1).offset == 7 && !copy.hasChanges());
		ClientUnderTest.click(window, "&Edit");
	}

	@Test
	public void areaRouteKeepsTheTimeTyped() throws Exception
	{
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice("AREA-01")));
		WindowAreaRTZ32 window = ClientUnderTest.opened(WindowAreaRTZ32.class);
		ClientUnderTest.selectTab(window, "Configuration");
		ClientUnderTest.selectTab(window, "Routes");
		ClientUnderTest.selectRow(window, "Avenue");
		// Edit on then off with nothing edited asks nothing: handled once this runs, or the question is up
		ClientUnderTest.click(window, "&Edit");
		ClientUnderTest.click(window, "&Edit");
		ClientUnderTest.edt(() -> {});
		assertNull(ClientUnderTest.window(FlatDialog.class));
		ClientUnderTest.click(window, "&Edit");
		FlatTableInput route = ClientUnderTest.await(window, FlatTableInput.class, table -> table.isShowing() && table.getValue(Shared.getMessage("Time")) != null);
		ClientUnderTest.waitFor(route::isEditable);
		ClientUnderTest.edt(() -> route.setValue(Shared.getMessage("Time"), "240"));
		ClientUnderTest.click(window, "&Save");
		ClientUnderTest.waitFor(() -> ((RTZ32_AreaConfiguration) Shared.model.modelDevices.getDevice("AREA-01").configuration).routes.get(0).time == 240);
	}

	@Test
	public void areaEtdsAreThoseOfItsConfiguration() throws Exception
	{
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice("AREA-01")));
		WindowAreaRTZ32 window = ClientUnderTest.opened(WindowAreaRTZ32.class);
		TableRTZArea_Etds etds = etdsShown(window);
		// the area has no ETD yet: the avenue's is only in the available ones, and added it is the area's alone
		etdAdded(window, etds, "Detector avenue");
		List<JTable> tables = ClientUnderTest.findAll(etds, JTable.class);
		ClientUnderTest.waitFor(() -> tables.get(0).getRowCount() == 1 && ClientUnderTest.rowOf(tables.get(0), "Detector avenue") == 0 && ClientUnderTest.rowOf(tables.get(1), "Detector avenue") < 0);
		ClientUnderTest.click(window, "&Save");
		ClientUnderTest.waitFor(() -> ((RTZ32_AreaConfiguration) Shared.model.modelDevices.getDevice("AREA-01").configuration).etds.contains("ETD-01"));
		ClientUnderTest.click(window, "&Edit");
	}

	@Test
	public void closedAreaWindowIsNoLongerToldOfTheAreaChanges() throws Exception
	{
		// a window of the area showing its ETDs, closed
		List<Window> before = List.of(Window.getWindows());
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice("AREA-01")));
		WindowAreaRTZ32 closed = ClientUnderTest.opened(WindowAreaRTZ32.class, each -> !before.contains(each));
		JTable closedEtds = ClientUnderTest.findAll(etdsShown(closed), JTable.class).get(0);
		ClientUnderTest.edt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		// the Independencia's ETD added to the area in a window opened again, and saved
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice("AREA-01")));
		WindowAreaRTZ32 window = ClientUnderTest.opened(WindowAreaRTZ32.class, each -> !before.contains(each));
		etdAdded(window, etdsShown(window), "Detector Independencia");
		ClientUnderTest.click(window, "&Save");
		ClientUnderTest.waitFor(() -> ((RTZ32_AreaConfiguration) Shared.model.modelDevices.getDevice("AREA-01").configuration).etds.contains("ETD-02"));
		ClientUnderTest.edt(() -> {});
		// the closed window's table is left as it was
		assertTrue(ClientUnderTest.rowOf(closedEtds, "Detector Independencia") < 0);
		ClientUnderTest.click(window, "&Edit");
	}

	@Test
	public void areaStatusPrintsItsJunctionsReport() throws Exception
	{
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice("AREA-01")));
		WindowAreaRTZ32 window = ClientUnderTest.opened(WindowAreaRTZ32.class);
		File report = new File(System.getProperty("java.io.tmpdir"), "area-report-" + System.nanoTime() + ".csv");
		report.deleteOnExit();
		ClientUnderTest.answerNext(report);
		// the Status tab, shown first, offers the print in the window's menu
		ClientUnderTest.selectTab(window, "Status");
		ClientUnderTest.click(window, "&Print table");
		ClientUnderTest.waitFor(() -> Files.readString(report.toPath()).contains("Junction 2"));
		String[] rows = Files.readString(report.toPath()).split("\n");
		assertTrue(rows[0].endsWith(Shared.getMessage("Last distribution")));
		assertFalse(rows[1].endsWith(";"));
	}

	@Test
	public void areaStatusActionsOfferThePlansOfTheJunctionsSelected() throws Exception
	{
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice("AREA-01")));
		WindowAreaRTZ32 window = ClientUnderTest.opened(WindowAreaRTZ32.class);
		ClientUnderTest.selectTab(window, "Status");
		// the information table of the junctions shows under their status
		PanelArea_RTZStatusJunctions_RTZ32 junctions = ClientUnderTest.await(window, PanelArea_RTZStatusJunctions_RTZ32.class, panel -> panel.getTableInformation().table.isShowing() && panel.getTableInformation().table.getRowCount() > 0);
		// every junction selected there, the actions offered as the tab shows again offer a plan that none of them has empty
		ClientUnderTest.edt(() -> junctions.getTableInformation().table.selectAll());
		ClientUnderTest.selectTab(window, "Configuration");
		ClientUnderTest.selectTab(window, "Status");
		ClientUnderTest.click(window, "Actions &junction");
		ClientUnderTest.waitFor(() -> ClientUnderTest.popupItem(Shared.getMessage("Plan") + " 1") != null);
	}

	@Test
	public void routeSavesTheOffsetOfItsJunction() throws Exception
	{
		RTZ32_Area area = (RTZ32_Area) Shared.model.modelDevices.getDevice("AREA-01");
		// the area's configuration as its window holds it, then the route hovered in the map's Routes tree, whose preview draws its band
		AreaRTZConfigurationManager manager = AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription(area);
		MapWindow map = ClientUnderTest.window(MapWindow.class);
		ClientUnderTest.edt(() -> map.addOptionPanel(Shared.getMessage("Options"), 3));
		FlatTree routes = ClientUnderTest.find(map.data.panelTreeRoutes, FlatTree.class, tree -> true);
		ClientUnderTest.waitFor(() -> "Avenue".equals(String.valueOf(routes.getPathForRow(routes.getRowCount() - 1).getLastPathComponent())));
		ClientUnderTest.edt(() -> { Rectangle row = routes.getRowBounds(routes.getRowCount() - 1); routes.dispatchEvent(new MouseEvent(routes, MouseEvent.MOUSE_MOVED, 0, 0, row.x + 5, row.y + 5, 0, false)); });
		ClientUnderTest.edt(() -> routes.dispatchEvent(new MouseEvent(routes, MouseEvent.MOUSE_EXITED, 0, 0, 0, 0, 0, false)));
		EventQueue.invokeLater(() -> GuiManager.newRouteManagerWindow(((RTZ32_AreaConfiguration) area.configuration).routes.get(0)));
		WindowRouteRTZ32 window = ClientUnderTest.opened(WindowRouteRTZ32.class);
		// the window shows its band's travel time, and the area's configuration has nothing to save
		ClientUnderTest.await(window, FlatTableInput.class, table -> table.getValue(Shared.getMessage("Travel time")) != null && !table.getValue(Shared.getMessage("Travel time")).toString().startsWith("0s"));
		assertFalse(manager.hasChanges());
		ClientUnderTest.click(window, "&Edit");
		// the speed typed a digit at a time, each one showing the route again, reaches the route
		FlatTableInput header = ClientUnderTest.await(window, FlatTableInput.class, table -> table.getComponentValue(Shared.getMessage("Speed (km/h)")) != null);
		FlatTextField speed = (FlatTextField) header.getComponentValue(Shared.getMessage("Speed (km/h)"));
		EventQueue.invokeAndWait(() -> { speed.setText("5"); speed.setCaretPosition(1); speed.replaceSelection("5"); });
		assertEquals(55, ClientUnderTest.findAll(window, RTZ32_PanelCoordination.class).get(0).getCurrent().speed);
		// the junction's check loads its working program
		FlatCheckBox[] check = new FlatCheckBox[1];
		ClientUnderTest.waitFor(() -> (check[0] = ClientUnderTest.findAll(window, FlatCheckBox.class).stream().filter(box -> "RTZ-001".equals(box.getName()) && box.isEnabled()).findFirst().orElse(null)) != null);
		EventQueue.invokeAndWait(() -> { if (!check[0].isSelected()) check[0].doClick(); });
		RTZ32_PanelCoordination coordination = ClientUnderTest.findAll(window, RTZ32_PanelCoordination.class).get(0);
		ClientUnderTest.waitFor(() -> coordination.getCurrent().junctions.get(0).workingProgram != null);
		// the offset typed in the junction's field
		FlatTextField offset = ClientUnderTest.findAll(window, FlatTextField.class).stream().filter(field -> "RTZ-001".equals(field.getName())).findFirst().get();
		// typed again while the footer still reloads the program on its own
		ClientUnderTest.waitFor(() -> {
			EventQueue.invokeAndWait(() -> { offset.setText("25"); offset.postActionEvent(); });
			Thread.sleep(500);
			return coordination.getCurrent().junctions.get(0).workingProgram.configuration.rtz32.getProgram(1).offset == 25;
		});

		ClientUnderTest.click(window, "&Restore/Save");
		FlatMenuItem[] save = new FlatMenuItem[1];
		ClientUnderTest.waitFor(() -> (save[0] = List.of(Window.getWindows()).stream().flatMap(each -> ClientUnderTest.findAll(each, FlatMenuItem.class).stream())
				.filter(item -> item.isShowing() && Shared.getMessage("&Save").replace("&", "").equals(item.getText().replace("&", ""))).findFirst().orElse(null)) != null);
		EventQueue.invokeAndWait(save[0]::doClick);
		ClientUnderTest.waitFor(() -> InvokesColorsRTZ32.getProgram(controller, 1).get().configuration.rtz32.getProgram(1).offset == 25);
	}

	/** The working copy the controller's window shows first, in edit. */
	private static RTZ32_PanelWorking_Programs_Program editedCopy() throws Exception
	{
		EventQueue.invokeLater(() -> GuiManager.openDeviceWindowProperties(controller));
		WindowRTZ32 window = ClientUnderTest.opened(WindowRTZ32.class);
		ClientUnderTest.selectTab(window, "Working copies");
		RTZ32_PanelWorking_Programs_Program copy = ClientUnderTest.await(window, RTZ32_PanelWorking_Programs_Program.class, panel -> panel.isShowing());
		ClientUnderTest.click(window, "&Edit");
		ClientUnderTest.waitFor(copy::isEditable);
		return copy;
	}

	/** The ETDs of the area's configuration, shown in its window. */
	private static TableRTZArea_Etds etdsShown(WindowAreaRTZ32 window) throws Exception
	{
		ClientUnderTest.selectTab(window, "Configuration");
		ClientUnderTest.selectTab(window, "ETDs");
		return ClientUnderTest.await(window, TableRTZArea_Etds.class, Component::isShowing);
	}

	/** The ETD of this name, picked in the available ones while editing, added to the area. */
	private static void etdAdded(WindowAreaRTZ32 window, TableRTZArea_Etds etds, String name) throws Exception
	{
		ClientUnderTest.click(window, "&Edit");
		ClientUnderTest.selectRow(etds, name);
		ClientUnderTest.click(window, "&Add ETD");
	}
}
