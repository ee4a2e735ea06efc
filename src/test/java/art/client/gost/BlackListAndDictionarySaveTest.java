package art.client.gost;

import art.client.GUI.components.window.GuiManager;
import art.client.SPI.WindowSPI;
import art.client.SPI.configuration.dictionaries.SPIConfigurationDictionariesPanelDictionary;
import art.client.SPI.invokes.InvokesSPI;
import art.client.gost.components.blacklist.vehicles.BlackListVehiclesPanelEdition;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.invokes.InvokesBlackList;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.transactions.gmao.spi.dictionary.Dictionary;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInData;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * On a started client: in the black list window, with editing on, a vehicle is
 * added from the menu bar, saved from its edition panel and listed, then deleted with the Delete
 * key, and the list comes in the order picked in its filters, page after page, and with only the
 * vehicles its dates let through; in the SPI window a dictionary the server lacks is created as
 * the dictionaries are listed, and a value is added to a dictionary and the dictionary saved. The
 * gost and SPI management servers (the stand-in) keep both.
 */
public class BlackListAndDictionarySaveTest
{
	@BeforeAll
	public static void start() throws Exception
	{
		// 9012GHJ leaves the black list on 01/06/2027, 5678CDF on 13/12/2027
		StandInData data = data();
		data.blacklistVehicles[1].timestamps.endTimestamp = new SimpleDateFormat("dd/MM/yyyy").parse("01/06/2027").getTime();
		// the SPI management server lacks dct4
		data.dictionaries = Arrays.stream(data.dictionaries).filter(dictionary -> !"dct4".equals(dictionary.name)).toArray(Dictionary[]::new);
		login(data);
	}

	@Test
	public void addsAndDeletesABlacklistedVehicle() throws Exception
	{
		EventQueue.invokeLater(GuiManager::newWindowBlackList);
		WindowBlackList window = opened(WindowBlackList.class);
		click(window, "&Edit");
		click(window, "&Add vehicle");
		// the new vehicle is shown for editing once it can be saved; its first field is the plate
		await(window, AbstractButton.class, button -> shows(button, "&Save vehicle") && button.isEnabled());
		edt(() -> findAll(find(window, BlackListVehiclesPanelEdition.class, Component::isShowing), JTextField.class).get(0).setText("9999ZZZ"));
		click(window, "&Save vehicle");
		waitFor(() -> listed("9999ZZZ"));
		selectRow(window, "9999ZZZ");

		JTable table = find(window, JTable.class, shown -> rowOf(shown, "9999ZZZ") >= 0);
		KeyEvent delete = new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
		edt(() ->
		{
			for (KeyListener listener : table.getKeyListeners()) listener.keyPressed(delete);
		});
		waitFor(() -> !listed("9999ZZZ") && rowOf(table, "9999ZZZ") < 0);
	}

	@Test
	public void showsANewVehicleWithoutTheDatesOfTheOneBefore() throws Exception
	{
		WindowBlackList earlier = window(WindowBlackList.class);
		EventQueue.invokeLater(GuiManager::newWindowBlackList);
		WindowBlackList window = opened(WindowBlackList.class, shown -> shown != earlier);
		click(window, "&Edit");
		click(window, "&List vehicles");
		selectRow(window, "5678CDF");
		BlackListVehiclesPanelEdition panel = await(window, BlackListVehiclesPanelEdition.class, edition -> edition.getWorkingVehicle() != null && "5678CDF".equals(edition.getWorkingVehicle().plate));
		click(window, "&Add vehicle");
		waitFor(() -> panel.getWorkingVehicle().plate == null);
		// the new vehicle has no dates, and shows none of 5678CDF's
		edt(() ->
		{
			List<FlatDatePicker> pickers = findAll(panel, FlatDatePicker.class);
			assertTrue(panel.getWorkingVehicle().timestamps == null && pickers.size() == 2);
			for (FlatDatePicker picker : pickers) assertEquals("", find(picker, JTextField.class, field -> true).getText());
		});
		edt(window::dispose);
	}

