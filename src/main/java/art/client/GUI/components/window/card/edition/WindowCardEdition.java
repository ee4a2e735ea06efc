package art.client.GUI.components.window.card.edition;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.interop.serialization.Serialization;
import art.library.model.transactions.card.types.CardGroup;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Editor of the local cards.json: the card groups as text. "Save" checks that the text is a card
 * group before it writes the file.
 */
public class WindowCardEdition extends ArticWindow {

	/**
	 * A relative path, so cards.json is read and written in the client's working directory.
	 */
	private static final File FILE = new File("cards.json");

	private final JTextArea textCards = new JTextArea();

	public WindowCardEdition() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		setTitle(Shared.getMessage("Cards edition"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		FlatButton buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSave.addActionListener(evt -> save());
		addButtonMenu(buttonReload, buttonSave);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(textCards), BorderLayout.CENTER);
		setContent(panel);
		reload();
	}

	@Override
	public void reload() {
		try {
			// A missing file shows an empty card group instead of an error, and the first save
			// creates the file.
			CardGroup cardGroup = FILE.exists() ? Serialization.deserialize(CardGroup.class, FILE) : new CardGroup();
			textCards.setText(Serialization.toPrettyString(cardGroup));
		} catch (Exception e) {
			// On a read error, the text area keeps its previous text.
			FlatToast.showToast(this, Shared.getMessage("cards.json cannot be read") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	private void save() {
		try {
			// The text is parsed before writing, so text that is not a card group leaves the file
			// unchanged. The file receives the serialized parsed group, not the typed text.
			CardGroup cardGroup = Serialization.deserialize(CardGroup.class, new ByteArrayInputStream(textCards.getText().getBytes(StandardCharsets.UTF_8)));
			Serialization.serialize(cardGroup, FILE);
			FlatToast.showToast(this, Shared.getMessage("Cards saved"), FlatToast.INFORMATION_TOAST);
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("The cards are not valid") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
		// Only the text area follows edit mode.
		textCards.setEditable(editable);
	}
}
