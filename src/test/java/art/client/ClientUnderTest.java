package art.client;

import art.client.GUI.components.MainMenu;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.configuration.Configuration;
import art.client.configuration.ConfigurationServer;
import art.client.controllers.ControllerServer;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.invokes.InvokesTransactions;
import art.client.models.Model;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatWindow;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;
import art.library.model.devices.tunnel.enviromental.co.CoCommands;
import art.library.model.devices.user.User;
import art.library.utils.resources.Resources;
import art.servers.configuration.ConfigurationListener;
import art.servers.controller.ControllerListener;
import art.servers.controller.ListenerImplementation;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import standin.StandIn;
import standin.StandInData;
import standin.StandInImplementation;

import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The client of one test class, started as the README starts it: the stand-in on the port of the
 * client's configuration (read as Client.initialize reads it), then Client.main; and the moves of
 * a user: find, click, answer the dialogs. Also the pieces of the tests that run a server of their
 * own on a free port, without a started client.
 */
public class ClientUnderTest {

	public static StandInData data() throws Exception {
		return StandIn.read(new File("stubs/data/standin.json"));
	}

	/** The stand-in on the port of the first server of ./art.client.json, else of the bundled one. */
	public static StandInImplementation standIn(StandInData data) throws Exception {
		Configuration configuration = new File("art.client.json").exists()
				? Serialization.deserialize(Configuration.class, new File("art.client.json"))
				: Serialization.deserialize(Configuration.class, Resources.getResourceStream("data/art.client.json"));
		return StandIn.start(data, "localhost", configuration.lserver.get(0).port);
	}

	public static StandInImplementation start(String... args) throws Exception {
		StandInImplementation standIn = standIn(data());
		Client.main(args);
		return standIn;
	}

	public static StandInImplementation login() throws Exception {
		return login(data());
	}

	/** Logs in with auto-login against a stand-in of this data, and waits for the map and the devices. */
	public static StandInImplementation login(StandInData data) throws Exception {
		StandInImplementation standIn = standIn(data);
		Client.main(new String[] {"--autologin", "--user", "admin", "--password", "admin"});
		waitFor(() -> window(MapWindow.class) != null && Shared.model.currentSession != null && Shared.model.modelDevices.getDevice("RTZ-001") != null);
		return standIn;
	}

	/** The users of the stand-in with these names. */
	public static User[] users(StandInImplementation standIn, String... names) {
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter("usernames", names);
		return (User[]) standIn.getUsers(parameters).getValue();
	}

	/** Stores the macro Tunnel/Reset CO, which resets the CO sensor CO-01. */
	public static void addResetCoMacro() throws Exception {
		DeviceMacro macro = new DeviceMacro();
		macro.folder = "Tunnel";
		macro.name = "Reset CO";
		CoCommands commands = new CoCommands();
		commands.deviceIdentifier = "CO-01";
		commands.reset = true;
		macro.lcommand.add(commands);
		InvokesTransactions.addMacro(macro);
	}

	/**
	 * Another client forces the plan that the traffic controller of the window runs, and the window
	 * takes in that report of the controller.
	 */
	public static void planForced(StandInImplementation standIn, DeviceWindow window) throws Exception {
		RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
		commands.online = new RTZ32_Commands_Online();
		commands.online.plan = new RTZ32_Commands_Plan();
		commands.online.plan.number = ((RTZ32_Controller) window.getDevice()).getDeviceStatus().rtz32.plan.number;
		InvokesColorsRTZ32.sendCommands(window.getDevice(), commands);
		taken(standIn, window);
	}

	/**
	 * Waits for the device window to hold its device's last report at the stand-in, and for the
	 * reload that the report posts to have run.
	 */
	public static void taken(StandInImplementation standIn, DeviceWindow window) throws Exception {
		long last = Arrays.stream((Device[]) standIn.getDevices(new InteropParameters()).getValue()).filter(device -> device.getIdentifier().equals(window.getDevice().getIdentifier())).findFirst().get().getLastTimestampUpdate();
		Field taken = DeviceWindow.class.getDeclaredField("lastUpdateTimestampDevice");
		taken.setAccessible(true);
		waitFor(() -> taken.getLong(window) >= last);
		edt(() -> {});
	}

	/** Without a started client: an English configuration and an empty model. */
	public static void bare() {
		Shared.configuration = new Configuration();
		Shared.configuration.general.language = "en_GB";
		Shared.model = new Model();
	}

