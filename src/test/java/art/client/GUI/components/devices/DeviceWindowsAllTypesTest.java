package art.client.GUI.components.devices;

import art.client.ClientUnderTest;
import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationControllerDemand_K;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationControllerPhysicalDetector;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatSpinner;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;
import art.library.model.devices.colors.controller.M.configuration.M_Demand_K;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorTactical;
import art.library.model.devices.gost.speed.SpeedEnforcementInformation;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Opens the window of every device type (the area, RTZ32 area and junction windows among them)
 * the way the map does
 * (GuiManager.openDeviceWindowProperties) and finds each with its tabs built and no tab that
 * failed to load.
 */
public class DeviceWindowsAllTypesTest
{
	private static final String[] TYPES = {
		"tunnel.enviromental.co.Co", "tunnel.enviromental.no.No", "aid.Aid", "tunnel.enviromental.anemometer.Anemometer",
		"application.Application", "cctv.camera.Camera", "colors.controller.RTZ32.RTZ32_Controller",
		"rzeszow.customs.Customs", "gost.red.RedEnforcement", "gost.speed.SpeedEnforcement", "eru.Eru", "etd.Etd",
		"tunnel.jetfan.JetFan", "lighting.lightstuds.LightStuds", "meteo.Meteo", "audio.PA.Pa", "parking.Parking",
		"poi.Poi", "tunnel.semaphore.Semaphore", "traveltime.route.Route", "vms.asf.Asf", "vms.general.VmsGeneral",
		"vms.pvv.Pvv", "vms.rotapanel.VmsRotapanel", "sos.Sos", "colors.area.Area", "colors.areartz.RTZ32_Area",
		"colors.controller.M.M_Controller"};

	@Test
	public void everyDeviceTypeOpensItsWindowWithItsTabs() throws Exception
	{
		ClientUnderTest.bare();

		List<Device> devices = new ArrayList<>();
		for (String type : TYPES)
		{
			devices.add(device("art.library.model.devices." + type));
		}
		Shared.model.modelDevices.setDevices(devices.toArray(new Device[0]));

		Map<String, String> failures = new LinkedHashMap<>();
		for (Device device : devices)
		{
			try
			{
				GuiManager.openDeviceWindowProperties(device);
			}
			catch (Throwable e)
			{
				failures.put(device.getClass().getSimpleName(), "does not open: " + e);
				continue;
			}
			DeviceWindow window = window(device);
			if (window == null)
			{
				failures.put(device.getClass().getSimpleName(), "no window registered");
				continue;
			}
			String fault = tabs(window);
			if (fault != null)
			{
				failures.put(device.getClass().getSimpleName(), fault);
			}
		}
		assertEquals(Map.of(), failures);
	}

	@Test
	public void version2DetectorInputsKeepTheirKind() throws Exception
	{
		ClientUnderTest.bare();
		M_Controller controller = (M_Controller) device("art.library.model.devices.colors.controller.M.M_Controller");
		controller.information.identifier = "M_Controller-version-2";
		M_ControllerConfiguration configuration = (M_ControllerConfiguration) controller.configuration;
		configuration.version = 2;
		// tactical detector 1 on hardware unit 1, held as 65, and 2 on video 1, held as 101
		for (int number = 1; number <= 2; number++)
		{
			M_PhysicalDetectorTactical detector = new M_PhysicalDetectorTactical();
			detector.number = number;
			detector.input = (number == 1) ? 65 : 101;
			configuration.ltacticalDetector.add(detector);
		}
		Shared.model.modelDevices.setDevices(new Device[] {controller});
		GuiManager.openDeviceWindowProperties(controller);
		ClientUnderTest.waitFor(() -> window(controller) != null);
		PanelConfigurationControllerPhysicalDetector unit = ClientUnderTest.await(window(controller), PanelConfigurationControllerPhysicalDetector.class, panel -> panel.getDetector().number == 1);
		PanelConfigurationControllerPhysicalDetector video = ClientUnderTest.await(window(controller), PanelConfigurationControllerPhysicalDetector.class, panel -> panel.getDetector().number == 2);
		assertEquals(Shared.getMessage("Hardware unit") + " 1", ClientUnderTest.find(unit, FlatComboBox.class, combo -> true).getSelectedItem());
		assertEquals(Shared.getMessage("Hardware video") + " 1", ClientUnderTest.find(video, FlatComboBox.class, combo -> true).getSelectedItem());
		// hardware unit 2 chosen in edit mode is held as 66, apart from every video
		ClientUnderTest.edt(() -> {
			unit.editable(true);
			ClientUnderTest.find(unit, FlatComboBox.class, combo -> true).setSelectedItem(Shared.getMessage("Hardware unit") + " 2");
		});
		assertEquals(66, ((M_PhysicalDetectorTactical) unit.getDetector()).input);
	}

