package art.client.GUI.components.debugger;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Debugging view: memory, threads, devices of the model and the windows registered, refreshed
 * every second.
 */
public class WindowDebugger extends ArticWindow {

	private final JTextArea textArea = new JTextArea();

	public WindowDebugger() {
		super(Shared.configuration.getLocale());
		// The window's content is built once here and refreshed by timer() and reload().
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/bug.png"));
		setTitle(Shared.getMessage("Debugger"));

		FlatButton buttonGc = new FlatButton(Shared.getMessage("Free memory"));
		buttonGc.addActionListener(evt -> {
			// Only a request to the JVM. The figures below show whatever it freed.
			System.gc();
			showState();
		});
		addButtonMenu(buttonGc);

		textArea.setEditable(false);
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(textArea), BorderLayout.CENTER);
		setContent(panel);
		// Filled at once, without waiting for the first tick.
		reload();
	}

	@Override
	public void reload() {
		showState();
	}

	private void showState() {
		Runtime runtime = Runtime.getRuntime();
		StringBuilder text = new StringBuilder();
		// Used memory is total minus free, in whole MB by integer division: 256 MB total with 100
		// MB free shows 156.
		text.append(Shared.getMessage("Memory used")).append(": ").append((runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)).append(" MB / ")
				.append(runtime.maxMemory() / (1024 * 1024)).append(" MB\n");
		text.append(Shared.getMessage("Threads")).append(": ").append(Thread.activeCount()).append("\n");
		text.append(Shared.getMessage("Devices")).append(": ").append(Shared.model.modelDevices.getDevicesListRead().size()).append("\n\n");
		text.append(Shared.getMessage("Windows")).append(":\n");
		List<FlatWindow> lWindows;
		// The list is copied while holding its own lock and then read outside it, so the lock is
		// not held while the text is built.
		synchronized (GuiManager.getWindows()) {
			lWindows = new ArrayList<>(GuiManager.getWindows());
		}
		for (FlatWindow window : lWindows) {
			text.append("  ").append(window.getClass().getName()).append("  ").append(window.getTitle()).append("\n");
		}
		textArea.setText(text.toString());
	}

	@Override
	public void timer() {
		super.timer();
		// Nothing is recomputed while the window is hidden.
		if (isShowing()) {
			showState();
		}
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