	/** A server of the test's own on this local port, answering once this returns. */
	public static ControllerListener listen(ListenerImplementation server, int port) throws Exception {
		ConfigurationListener configuration = new ConfigurationListener();
		configuration.port = port;
		ControllerListener listener = new ControllerListener(configuration);
		listener.setListenerImplementation(server);
		waitFor(() -> {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return true;
			}
		});
		return listener;
	}

	/** Points the device at the server of the test's own on this local port. */
	public static void servedAt(Device device, int port) {
		device.getDeviceInformation().serverAddress = "127.0.0.1";
		device.getDeviceInformation().serverPort = port;
		device.getDeviceInformation().serverAddressExternal = "127.0.0.1";
		device.getDeviceInformation().serverPortExternal = port;
	}

	/** The transactions server of the stand-in, but for the adds, which it refuses. */
	public static class RefusingAdds extends ListenerImplementation {
		private final StandInImplementation standIn;

		public RefusingAdds(StandInImplementation standIn) {
			this.standIn = standIn;
		}

		@Override
		public InteropResponse get(InteropParameters parameters) throws SerializationException {
			return standIn.get(parameters);
		}

		@Override
		public InteropResponse set(InteropParameters parameters) throws SerializationException {
			return "addObject".equals(parameters.getParameterValue("operation")) ? new InteropResponse(Boolean.FALSE) : standIn.set(parameters);
		}
	}

	/**
	 * Runs the action while the client's transactions calls go to a server of the test's own that
	 * refuses each add and passes the rest to the stand-in.
	 */
	public static void refusingAdds(StandInImplementation standIn, Action action) throws Exception {
		int port = freePort();
		ControllerListener listener = listen(new RefusingAdds(standIn), port);
		ConfigurationServer configuration = new ConfigurationServer();
		configuration.address = "127.0.0.1";
		configuration.port = port;
		configuration.serverServiceName = "transactions";
		List<ControllerServer> lcontroller = Shared.model.lcontroller;
		int index = lcontroller.indexOf(Shared.model.getControllerByServerServiceName("transactions"));
		// set, as the pollers go through the list meanwhile; no polling of its own
		ControllerServer transactions = lcontroller.set(index, new ControllerServer(configuration) {
			@Override
			public void run() {
			}
		});
		try {
			action.run();
		} finally {
			lcontroller.set(index, transactions);
			listener.close();
		}
	}

	/** A local port that nothing listens on. */
	public static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	public interface Action {
		void run() throws Exception;
	}

	/** Polls for at most twenty seconds (an alarm or a device report may take two of their polls); a condition that throws does not hold yet. */
	public static void waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			try {
				if (condition.holds()) return;
			} catch (Exception | AssertionError e) {
			}
			Thread.sleep(100);
		}
		throw new AssertionError("waited twenty seconds");
	}

	/**
	 * Runs the action on a thread of its own and closes the message dialogs it shows on the way;
	 * without a display the message cannot be built, which only ends the action.
	 */
	public static void closingDialogs(Action action) throws InterruptedException {
		Thread thread = new Thread(() -> {
			try {
				action.run();
			} catch (Throwable e) {
			}
		});
		thread.start();
		while (thread.isAlive()) {
			for (Window window : Window.getWindows()) {
				if (window instanceof FlatDialog && window.isVisible()) window.dispose();
			}
			thread.join(100);
		}
	}

	/** The showing window of this type opened last. */
	public static <T extends Window> T window(Class<T> type) {
		return window(type, window -> true);
	}

	/** The showing window of this type opened last that passes the test (a flat window once its grants on showing have run). */
	public static <T extends Window> T window(Class<T> type, Predicate<T> test) {
		T found = null;
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing() && (!(window instanceof FlatWindow) || ((FlatWindow) window).isShown()) && test.test(type.cast(window))) found = type.cast(window);
		}
		return found;
	}

	/** The showing window of this type opened last, waited for. */
	public static <T extends Window> T opened(Class<T> type) throws InterruptedException {
		return opened(type, window -> true);
	}

	/** The showing window of this type opened last that passes the test, waited for. */
	public static <T extends Window> T opened(Class<T> type, Predicate<T> test) throws InterruptedException {
		waitFor(() -> window(type, test) != null);
		return window(type, test);
	}

	/** The components of this type under the container (and in its menus), in order. */
	public static <T extends Component> List<T> findAll(Container container, Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Component component : (container instanceof JMenu) ? ((JMenu) container).getMenuComponents() : container.getComponents()) {
			if (type.isInstance(component)) list.add(type.cast(component));
			if (component instanceof Container) list.addAll(findAll((Container) component, type));
		}
		return list;
	}

	/** The first component of this type under the container that passes the test. */
	public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
		return findAll(container, type).stream().filter(test).findFirst().orElse(null);
	}

	/** The first component of this type under the container that passes the test, waited for. */
	public static <T extends Component> T await(Container container, Class<T> type, Predicate<T> test) throws InterruptedException {
		Object[] found = new Object[1];
		waitFor(() -> (found[0] = find(container, type, test)) != null);
		return type.cast(found[0]);
	}

	/** Whether the button shows this text (buttons show it without the "&" of the mnemonic). */
	public static boolean shows(AbstractButton button, String text) {
		return button.getText() != null && text.replace("&", "").equals(button.getText().replace("&", ""));
	}

	/** The button with this text. */
	public static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class, button -> shows(button, text));
	}

	/** Clicks (later, on the event thread) the last enabled button with this text or its translation, waited for. */
	public static void click(Container container, String text) throws Exception {
		AbstractButton[] button = new AbstractButton[1];
		waitFor(() -> {
			for (AbstractButton candidate : findAll(container, AbstractButton.class)) {
				if (candidate.isEnabled() && (shows(candidate, text) || shows(candidate, Shared.getMessage(text)))) button[0] = candidate;
			}
			return button[0] != null;
		});
		press(button[0]);
	}

	/** Selects the tab with this title, translated, in the tabbed pane under the container that has it, waited for. */
	public static void selectTab(Container container, String title) throws Exception {
		String translated = Shared.getMessage(title);
		JTabbedPane tabs = await(container, JTabbedPane.class, pane -> pane.indexOfTab(translated) >= 0);
		edt(() -> tabs.setSelectedIndex(tabs.indexOfTab(translated)));
	}

	/**
	 * Clicks (later, on the event thread, as a dialog it opens may wait there) the item of the
	 * window's main menu, built for the session's grants, with this text.
	 */
	public static void menu(FlatWindow window, String text) throws Exception {
		AbstractButton[] item = new AbstractButton[1];
		edt(() -> {
			MainMenu menu = (MainMenu) window.getMenuWindow();
			menu.grants();
			item[0] = button(menu, Shared.getMessage(text));
		});
		assertNotNull(item[0], text);
		press(item[0]);
	}

	/** The item with this text of the popup menu showing now (in its submenus too). */
	public static AbstractButton popupItem(String text) {
		for (Window window : Window.getWindows()) {
			JPopupMenu popup = find(window, JPopupMenu.class, menu -> menu.isShowing());
			AbstractButton item = (popup == null) ? null : button(popup, Shared.getMessage(text));
			if (item != null) return item;
		}
		return null;
	}

	/** Answers the dialog showing now: the text, if given, then its button with this text. */
	public static void answer(String text, String button) throws Exception {
		FlatDialog dialog = opened(FlatDialog.class);
		edt(() -> {
			if (text != null) find(dialog, JTextField.class, field -> true).setText(text);
			button(dialog, FlatGUI.configuration.getMessage(button)).doClick();
		});
		waitFor(() -> !dialog.isShowing());
	}

	/** Answers the option pane showing now with this text (a toast may show above it). */
	public static void answerOption(String text) throws Exception {
		reply(opened(JDialog.class, dialog -> find(dialog, JOptionPane.class, pane -> true) != null), text);
	}

	/**
	 * Answers the next modal dialogs from a thread of its own, one value each: a file chooser gets
	 * the file, an option pane the value, another dialog the value in its text fields and then its
	 * first button (yes, accept). It stops when no dialog comes within twenty seconds.
	 */
	public static void answerNext(Object... values) {
		Thread thread = new Thread(() -> {
			try {
				for (Object value : values) {
					reply(opened(JDialog.class, JDialog::isModal), value);
				}
			} catch (Exception | AssertionError e) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private static void reply(JDialog dialog, Object value) throws Exception {
		edt(() -> {
			JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class, c -> true);
			JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class, p -> true);
			if (chooser != null) {
				chooser.setSelectedFile(new File(String.valueOf(value)));
				chooser.approveSelection();
			} else if (pane != null) {
				pane.setInputValue(value);
				pane.setValue(JOptionPane.OK_OPTION);
			} else {
				if (dialog instanceof FlatDialog && value != null) findAll(dialog.getContentPane(), JTextField.class).forEach(field -> field.setText(String.valueOf(value)));
				findAll(dialog.getContentPane(), FlatButton.class).get(0).doClick();
			}
		});
		waitFor(() -> !dialog.isShowing());
	}

	/** Selects, in the first table under the container that shows this text, the row that shows it, waited for. */
	public static void selectRow(Container container, String text) throws Exception {
		JTable table = await(container, JTable.class, t -> rowOf(t, text) >= 0);
		edt(() -> table.setRowSelectionInterval(rowOf(table, text), rowOf(table, text)));
	}

	/** The first row of the table that shows this text in a cell, or -1. */
	public static int rowOf(JTable table, String text) {
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				if (text.equals(String.valueOf(table.getValueAt(row, column)))) return row;
			}
		}
		return -1;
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
