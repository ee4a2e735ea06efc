/*
 * Holds components as cards keyed by integer, and optionally by name, and shows one card at a time
 * in its center. Named cards get integer keys counted down from Integer.MAX_VALUE, with
 * mapStringCards linking each name to its key in mapCards. showCard swaps the panel's content for
 * the chosen card; removing a card clears the display only when that card is the one shown.
 */
package art.client.GUI.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javafx.util.Pair;

public class ArticCardPanel extends ArticFlatPanel {

	private final HashMap<Integer, Component> mapCards = new HashMap<Integer, Component>();
	private final HashMap<String, Integer> mapStringCards = new HashMap<String, Integer>();

	public ArticCardPanel() {
	}

	public ArticCardPanel(Pair<Integer, Component>[] values) {
		addCards(values);
	}

	public ArticCardPanel(List<Pair<Integer, Component>> values) {
		addCards(values);
	}

	public void removeCards() {
		mapStringCards.clear();
		mapCards.clear();
		removeAll();
	}

	public void removeCard(int number) {
		for (Integer value : mapCards.keySet()) {
			if (value == number) {
				for (String val : mapStringCards.keySet()) {
					if (mapStringCards.get(val) == value) {
						mapStringCards.remove(val);
						break;
					}
				}
				Component c = mapCards.get(value);
				// The panel content is cleared only when the removed card is the one currently
				// shown as the first child.
				if (getComponents().length > 0 && getComponent(0) == c) {
					removeAll();
				}
				revalidate();
				mapCards.remove(value);
				break;
			}
		}
	}

	public void removeCard(String name) {
		if (mapStringCards.containsKey(name)) {
			removeCard(mapStringCards.get(name));
		}
	}

	public void addCard(String name, Component com) {
		Objects.requireNonNull(name);
		Objects.requireNonNull(com);
		// Keys are allocated from the top down. For example, if MAX_VALUE and MAX_VALUE-1 are
		// taken, the new card gets MAX_VALUE-2.
		int number = Integer.MAX_VALUE;
		while (existsNumber(number)) {
			number--;
		}
		Integer n = new Integer(number);
		// Re-adding an existing name drops the old card's entry, so that name now points only to
		// the new component.
		if (mapStringCards.containsKey(name)) {
			mapCards.remove(mapStringCards.get(name));
		}
		mapStringCards.put(name, n);
		mapCards.put(n, com);
	}

	public void addStringCards(Pair<String, Component>[] values) {
		Stream.of(values).forEach(val -> {
			addCard(val.getKey(), val.getValue());
		});
	}

	public void addStringCards(List<Pair<String, Component>> values) {
		values.forEach(val -> {
			addCard(val.getKey(), val.getValue());
		});
	}

	public void addCard(int number, Component com) {
		Objects.requireNonNull(com);
		// This overwrites any card with the same number, including one allocated to a name; the
		// name then points to the new component.
		mapCards.put(number, com);
	}

	public void addCards(Pair<Integer, Component>[] values) {
		Stream.of(values).forEach(val -> {
			addCard(val.getKey(), val.getValue());
		});
	}

	public void addCards(List<Pair<Integer, Component>> values) {
		values.forEach(val -> {
			addCard(val.getKey(), val.getValue());
		});
	}

	public void showCard(String name) {
		Integer k = mapStringCards.get(name);
		if (k != null) {
			showCard(k.intValue());
		}
	}

	public void showCard(int number) {
		for (Integer value : mapCards.keySet()) {
			if (value == number) {
				Component c = mapCards.get(value);
				// All current children are replaced by the chosen card at CENTER; an unknown
				// number leaves the panel unchanged.
				removeAll();
				add(c, BorderLayout.CENTER);
				revalidate();
				repaint();
			}
		}
	}

	private boolean existsNumber(int number) {
		for (Integer value : mapCards.keySet()) {
			if (value == number) {
				return true;
			}
		}
		return false;
	}
}
