package art.client.gost;

import art.client.SPI.WindowSPI;
import art.client.SPI.configuration.dictionaries.SPIConfigurationDictionariesPanelDictionary;
import art.client.SPI.invokes.InvokesSPI;
import art.client.configuration.Configuration;
import art.client.gost.components.blacklist.vehicles.BlackListVehiclesPanelEdition;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.configuration.IGostSessionConfiguration;
import art.client.gost.invokes.InvokesBlackList;
import art.client.models.Model;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.application.Application;
import art.library.model.devices.gost.types.black.Blacklist;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;
import art.library.model.transactions.gmao.spi.dictionary.Dictionary;
import art.servers.configuration.ConfigurationListener;
import art.servers.controller.ControllerListener;
import art.servers.controller.ListenerImplementation;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A blacklisted vehicle saved from the blacklist edition panel and a dictionary saved from the SPI
 * dictionary panel reach the Application device of a server on a local port, and are listed back
 * from it.
 */
public class BlackListAndDictionarySaveTest
{
	// the blacklist of the gost server and the dictionaries of the SPI server
	public static class GostSpiServer extends ListenerImplementation
	{
		final List<Blacklist_Vehicle> lVehicle = new ArrayList<>();
		final Map<String, Dictionary> mDictionary = new ConcurrentHashMap<>();
		final AtomicLong identifiers = new AtomicLong();

		public synchronized InteropResponse setBlacklistVehicle(InteropParameters parameters)
		{
			Blacklist_Vehicle vehicle = (Blacklist_Vehicle) parameters.getBodyContent();
			vehicle.identifier = identifiers.incrementAndGet();
			lVehicle.add(vehicle);
			return new InteropResponse(Boolean.TRUE);
		}

		public synchronized InteropResponse listBlacklistVehicles(InteropParameters parameters)
		{
			Blacklist blacklist = new Blacklist();
			blacklist.vehicles = new ArrayList<>(lVehicle);
			blacklist.total = (long) lVehicle.size();
			blacklist.pages = 1;
			return new InteropResponse(blacklist);
		}

		// every dictionary name is answered, empty until it is set
		public InteropResponse getDictionary(InteropParameters parameters)
		{
			String name = String.valueOf(parameters.getParameterValue("name"));
			Dictionary dictionary = mDictionary.get(name);
			if (dictionary == null)
			{
				dictionary = new Dictionary();
				dictionary.name = name;
			}
			return new InteropResponse(dictionary);
		}

		public InteropResponse setDictionary(InteropParameters parameters)
		{
			Dictionary dictionary = (Dictionary) parameters.getBodyContent();
			mDictionary.put(dictionary.name, dictionary);
			return new InteropResponse(Boolean.TRUE);
		}
	}

	@Test
	public void savesAVehicleAndADictionaryAndListsThemBack() throws Exception
	{
		int port;
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		GostSpiServer server = new GostSpiServer();
		ConfigurationListener configurationListener = new ConfigurationListener();
		configurationListener.port = port;
		ControllerListener listener = new ControllerListener(configurationListener);
		listener.setListenerImplementation(server);
		waitListening(port);
		try
		{
			Shared.configuration = new Configuration();
			Shared.configuration.general.language = "en_GB";
			Shared.model = new Model();
			Gost.setConfiguration(new IGostSessionConfiguration()
			{
				public String getUserName() { return "operator"; }
				public String getPassword() { return "secret"; }
				public String getLanguage() { return "en_GB"; }
				public String getComputer() { return "console"; }
			});

			// one Application device stands for both management servers
			Application application = new Application("management");
			application.getDeviceInformation().serverAddress = "127.0.0.1";
			application.getDeviceInformation().serverPort = port;
			application.getDeviceInformation().serverAddressExternal = "127.0.0.1";
			application.getDeviceInformation().serverPortExternal = port;
			Shared.model.modelDevices.setDevices(new Device[] { application });
			WindowBlackList.serverAccess = application;
			WindowSPI.configurationService = application;

			// blacklist: a new vehicle saved from the edition panel
			BlackListVehiclesPanelEdition panelEdition = new BlackListVehiclesPanelEdition();
			Blacklist_Vehicle vehicle = new Blacklist_Vehicle();
			vehicle.plate = "1234BCD";
			vehicle.brand = "Brand";
			panelEdition.reloadVehicle(vehicle);
			Method saveVehicle = BlackListVehiclesPanelEdition.class.getDeclaredMethod("saveVehicle", ActionEvent.class);
			saveVehicle.setAccessible(true);
			run(() -> saveVehicle.invoke(panelEdition, new ActionEvent(panelEdition, 0, "")));

			Blacklist blacklist = InvokesBlackList.listVehicles(application, 0, 100, null, null).get();
			assertEquals(1, blacklist.vehicles.size());
			assertEquals("1234BCD", blacklist.vehicles.get(0).plate);

			// SPI: a dictionary with one value saved from its panel
			SPIConfigurationDictionariesPanelDictionary panelDictionary = new SPIConfigurationDictionariesPanelDictionary();
			Dictionary dictionary = new Dictionary();
			dictionary.name = "dct2";
			dictionary.values.add("Toll road");
			panelDictionary.reload(dictionary);
			Field field = SPIConfigurationDictionariesPanelDictionary.class.getDeclaredField("buttonUpdateDictionary");
			field.setAccessible(true);
			FlatButton buttonUpdate = (FlatButton) field.get(panelDictionary);
			buttonUpdate.setEnabled(true);
			run(buttonUpdate::doClick);

			Dictionary[] dictionaries = InvokesSPI.listDictionaries().get();
			assertEquals(4, dictionaries.length);
			assertEquals("dct2", dictionaries[1].name);
			assertEquals(List.of("Toll road"), dictionaries[1].values);
		}
		finally
		{
			listener.close();
		}
	}

	interface Action
	{
		void run() throws Exception;
	}

	/**
	 * A save ends with a message: a dialog is closed when a display shows it; without a window to
	 * show it on, the message fails after the save, which only ends the action.
	 */
	private static void run(Action action) throws InterruptedException
	{
		Thread thread = new Thread(() ->
		{
			try
			{
				action.run();
			}
			catch (Throwable e)
			{
			}
		});
		thread.start();
		while (thread.isAlive())
		{
			for (Window window : Window.getWindows())
				if (window instanceof FlatDialog && window.isVisible())
					window.dispose();
			thread.join(100);
		}
	}

	private static void waitListening(int port) throws InterruptedException
	{
		for (int i = 0; i < 50; i++)
		{
			try (Socket socket = new Socket("127.0.0.1", port))
			{
				return;
			}
			catch (Exception e)
			{
				Thread.sleep(100);
			}
		}
	}
}
