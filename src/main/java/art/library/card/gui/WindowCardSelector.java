package art.library.card.gui;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.model.transactions.card.types.Card;
import art.library.model.transactions.card.types.CardGroup;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Cards of the local cards.json as a tree of groups; the card selected shows its text. A null
 * group (no file) gives an empty tree.
 */
public class WindowCardSelector extends ArticWindow {

	private final JTextArea textCard = new JTextArea();

	public WindowCardSelector(CardGroup cardGroup) {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/procedure.png"));
		setTitle(Shared.getMessage("Cards"));

		FlatButton buttonEdit = new FlatButton(Shared.getMessage("&Edit"));
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.addActionListener(evt -> GuiManager.newCardEditionWindow());
		addButtonMenu(buttonEdit);

		// The root node is the top group itself, labelled with its name.
		JTree tree = new JTree(getNode(cardGroup == null ? new CardGroup() : cardGroup));
		tree.addTreeSelectionListener(evt -> {
			// Group nodes carry a String and only card nodes carry a MyCard, so selecting a group
			// clears the text.
			Object object = ((DefaultMutableTreeNode) evt.getPath().getLastPathComponent()).getUserObject();
			textCard.setText(object instanceof MyCard ? ((MyCard) object).card.description : "");
		});
		textCard.setEditable(false);
		textCard.setLineWrap(true);
		textCard.setWrapStyleWord(true);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(textCard)), BorderLayout.CENTER);
		setContent(panel);
	}

	private static DefaultMutableTreeNode getNode(CardGroup group) {
		// A group without a name gets an empty label, so every node holds a String.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(group.name == null ? "" : group.name);
		// lgroup and lcard must not be null. Subgroups come before the cards of the same group,
		// each in list order, and nesting is followed to any depth.
		group.lgroup.forEach(child -> node.add(getNode(child)));
		// false: a card node allows no children.
		group.lcard.forEach(card -> node.add(new DefaultMutableTreeNode(new MyCard(card), false)));
		return node;
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}

	// shows the card by its name in the tree
	private static class MyCard {
		private final Card card;

		private MyCard(Card card) {
			this.card = card;
		}

		@Override
		public String toString() {
			return card.name;
		}
	}
}
