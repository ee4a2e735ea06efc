package art.client.GUI.components.window.help;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Shows the help document named by the "Help source" of the configuration: a file, a URL, or a
 * resource of the application.
 */
public class WindowHelp extends ArticWindow {

	private final JEditorPane editorPane = new JEditorPane();

	public WindowHelp() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/help.png"));
		setTitle(Shared.getMessage("Help"));

		editorPane.setEditable(false);
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(editorPane), BorderLayout.CENTER);
		setContent(panel);
		reload();
	}

	@Override
	public void reload() {
		String source = Shared.configuration.general.helpSource;
		try {
			// The order of checks matters: an existing file wins, then anything containing "://"
			// is taken as a URL, and anything else as an application resource.
			if (source == null || source.isEmpty()) {
				editorPane.setText(Shared.getMessage("No help available"));
			} else if (new File(source).exists()) {
				// setPage needs a URL, so the file path is converted first.
				editorPane.setPage(new File(source).toURI().toURL());
			} else if (source.contains("://")) {
				editorPane.setPage(source);
			} else {
				editorPane.setPage(Resources.getResourceURL(source));
			}
		} catch (Exception e) {
			// Any failure to load shows the source, so the setting can be checked.
			editorPane.setText(Shared.getMessage("Help cannot be loaded") + ": " + source);
		}
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