	@Test
	public void listsBlacklistedVehiclesInTheOrderPicked() throws Exception
	{
		EventQueue.invokeLater(GuiManager::newWindowBlackList);
		WindowBlackList window = opened(WindowBlackList.class);
		press(await(window, FlatCheckBox.class, box -> "plate DESC".equals(box.getName())));
		click(window, "&List vehicles");
		waitFor(() ->
		{
			JTable table = find(window, JTable.class, shown -> rowOf(shown, "5678CDF") >= 0);
			return rowOf(table, "9012GHJ") == 0 && rowOf(table, "5678CDF") == 1;
		});
		// pages of one vehicle, by plate descending and by brand (Renault, then Seat)
		for (String order : new String[] {"plate DESC", "brand ASC"})
		{
			assertEquals("9012GHJ", InvokesBlackList.listVehicles(WindowBlackList.serverAccess, 0, 1, null, order).get().vehicles.get(0).plate);
			assertEquals("5678CDF", InvokesBlackList.listVehicles(WindowBlackList.serverAccess, 1, 1, null, order).get().vehicles.get(0).plate);
		}
		// leaving before 01/11/2027: 9012GHJ, not 5678CDF
		FlatTableInput filter = await(window, FlatTableInput.class, input -> input.getComponentsNames().contains("Expiration (to)"));
		long to = new SimpleDateFormat("dd/MM/yyyy").parse("01/11/2027").getTime();
		press((FlatCheckBox) filter.getComponentName("Expiration (to)"));
		edt(() -> ((FlatDatePicker) filter.getComponentValue("Expiration (to)")).setTimestamp(to));
		click(window, "&List vehicles");
		waitFor(() -> rowOf(find(window, JTable.class, table -> rowOf(table, "9012GHJ") >= 0), "5678CDF") < 0);
		edt(window::dispose);
	}

	private static boolean listed(String plate) throws Exception
	{
		return InvokesBlackList.listVehicles(WindowBlackList.serverAccess, 0, 100, null, null).get().vehicles.stream().anyMatch(vehicle -> plate.equals(vehicle.plate));
	}

	@Test
	public void createsTheDictionaryTheServerLacks() throws Exception
	{
		EventQueue.invokeLater(GuiManager::newWindowSPI);
		Window window = opened(WindowSPI.class);
		selectTab(window, "Dictionaries");
		// the dictionaries are listed with dct4, now created on the server
		await(window, JTable.class, table -> rowOf(table, "dct1") >= 0 && rowOf(table, "dct4") >= 0);
		assertTrue(InvokesSPI.getDictionaryNoException("dct4").isPresent());
	}

	@Test
	public void addsAValueToADictionary() throws Exception
	{
		EventQueue.invokeLater(GuiManager::newWindowSPI);
		Window window = opened(WindowSPI.class);
		selectTab(window, "Dictionaries");
		click(window, "Edit");
		selectRow(window, "dct2");
		SPIConfigurationDictionariesPanelDictionary panel = await(window, SPIConfigurationDictionariesPanelDictionary.class, Component::isShowing);
		// the button without text beside the values (not one of their filter's) asks for a new one
		answerNext("Toll road");
		press(await(panel, FlatButton.class, button -> button.isEnabled() && (button.getText() == null || button.getText().isEmpty())
				&& SwingUtilities.getAncestorOfClass(FlatTableVerticalFilter.class, button) == null));
		waitFor(() -> find(panel, JTable.class, values -> rowOf(values, "Toll road") >= 0) != null);
		// the update ends with a dialog, answered here
		answerNext((Object) null);
		click(window, "Update dictionary");
		waitFor(() -> InvokesSPI.getDictionaryNoException("dct2").get().values.contains("Toll road"));
	}
}
