package art.client.GUI.components.window.translation;

import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.messages.ConfigurationMessages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Translation mode: one window collects the messages that have no translation in the current
 * language as they are asked for; each is translated and saved to the server's language file.
 */
public class WindowTranslationComponent extends FlatWindow {

	/**
	 * Created on the first key and kept for the rest of the run.
	 */
	private static WindowTranslationComponent instance = null;

	/**
	 * Every key ever offered, in arrival order. A key stays here after it is saved and leaves the
	 * list, so it is never offered twice.
	 */
	private final Set<String> lKeys = new LinkedHashSet<>();
	private final DefaultListModel<String> listModel = new DefaultListModel<>();
	private final JList<String> listKeys = new JList<>(listModel);
	private final JTextField textTranslation = new JTextField();

	private WindowTranslationComponent() {
		setTitle("Translation");

		FlatButton buttonSave = new FlatButton("Save translation");
		buttonSave.addActionListener(evt -> save());
		textTranslation.addActionListener(evt -> save());

		FlatPanel panelTranslation = new FlatPanel();
		panelTranslation.setLayout(new BorderLayout());
		panelTranslation.add(new FlatLabel(" " + Shared.configuration.general.language + " "), BorderLayout.WEST);
		panelTranslation.add(textTranslation, BorderLayout.CENTER);
		panelTranslation.add(buttonSave, BorderLayout.EAST);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(listKeys), BorderLayout.CENTER);
		panel.add(panelTranslation, BorderLayout.SOUTH);
		panel.setPreferredSize(new Dimension(500, 400));
		setContent(panel);
		pack();
	}

	/**
	 * Adds the key to the window, which is created and shown on the first call.
	 */
	public static synchronized void startWindowTranslationComponentSingleton(String identifier) {
		if (instance == null) {
			instance = new WindowTranslationComponent();
		}
		WindowTranslationComponent window = instance;
		if (window.lKeys.add(identifier)) {
			// The list model and the window are Swing state, so they change on the event thread
			// whatever thread calls this method.
			EventQueue.invokeLater(() -> {
				window.listModel.addElement(identifier);
				window.setVisible(true);
			});
		}
	}

	// the language file is read again so that other edits are not lost
	private void save() {
		String key = listKeys.getSelectedValue();
		// With no selected key, or with blank text, nothing happens. The stored text is trimmed.
		if (key == null || textTranslation.getText().trim().isEmpty()) {
			return;
		}
		try {
			ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
			ConfigurationLanguage configurationLanguage = controller.getConfigurationLanguage(0L);
			ConfigurationMessages messages = configurationLanguage.messages.get(Shared.configuration.general.language);
			messages.messages.put(key, textTranslation.getText().trim());
			controller.setConfigurationLanguage(configurationLanguage);
			// Reached only after the server took the file, so the client's messages and the list
			// change only then. On failure the key stays listed for another try.
			Shared.configuration.lmessage = configurationLanguage.messages;
			listModel.removeElement(key);
			textTranslation.setText("");
		} catch (Exception e) {
			FlatToast.showToast(this, "Translation not saved: " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}
}
