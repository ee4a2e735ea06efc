package art.client;

import art.client.GUI.components.MainMenu;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import standin.StandIn;
import standin.StandInData;
import standin.StandInImplementation;

import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The client of one test class, started as the README starts it: the stand-in on the port of the
 * client's configuration (property "standin.port", else the bundled 18000), then Client.main.
 */
public class ClientUnderTest {

	public static StandInData data() throws Exception {
		return StandIn.read(new File("stubs/data/standin.json"));
	}

	public static StandInImplementation standIn(StandInData data) {
		return StandIn.start(data, "localhost", Integer.getInteger("standin.port", 18000));
	}

	public static StandInImplementation start(String... args) throws Exception {
		StandInImplementation standIn = standIn(data());
		Client.main(args);
		return standIn;
	}

	public static StandInImplementation login() throws Exception {
		return login(data());
	}

	/** Logs in with auto-login against a stand-in of this data, and waits for the map. */
	public static StandInImplementation login(StandInData data) throws Exception {
		StandInImplementation standIn = standIn(data);
		Client.main(new String[] {"--autologin", "--user", "admin", "--password", "admin"});
		waitFor(() -> window(art.client.GUI.components.window.map.MapWindow.class) != null);
		return standIn;
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Polls for at most ten seconds; a condition that throws does not hold yet. */
	public static void waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			try {
				if (condition.holds()) return;
			} catch (Exception | AssertionError e) {
			}
			Thread.sleep(100);
		}
		throw new AssertionError("waited ten seconds");
	}

	/** The showing window of this type. */
	public static <T extends Window> T window(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) return type.cast(window);
		}
		return null;
	}

	/** The first component of this type under the container that passes the test. */
	public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
		for (Component component : (container instanceof JMenu) ? ((JMenu) container).getMenuComponents() : container.getComponents()) {
			if (type.isInstance(component) && test.test(type.cast(component))) return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The button with this text (buttons show it without the "&" of the mnemonic). */
	public static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class, button -> button.getText() != null && text.replace("&", "").equals(button.getText().replace("&", "")));
	}

	/**
	 * Clicks (later, on the event thread, as a dialog it opens may wait there) the item of the
	 * window's main menu, built for the session's grants, with this text.
	 */
	public static void menu(FlatWindow window, String text) throws Exception {
		AbstractButton[] item = new AbstractButton[1];
		EventQueue.invokeAndWait(() -> {
			MainMenu menu = (MainMenu) window.getMenuWindow();
			menu.grants();
			item[0] = button(menu, art.client.models.Shared.getMessage(text));
		});
		assertNotNull(item[0], text);
		EventQueue.invokeLater(item[0]::doClick);
	}

	/** The item with this text of the popup menu showing now (in its submenus too). */
	public static AbstractButton popupItem(String text) {
		for (Window window : Window.getWindows()) {
			javax.swing.JPopupMenu popup = find(window, javax.swing.JPopupMenu.class, menu -> menu.isShowing());
			AbstractButton item = (popup == null) ? null : button(popup, art.client.models.Shared.getMessage(text));
			if (item != null) return item;
		}
		return null;
	}

	/** Answers the dialog showing now: the text, if given, then its button with this text. */
	public static void answer(String text, String button) throws Exception {
		waitFor(() -> window(FlatDialog.class) != null);
		FlatDialog dialog = window(FlatDialog.class);
		edt(() -> {
			if (text != null) find(dialog, JTextField.class, field -> true).setText(text);
			button(dialog, FlatGUI.configuration.getMessage(button)).doClick();
		});
		waitFor(() -> !dialog.isShowing());
	}

	/** Selects, in the first table under the container that shows this text, the row that shows it. */
	public static void selectRow(Container container, String text) throws Exception {
		edt(() -> {
			JTable table = find(container, JTable.class, t -> rowOf(t, text) >= 0);
			assertNotNull(table, text);
			table.setRowSelectionInterval(rowOf(table, text), rowOf(table, text));
		});
	}

	private static int rowOf(JTable table, String text) {
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				if (text.equals(String.valueOf(table.getValueAt(row, column)))) return row;
			}
		}
		return -1;
	}

	/** Answers the option pane showing now with this text. */
	public static void answerOption(String text) throws Exception {
		waitFor(() -> window(javax.swing.JDialog.class) != null && find(window(javax.swing.JDialog.class), javax.swing.JOptionPane.class, pane -> true) != null);
		javax.swing.JDialog dialog = window(javax.swing.JDialog.class);
		edt(() -> {
			javax.swing.JOptionPane pane = find(dialog, javax.swing.JOptionPane.class, p -> true);
			pane.setInputValue(text);
			pane.setValue(javax.swing.JOptionPane.OK_OPTION);
		});
		waitFor(() -> !dialog.isShowing());
	}

	/** Clicks later on the event thread: the click may open a dialog that waits there. */
	public static void press(AbstractButton button) {
		assertNotNull(button);
		EventQueue.invokeLater(button::doClick);
	}

	public static void edt(Runnable runnable) throws Exception {
		EventQueue.invokeAndWait(runnable);
	}
}
