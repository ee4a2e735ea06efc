package art.client.SPI;

import art.client.GUI.components.window.GuiManager;
import art.client.SPI.configuration.accidentability.SPIConfigurationAccidentabilityPanel;
import art.client.SPI.configuration.payments.customers.SPIConfigurationPaymentsCustomersPanel;
import art.client.SPI.configuration.traffic.SPIConfigurationTrafficPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.gmao.spi.accidentability.Accident;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * In the SPI window of a started client, with editing on, a new segment, customer,
 * rate or accident is added from the window menu and saved with its editor's update button; the
 * SPI management server (the stand-in) then lists it.
 */
public class SPIRecordsTest
{
	private static Window window;

	// for each class with a reload on the stack of a repaint: whether every such repaint was on the event thread
	private static final Map<String, Boolean> repaintedInReload = new ConcurrentHashMap<>();

	@BeforeAll
	public static void start() throws Exception
	{
		login();
		edt(() -> RepaintManager.setCurrentManager(new RepaintManager()
		{
			@Override
			public void addDirtyRegion(JComponent component, int x, int y, int w, int h)
			{
				for (StackTraceElement frame : Thread.currentThread().getStackTrace())
				{
					if (frame.getMethodName().contains("reload")) repaintedInReload.merge(frame.getClassName(), EventQueue.isDispatchThread(), Boolean::logicalAnd);
				}
				super.addDirtyRegion(component, x, y, w, h);
			}
		}));
		EventQueue.invokeAndWait(GuiManager::newWindowSPI);
		window = opened(WindowSPI.class);
		// editing reaches the panels once they are built
		selectTab(window, "Traffic");
		edt(button("Edit")::doClick);
	}

	@ParameterizedTest
	@CsvSource({"Traffic, , segment", "Payments, Customers, customer", "Payments, Rates, rate", "Accidentability, , accident"})
	public void addsAndSavesARecord(String tab, String subtab, String kind) throws Exception
	{
		selectTab(window, tab);
		if (subtab != null) selectTab(window, subtab);
		edt(button(Shared.getMessage("Add " + kind))::doClick);
		AbstractButton update = button(Shared.getMessage("Update " + kind));
		// the update ends with a dialog, closed here
		press(update);
		Callable<Object[]> list = "segment".equals(kind) ? () -> InvokesSPI.listSegments().get()
				: "customer".equals(kind) ? () -> InvokesSPI.listCustomers().get()
				: "rate".equals(kind) ? () -> InvokesSPI.listRates().get() : () -> InvokesSPI.listAccidents().get();
		int saved = 0;
		for (int i = 0; i < 100 && (saved = length(list)) == 0; i++)
		{
			for (Window open : Window.getWindows())
			{
				if (open instanceof FlatDialog && open.isVisible()) EventQueue.invokeLater(open::dispose);
			}
			Thread.sleep(100);
		}
		assertEquals(1, saved);
	}

	/** The segments, customers and accidents are listed off the event thread as the window opens, and shown on it. */
	@Test
	public void fillsTheTablesOnTheEventThread() throws Exception
	{
		for (Class<?> panel : Arrays.asList(SPIConfigurationTrafficPanel.class, SPIConfigurationPaymentsCustomersPanel.class, SPIConfigurationAccidentabilityPanel.class))
		{
			waitFor(() -> repaintedInReload.containsKey(panel.getName()));
			assertTrue(repaintedInReload.get(panel.getName()), panel.getSimpleName());
		}
	}

	/** A new segment or rate, without dates, shown after one with dates, shows none of them. */
	@ParameterizedTest
	@CsvSource({"Traffic, , segment", "Payments, Rates, rate"})
	public void showsNoDatesOfTheRecordBefore(String tab, String subtab, String kind) throws Exception
	{
		selectTab(window, tab);
		if (subtab != null) selectTab(window, subtab);
		edt(button(Shared.getMessage("Add " + kind))::doClick);
		List<FlatDatePicker> pickers = findAll(window, FlatDatePicker.class).stream().filter(Component::isShowing).collect(Collectors.toList());
		edt(() -> pickers.forEach(picker -> picker.setTimestamp(1893456000000L)));
		edt(button(Shared.getMessage("Add " + kind))::doClick);
		assertEquals(2, pickers.size());
		for (FlatDatePicker picker : pickers) assertEquals("", find(picker, JTextField.class, field -> true).getText());
	}

	/**
	 * A customer, rate or accident saved from its new row is removed at once, with
	 * no reload between, from the server too; the customer's NIF/CIF typed in its editor shows in
	 * the CIF column; the accident's two roads, of its location and of its condition, are saved
	 * each in its own field.
	 */
	@ParameterizedTest
	@CsvSource({"Payments, Customers, customer", "Payments, Rates, rate", "Accidentability, , accident"})
	public void removesARecordJustSaved(String tab, String subtab, String kind) throws Exception
	{
		selectTab(window, tab);
		if (subtab != null) selectTab(window, subtab);
		Callable<Object[]> list = "customer".equals(kind) ? () -> InvokesSPI.listCustomers().get()
				: "rate".equals(kind) ? () -> InvokesSPI.listRates().get() : () -> InvokesSPI.listAccidents().get();
		int before = length(list);
		edt(button(Shared.getMessage("Add " + kind))::doClick);
		if ("customer".equals(kind))
		{
			FlatTableInput editor = await(window, FlatTableInput.class, input -> input.isShowing() && input.getComponentsNames().contains(Shared.getMessage("NIF/CIF")));
			edt(() -> ((JTextField) editor.getComponentValue(Shared.getMessage("NIF/CIF"))).setText("B12345678"));
		}
		if ("accident".equals(kind))
		{
			FlatTableInput editor = await(window, FlatTableInput.class, input -> input.isShowing() && input.getComponentsNames().contains(Shared.getMessage("Road side")));
			// the fields beside the two labels "Road", in their order: location, then condition
			List<Component> cells = Arrays.asList(editor.getComponents());
			List<JTextField> roads = cells.stream().filter(cell -> cell instanceof FlatLabel && Shared.getMessage("Road").equals(((FlatLabel) cell).getText().trim()))
					.map(label -> (JTextField) cells.get(cells.indexOf(label) + 1)).collect(Collectors.toList());
			edt(() -> roads.get(0).setText("N-232"));
			edt(() -> roads.get(1).setText("Wet"));
			// the titles of its parts stay as the accident is shown
			assertTrue(cells.stream().anyMatch(cell -> cell instanceof FlatLabel && Shared.getMessage("Accident condition").equals(((FlatLabel) cell).getText())));
		}
		press(button(Shared.getMessage("Update " + kind)));
		closingDialogs(() -> waitFor(() -> length(list) == before + 1));
		assertEquals(before + 1, length(list));
		if ("customer".equals(kind)) await(window, JTable.class, table -> rowOf(table, "B12345678") >= 0);
		if ("accident".equals(kind)) assertTrue(Arrays.stream(list.call()).map(Accident.class::cast).anyMatch(accident -> "N-232".equals(accident.location.road) && "Wet".equals(accident.condition.road)));

		press(button(Shared.getMessage("Remove " + kind)));
		closingDialogs(() -> waitFor(() -> length(list) == before));
		assertEquals(before, length(list));
	}

	// an empty list does not come back typed
	private static int length(Callable<Object[]> list)
	{
		try
		{
			return list.call().length;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/** The shown and enabled button with the text, waited for. */
	private static AbstractButton button(String text) throws InterruptedException
	{
		return await(window, AbstractButton.class, button -> shows(button, text) && button.isShowing() && button.isEnabled());
	}
}
