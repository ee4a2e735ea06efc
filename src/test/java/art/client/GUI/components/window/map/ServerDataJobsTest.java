package art.client.GUI.components.window.map;

import art.client.GUI.components.devices.window.application.traces.PanelApplicationTracesHistorical;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.PanelVideowallLayout;
import art.client.GUI.components.window.map.historical.PanelTimeControl;
import art.client.GUI.components.window.map.schema.MapSchemaWindow;
import art.client.invokes.Invokes;
import art.client.invokes.InvokesCalendar;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.invokes.InvokesExternalLibraries;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.MuraConfiguration;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;
import art.library.model.transactions.holidaycalendar.Holiday;
import art.library.model.transactions.javalib.JavaLibrary;
import art.library.model.transactions.traces.Trace;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * What the servers hold, from the program's start: the
 * schematic map places the devices of the server's schematics; the historical map reads the states
 * every device had; Extended options fetches the server's Java program as a jar that runs; a
 * videowall layout button puts that layout on the wall; the holidays are kept by the transactions
 * server's device; the server's window lists the trace a command left; each controller has maps
 * of its own.
 */
class ServerDataJobsTest {

	@BeforeAll
	static void start() throws Exception {
		// One login for the whole class; the value it returns is not needed here.
		login();
	}

	static Device device(String identifier) {
		return Shared.model.modelDevices.getDevice(identifier);
	}

	@Test
	void schematicMapPlacesTheDevicesOfItsFiles() throws Exception {
		GuiManager.newMapSchemaWindow();
		MapSchemaWindow window = opened(MapSchemaWindow.class);
		// Both schematics must be built before one is looked up by name.
		waitFor(() -> findAll(window, PanelScaleVectorGraphics.class).size() == 2);
		PanelScaleVectorGraphics ringRoad = find(window, PanelScaleVectorGraphics.class, schematic -> "Ring road".equals(schematic.getName()));
		edt(() -> ringRoad.setSelected("VMS-01"));
		// Exactly the model's own VMS-01 and nothing else.
		assertEquals(List.of(device("VMS-01")), ringRoad.getListSelectedDevicesFromSvg());
	}

	@Test
	void historicalMapReadsTheStatesOfEveryDevice() throws Exception {
		HashMap<String, PanelTimeControl.HistoricalDevice> states = new HashMap<>();
		// Device's own class name asks for devices of every kind; getData fills the map and the
		// callback does nothing.
		PanelTimeControl control = new PanelTimeControl(Device.class.getName(), states, () -> {});
		edt(control::getData);
		assertTrue(states.keySet().containsAll(List.of("RTZ-001", "CO-01", "MURA-01")), states.keySet().toString());
	}

	@Test
	void extendedOptionsFetchesAProgramThatRuns() throws Exception {
		JavaLibrary library = InvokesExternalLibraries.getLibraries().get().lirbaries.get(0);
		File file = File.createTempFile("library", ".jar");
		file.deleteOnExit();
		Files.write(file.toPath(), InvokesTransactions.getJavaLibrary(library).get());
		// A null parent keeps the test's class path out, so the main class must resolve from the
		// jar alone; getMethod throws if there is no main(String[]), which is never run.
		try (JarFile jar = new JarFile(file); URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, null)) {
			loader.loadClass(jar.getManifest().getMainAttributes().getValue(Attributes.Name.MAIN_CLASS)).getMethod("main", String[].class);
		}
	}

	@Test
	void layoutButtonPutsTheLayoutOnTheWall() throws Exception {
		Mura mura = (Mura) device("MURA-01");
		// The second layout of the wall's configuration, whose button reads "Control room -
		// Single".
		PanelVideowallLayout single = new PanelVideowallLayout(mura, ((MuraConfiguration) mura.configuration).llayout.get(1));
		edt(() -> button(single, "Control room - Single").doClick());
		// The device is fetched again on each poll.
		waitFor(() -> "Single".equals(((Mura) device("MURA-01")).getCurrentLayout().name));
	}

	@Test
	void holidaysAreKeptByTheTransactionsServer() throws Exception {
		Holiday holiday = new Holiday();
		holiday.year = 2030;
		holiday.month = 5;
		holiday.day = 1;
		assertTrue(InvokesCalendar.createHoliday(new Holiday[] {holiday}).get());
		// The first holiday read for 2030 must be the one just created.
		assertEquals(5, InvokesCalendar.readHolidayYear(2030).get()[0].month);
	}

	@Test
	void serverWindowListsTheTraceOfACommand() throws Exception {
		CoCommands reset = new CoCommands();
		reset.reset = true;
		Invokes.sendCommands("unknown", device("CO-01"), reset);
		PanelApplicationTracesHistorical traces = new PanelApplicationTracesHistorical(device("server"));
		edt(traces::reload);
		assertTrue(findAll(traces, FlatTableVerticalFilter.class).get(0).tableData.data.stream().anyMatch(row -> "CO-01".equals(((Trace) row).resource)));
	}

	@Test
	void eachControllerHasItsOwnMaps() throws Exception {
		byte[] map = "<svg xmlns=\"http://www.w3.org/2000/svg\"/>".getBytes();
		assertTrue(InvokesColorsRTZ32.addMap(device("RTZ-002"), map, "Detectors").get());
		assertArrayEquals(map, InvokesColorsRTZ32.getMap(device("RTZ-002"), "Detectors").get());
		assertTrue(List.of(InvokesColorsRTZ32.listMaps(device("RTZ-002")).get()).contains("Detectors"));
		// RTZ-001 keeps only its own map: adding one to RTZ-002 leaves it untouched.
		assertEquals(List.of("Junction 1"), List.of(InvokesColorsRTZ32.listMaps(device("RTZ-001")).get()));
	}
}
