package art.client.GUI.components.alarms.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Footer of the alarms panel: the row count of the table shown and the toggle that shows the
 * filter editor instead of the tables.
 */
public class AlarmsPanelFooter extends ArticFlatPanel {

	/**
	 * Text is set by timer(), on every tick and whenever the table changes.
	 */
	private final FlatLabel labelRows = new FlatLabel("");
	private final FlatToggleButton buttonFilter;
	/**
	 * Empty until a table is set, and then the count reads 0.
	 */
	private Optional<FlatTableVerticalFilter> currentTable = Optional.empty();
	/**
	 * A no-op until setPanelFilterEvent is called, so the toggle can be pressed before any
	 * listener is set.
	 */
	private Consumer<Boolean> panelFilterEvent = value -> {
	};

	public AlarmsPanelFooter() {
		buttonFilter = new FlatToggleButton(Shared.getMessage("Filter"));
		buttonFilter.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/filter.png"));
		buttonFilter.setPreferredSize(new Dimension(150, 0));
		buttonFilter.addActionListener(evt -> panelFilterEvent.accept(buttonFilter.isSelected()));

		this.setLayout(new BorderLayout());
		this.add(labelRows, BorderLayout.CENTER);
		this.add(buttonFilter, BorderLayout.EAST);
	}

	public void setCurrentTable(Optional<FlatTableVerticalFilter> table) {
		this.currentTable = table;
		// The count is refreshed at once instead of waiting for the next tick.
		timer();
	}

	// receives true when the editor must be shown, false for the tables
	public void setPanelFilterEvent(Consumer<Boolean> panelFilterEvent) {
		this.panelFilterEvent = panelFilterEvent;
	}

	@Override
	public void timer() {
		// Counts the rows the table holds, e.g. " Alarms: 12". With no table it shows 0.
		labelRows.setText(" " + Shared.getMessage("Alarms") + ": " + currentTable.map(table -> table.getData().length).orElse(0));
	}
}
