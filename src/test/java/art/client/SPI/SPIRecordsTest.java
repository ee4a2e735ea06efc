package art.client.SPI;

import art.client.StartedClient;
import art.client.GUI.components.window.GuiManager;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * Jobs 65–68: in the SPI window of a started client, with editing on, a new segment, customer,
 * rate or accident is added from the window menu and saved with its editor's update button; the
 * SPI management server (the stand-in) then lists it.
 */
public class SPIRecordsTest
{
	private static Window window;

	@BeforeAll
	public static void start() throws Exception
	{
		StartedClient.start();
		EventQueue.invokeAndWait(GuiManager::newWindowSPI);
		for (Window open : Window.getWindows())
		{
			if (open instanceof WindowSPI) window = open;
		}
		// editing reaches the panels once they are built
		select("Traffic");
		click(button("Edit"));
	}

	@ParameterizedTest
	@CsvSource({"Traffic, , segment", "Payments, Customers, customer", "Payments, Rates, rate", "Accidentability, , accident"})
	public void addsAndSavesARecord(String tab, String subtab, String kind) throws Exception
	{
		select(tab);
		if (subtab != null) select(subtab);
		click(button(Shared.getMessage("Add " + kind)));
		AbstractButton update = button(Shared.getMessage("Update " + kind));
		// the update ends with a dialog, closed here
		EventQueue.invokeLater(update::doClick);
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

	private static void select(String title) throws Exception
	{
		JTabbedPane pane = null;
		for (int i = 0; i < 100 && (pane = pane(window, Shared.getMessage(title))) == null; i++)
		{
			Thread.sleep(100);
		}
		assertNotNull(pane, title);
		JTabbedPane tabs = pane;
		EventQueue.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(Shared.getMessage(title))));
	}

	private static JTabbedPane pane(Component component, String title)
	{
		if (component instanceof JTabbedPane && ((JTabbedPane) component).indexOfTab(title) >= 0) return (JTabbedPane) component;
		if (component instanceof Container)
		{
			for (Component child : ((Container) component).getComponents())
			{
				JTabbedPane found = pane(child, title);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The shown and enabled button with the text, waiting up to ten seconds for it. */
	private static AbstractButton button(String text) throws InterruptedException
	{
		AbstractButton button = null;
		for (int i = 0; i < 100 && (button = find(window, text)) == null; i++)
		{
			Thread.sleep(100);
		}
		assertNotNull(button, text);
		return button;
	}

	private static AbstractButton find(Component component, String text)
	{
		if (component instanceof AbstractButton && ((AbstractButton) component).getText() != null && ((AbstractButton) component).getText().replace("&", "").equals(text.replace("&", ""))
				&& component.isShowing() && component.isEnabled()) return (AbstractButton) component;
		if (component instanceof Container)
		{
			for (Component child : ((Container) component).getComponents())
			{
				AbstractButton found = find(child, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void click(AbstractButton button) throws Exception
	{
		EventQueue.invokeAndWait(button::doClick);
	}
}