	@Test
	public void demandWhoseExpressionDoesNotParseKeepsItsName() throws Exception
	{
		// a demand of a version 4 controller stored with an expression that does not parse: shown,
		// it keeps its name and its expression
		PanelConfigurationControllerDemand_K panel = ClientUnderTest.await(junction(demand("North approach", "DL[1")), PanelConfigurationControllerDemand_K.class, p -> true);
		ClientUnderTest.edt(() -> {});
		assertEquals("North approach", ClientUnderTest.find(panel, FlatTableInput.class, table -> true).getValue(Shared.getMessage("Name")));
		assertEquals("DL[1", panel.getDemand().k.logicalExpression);
	}

	@Test
	public void demandExpressionEvaluatedIsStored() throws Exception
	{
		// in edit mode an expression typed and evaluated is the demand's
		PanelConfigurationControllerDemand_K panel = edited(demand("North approach", "DL[1]"));
		evaluate(panel, "DL[1] AND DL[2]");
		assertEquals("DL[1] AND DL[2]", panel.getDemand().k.logicalExpression);
	}

	@Test
	public void demandExpressionMistypedKeepsTheDemand() throws Exception
	{
		// an expression that does not parse, evaluated, leaves the demand its name and expression
		PanelConfigurationControllerDemand_K panel = edited(demand("North approach", "DL[1]"));
		evaluate(panel, "DL[1");
		assertEquals("North approach", panel.getDemand().k.name);
		assertEquals("DL[1]", panel.getDemand().k.logicalExpression);
	}

	@Test
	public void newDemandTakesTheNameAndDescriptionTyped() throws Exception
	{
		// a demand without K: its name typed, an expression evaluated, then its description typed
		PanelConfigurationControllerDemand_K panel = edited(demand(null, null));
		FlatTableInput table = ClientUnderTest.find(panel, FlatTableInput.class, t -> true);
		ClientUnderTest.edt(() -> ((JTextField) table.getComponentValue(Shared.getMessage("Name"))).setText("East approach"));
		evaluate(panel, "DL[1]");
		ClientUnderTest.edt(() -> ((JTextField) table.getComponentValue(Shared.getMessage("Description"))).setText("Bus lane"));
		assertEquals("East approach", panel.getDemand().k.name);
		assertEquals("Bus lane", panel.getDemand().k.description);
	}

	/** The panel of the demand in its junction's window, in edit mode. */
	private static PanelConfigurationControllerDemand_K edited(M_Demand demand) throws Exception
	{
		PanelConfigurationControllerDemand_K panel = ClientUnderTest.await(junction(demand), PanelConfigurationControllerDemand_K.class, p -> true);
		ClientUnderTest.edt(() -> panel.editable(true));
		return panel;
	}

