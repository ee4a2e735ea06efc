package art.client;

import art.client.configuration.Configuration;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.StandIn;
import standin.StandInData;
import standin.StandInImplementation;

/**
 * For the job tests: the stand-in on the port of the client's configuration (read as
 * Client.initialize reads it), then the client started with --autologin, as ClientStartTest does;
 * and the few moves of a user: click a button by its text, answer the dialogs it opens.
 */
public class StartedClient
{
	/** More devices than the data file's may be served, for jobs its sample has none for. */
	public static StandInImplementation start(Device... more) throws Exception
	{
		Configuration configuration = new File("art.client.json").exists()
				? Serialization.deserialize(Configuration.class, new File("art.client.json"))
				: Serialization.deserialize(Configuration.class, Resources.getResourceStream("data/art.client.json"));
		StandInData data = StandIn.read(new File("stubs/data/standin.json"));
		data.devices = Stream.concat(Arrays.stream(data.devices), Arrays.stream(more)).toArray(Device[]::new);
		StandInImplementation standIn = StandIn.start(data, "localhost", configuration.lserver.get(0).port);
		Client.main(new String[] {"--autologin", "--user", "admin", "--password", "admin"});
		waitFor(() -> Shared.model.modelDevices.getDevice("RTZ-001") != null && Shared.model.currentSession != null);
		return standIn;
	}

	public interface Condition
	{
		boolean holds() throws Exception;
	}

	/** Polls up to ten seconds. */
	public static boolean waitFor(Condition condition) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			try
			{
				if (condition.holds())
					return true;
			}
			catch (Exception e)
			{
			}
			Thread.sleep(100);
		}
		return false;
	}

	/** The last showing window of that class, waited for. */
	public static <T extends Window> T window(Class<T> type) throws InterruptedException
	{
		List<T> found = new ArrayList<>();
		waitFor(() ->
		{
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing())
					found.add(type.cast(window));
			return !found.isEmpty();
		});
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** The components of that class under the container (and in its menus), in order. */
	public static <T> List<T> find(Container container, Class<T> type)
	{
		List<T> list = new ArrayList<>();
		for (Component component : (container instanceof JMenu) ? ((JMenu) container).getMenuComponents() : container.getComponents())
		{
			if (type.isInstance(component))
				list.add(type.cast(component));
			if (component instanceof Container)
				list.addAll(find((Container) component, type));
		}
		return list;
	}

	/** Clicks (later, on the event thread) the button with that text or its translation. */
	public static void click(Container container, String text) throws InterruptedException
	{
		String wanted = text.replace("&", "");
		String translated = Shared.getMessage(text).replace("&", "");
		AbstractButton[] button = new AbstractButton[1];
		waitFor(() ->
		{
			for (AbstractButton candidate : find(container, AbstractButton.class))
				if (candidate.isEnabled() && candidate.getText() != null
						&& (candidate.getText().replace("&", "").equals(wanted) || candidate.getText().replace("&", "").equals(translated)))
					button[0] = candidate;
			return button[0] != null;
		});
		if (button[0] == null)
			throw new AssertionError("no button " + text);
		SwingUtilities.invokeLater(button[0]::doClick);
	}

	/**
	 * Answers the next dialogs, one value each: an input dialog gets the value, a file chooser the
	 * file, a question its first button (yes, accept).
	 */
	public static Thread answer(Object... values)
	{
		Thread thread = new Thread(() ->
		{
			try
			{
				for (Object value : values)
				{
					JDialog[] dialog = new JDialog[1];
					waitFor(() ->
					{
						for (Window window : Window.getWindows())
							if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal())
								dialog[0] = (JDialog) window;
						return dialog[0] != null;
					});
					if (dialog[0] == null)
						return;
					SwingUtilities.invokeAndWait(() ->
					{
						List<JOptionPane> lpane = find(dialog[0].getContentPane(), JOptionPane.class);
						List<JFileChooser> lchooser = find(dialog[0].getContentPane(), JFileChooser.class);
						if (!lchooser.isEmpty())
						{
							lchooser.get(0).setSelectedFile(new File(String.valueOf(value)));
							lchooser.get(0).approveSelection();
						}
						else if (!lpane.isEmpty())
						{
							lpane.get(0).setInputValue(value);
							lpane.get(0).setValue(JOptionPane.OK_OPTION);
						}
						else
						{
							if (dialog[0] instanceof FlatDialog && value != null)
								find(dialog[0].getContentPane(), JTextField.class).forEach(field -> field.setText(String.valueOf(value)));
							find(dialog[0].getContentPane(), FlatButton.class).get(0).doClick();
						}
					});
					waitFor(() -> !dialog[0].isShowing());
				}
			}
			catch (Exception e)
			{
			}
		});
		thread.setDaemon(true);
		thread.start();
		return thread;
	}
}
