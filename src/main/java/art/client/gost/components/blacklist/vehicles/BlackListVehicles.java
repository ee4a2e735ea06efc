/*
 * Assembles the blacklisted-vehicles screen: a filter panel on the left and, on the right, a split
 * between a summary table with its pagination bar and an edition panel for the selected vehicle.
 * The filter component sends its queries to the pagination component, the pagination component is
 * bound to the table, and the table feeds the edition panel. Selection lifecycle calls are
 * forwarded to those three children, and a select always runs a full deselect first.
 */
package art.client.gost.components.blacklist.vehicles;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.interfaces.IGostPanel;
import art.library.gui.flat.FlatSplitPane;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class BlackListVehicles extends ArticFlatPanel implements IGostPanel {

	/**
	 * Summary table of vehicles; it receives pages from the pagination component and pushes the
	 * chosen row to the edition panel.
	 */
	private BlackListVehiclesSummaryTable table;
	private BlackListVehiclesPaginationComponent paginationComponent;
	private BlackListVehiclesPanelEdition panelEdition;

	/**
	 * Constructor.
	 */
	public BlackListVehicles() {
		// Initialize
		initialise();
		reload();
	}

	/**
	 * Initializes the component.
	 */
	private void initialise() {
		// Table
		this.table = new BlackListVehiclesSummaryTable();

		// Pagination
		this.paginationComponent = new BlackListVehiclesPaginationComponent();
		// Binding the table here is what lets pages loaded by the pagination component appear in
		// this table.
		this.paginationComponent.setTable(table);

		// Panel main
		FlatSplitPane panel_main = new FlatSplitPane();

		// Filter component
		ArticFlatPanel filterComponent = new BlackListVehiclesFilterComponent(paginationComponent);

		// Splitpane Table
		FlatSplitPane splitPane_Table = new FlatSplitPane();

		// Panel Table
		ArticFlatPanel panel_table = new ArticFlatPanel();
		panel_table.setCenterComponent(table.withBottomBorder());
		panel_table.setSouthComponent(paginationComponent.withTopBorder());

		// Panel Edicion
		ArticFlatPanel panel_editing = new ArticFlatPanel();
		panelEdition = new BlackListVehiclesPanelEdition();
		// The table holds the edition panel so that selecting a row can show that vehicle in it.
		table.setPanelEdition(panelEdition);
		panel_editing.setCenterComponent(panelEdition.getPanelWithTitle(Gost.getMessage("Selected vehicle")));
		// The 300-pixel width only applies until the first resize; after that the listener below
		// sets the width.
		panel_editing.setPreferredSize(new Dimension(300, 0));

		// Bottom filters
		panel_table.setMinimumSize(new Dimension(0, 0));
		panel_editing.setMinimumSize(new Dimension(0, 0));
		splitPane_Table.setOneTouchExpandable();
		splitPane_Table.setDividerSize(16);
		splitPane_Table.setLeftComponent(panel_table);
		splitPane_Table.setRightComponent(panel_editing);
		splitPane_Table.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// On every resize the edition panel asks for 40% of the split width, for example
				// 400 px of a 1000 px split.
				panel_editing.setPreferredSize(new Dimension((int) (splitPane_Table.getWidth() * 0.40f), 0));
			}
		});
		// A resize weight of 0.65 gives the table side 65% of any extra or lost width.
		splitPane_Table.setResizeWeight(0.65d);

		// Main splitpane
		panel_main.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// The table split asks for 70% of the main pane width, for example 840 px of 1200
				// px.
				splitPane_Table.setPreferredSize(new Dimension((int) (panel_main.getWidth() * 0.70f), 0));
			}
		});

		// The variable is replaced by the titled wrapper, so the left side of the main pane is the
		// wrapper and not the bare filter panel.
		filterComponent = filterComponent.getPanelWithTitle(Gost.getMessage("Filters"));
		filterComponent.setMinimumSize(new Dimension(0, 0));
		splitPane_Table.setMinimumSize(new Dimension(0, 0));
		panel_main.setOneTouchExpandable();
		panel_main.setDividerSize(16);
		panel_main.setLeftComponent(filterComponent);
		panel_main.setRightComponent(splitPane_Table);
		// The filter side takes 35% of any change in width.
		panel_main.setResizeWeight(0.35d);

		setCenterComponent(panel_main);
	}

	// Reload
	@Override
	public void reload() {
		// Empty
	}

	@Override
	public void selected() {
		// Deselecting first makes every child go through deselect before select, even when the
		// screen was already selected.
		deselected();
		panelEdition.selected();
		paginationComponent.selected();
		table.selected();
	}

	@Override
	public void deselected() {
		panelEdition.deselected();
		paginationComponent.deselected();
		table.deselected();
	}
}