	/** Types the expression into the demand's panel and presses Evaluate. */
	private static void evaluate(PanelConfigurationControllerDemand_K panel, String expression) throws Exception
	{
		ClientUnderTest.edt(() -> {
			ClientUnderTest.find(panel, FlatTextArea.class, area -> area.isEditable()).setText(expression);
			ClientUnderTest.button(panel, Shared.getMessage("Evaluate")).doClick();
		});
	}

	/** Demand 1, with a K of this name and stored expression where an expression is given. */
	private static M_Demand demand(String name, String expression)
	{
		M_Demand demand = new M_Demand();
		demand.number = 1;
		if (expression == null) return demand;
		demand.k = new M_Demand_K();
		demand.k.name = name;
		demand.k.logicalExpression = expression;
		return demand;
	}

	/** The window of a version 4 junction controller with this demand, opened as the map opens it. */
	private static DeviceWindow junction(M_Demand demand) throws Exception
	{
		ClientUnderTest.bare();
		M_Controller controller = (M_Controller) device("art.library.model.devices.colors.controller.M.M_Controller");
		M_ControllerConfiguration configuration = (M_ControllerConfiguration) controller.configuration;
		configuration.version = 4;
		configuration.ldemand.add(demand);
		Shared.model.modelDevices.setDevices(new Device[] {controller});
		GuiManager.openDeviceWindowProperties(controller);
		ClientUnderTest.waitFor(() -> window(controller) != null);
		return window(controller);
	}

	/** A device as its server sends it: information, status and alarms of its own classes where it has them. */
	private static Device device(String className) throws Exception
	{
		Device device = (Device) Class.forName(className).getDeclaredConstructor().newInstance();
		device.information = (DeviceInformation) part(className, "Information", DeviceInformation.class);
		device.status = (DeviceStatus) part(className, "Status", DeviceStatus.class);
		device.alarms = (DeviceAlarms) part(className, "Alarms", DeviceAlarms.class);
		String name = className.substring(className.lastIndexOf('.') + 1);
		device.information.identifier = name + "-1";
		device.information.name = name + " 1";
		if (device.information instanceof SpeedEnforcementInformation)
		{
			// Its server always names the kind of speed camera.
			((SpeedEnforcementInformation) device.information).type = "JMF";
		}
		if (device instanceof M_Controller)
		{
			// A junction controller always comes with its configuration, as its model builds it.
			device.configuration = new M_ControllerConfiguration();
		}
		return device;
	}

	private static Object part(String className, String suffix, Class<?> base) throws Exception
	{
		try
		{
			return Class.forName(className + suffix).getDeclaredConstructor().newInstance();
		}
		catch (ClassNotFoundException e)
		{
			return base.getDeclaredConstructor().newInstance();
		}
	}

	/** Waits up to five seconds for the tabs; names the first that failed, or none were built. */
	private static String tabs(DeviceWindow window) throws InterruptedException
	{
		// built when the spinner that stands in for the content is gone
		for (int i = 0; i < 100 && (pane(window).getTabCount() == 0 || find(window.getContentPane(), FlatSpinner.class) != null); i++)
		{
			Thread.sleep(50);
		}
		ArticExceptionPanel exception = find(window.getContentPane(), ArticExceptionPanel.class);
		if (exception != null)
		{
			return "failed: " + exception.getException();
		}
		return (pane(window).getTabCount() == 0) ? "no tabs" : null;
	}

	private static JTabbedPane pane(DeviceWindow window)
	{
		return window.flatTabbedPane;
	}

	private static DeviceWindow window(Device device)
	{
		for (FlatWindow window : new ArrayList<>(GuiManager.getWindows()))
		{
			if (window instanceof DeviceWindow && ((DeviceWindow) window).getDevice() == device)
			{
				return (DeviceWindow) window;
			}
		}
		return null;
	}

	private static <T> T find(Component component, Class<T> type)
	{
		if (type.isInstance(component)) return type.cast(component);
		if (component instanceof Container)
		{
			for (Component child : ((Container) component).getComponents())
			{
				T found = find(child, type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
