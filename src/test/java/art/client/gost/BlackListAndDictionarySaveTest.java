package art.client.gost;

import art.client.ClientUnderTest;
import art.client.SPI.WindowSPI;
import art.client.SPI.configuration.dictionaries.SPIConfigurationDictionariesPanelDictionary;
import art.client.SPI.invokes.InvokesSPI;
import art.client.gost.components.blacklist.vehicles.BlackListVehiclesPanelEdition;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.configuration.IGostSessionConfiguration;
import art.client.gost.invokes.InvokesBlackList;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.application.Application;
import art.library.model.devices.gost.types.black.Blacklist;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;
import art.library.model.transactions.gmao.spi.dictionary.Dictionary;
import art.servers.controller.ControllerListener;
import art.servers.controller.ListenerImplementation;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
		int port = ClientUnderTest.freePort();
		GostSpiServer server = new GostSpiServer();
		ControllerListener listener = ClientUnderTest.listen(server, port);
		try
		{
			ClientUnderTest.bare();
			Gost.setConfiguration(new IGostSessionConfiguration()
			{
				public String getUserName() { return "operator"; }
				public String getPassword() { return "secret"; }
				public String getLanguage() { return "en_GB"; }
				public String getComputer() { return "console"; }
			});

			// one Application device stands for both management servers
			Application application = new Application("management");
			ClientUnderTest.servedAt(application, port);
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
			ClientUnderTest.closingDialogs(() -> saveVehicle.invoke(panelEdition, new ActionEvent(panelEdition, 0, "")));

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
			ClientUnderTest.closingDialogs(buttonUpdate::doClick);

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
}
