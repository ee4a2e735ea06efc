package art.client.GUI.components.window.configuration.language;

import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTextField;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.messages.ConfigurationMessages;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;

/**
 * Editor of one message: its key and its text in every language. Typing writes straight into the
 * language configuration, which the messages panel saves.
 */
public class PanelEditMessage extends FlatPanel {

	private final FlatLabel labelKey = new FlatLabel("");
	private final FlatPanel panelLanguages = new FlatPanel();
	/**
	 * Kept so that fields built by a later reload start in the current mode.
	 */
	private boolean editable = false;

	public PanelEditMessage() {
		setLayout(new BorderLayout());
		add(labelKey, BorderLayout.NORTH);
		add(panelLanguages, BorderLayout.CENTER);
	}

	// an empty key clears the editor
	public void reload(ConfigurationLanguage configurationLanguage, String key) {
		// The fields are rebuilt on each reload. Each field writes into the language entry it was
		// built for.
		panelLanguages.removeAll();
		labelKey.setText(key == null || key.isEmpty() ? "" : " " + Shared.getMessage("Key") + ": " + key);
		if (configurationLanguage != null && key != null && !key.isEmpty()) {
			// One row per language. With no languages, GridLayout takes zero rows and one column,
			// which it allows.
			panelLanguages.setLayout(new GridLayout(configurationLanguage.messages.size(), 1));
			for (Map.Entry<String, ConfigurationMessages> entry : configurationLanguage.messages.entrySet()) {
				FlatPanel panelLanguage = new FlatPanel();
				panelLanguage.setLayout(new BorderLayout());
				panelLanguage.add(new FlatLabel(" " + entry.getKey() + " "), BorderLayout.WEST);
				FlatTextField textField = new FlatTextField();
				String text = entry.getValue().messages.get(key);
				// A language without the key shows an empty field. The key is added to that
				// language only when a key is released in its field.
				textField.setText(text == null ? "" : text);
				textField.setEditable(editable);
				textField.addKeyListener(new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						// Each key release stores the whole field text under the key, replacing
						// the previous text.
						entry.getValue().messages.put(key, textField.getText());
					}
				});
				panelLanguage.add(textField, BorderLayout.CENTER);
				panelLanguages.add(panelLanguage);
			}
		}
		// Revalidated because the components were replaced, so the layout is computed again.
		revalidate();
		repaint();
	}

	public void edit(boolean value) {
		this.editable = value;
		for (java.awt.Component component : panelLanguages.getComponents()) {
			// Every child of panelLanguages is a FlatPanel built by reload, so the cast holds.
			for (java.awt.Component child : ((FlatPanel) component).getComponents()) {
				if (child instanceof FlatTextField) {
					((FlatTextField) child).setEditable(value);
				}
			}
		}
	}
}
