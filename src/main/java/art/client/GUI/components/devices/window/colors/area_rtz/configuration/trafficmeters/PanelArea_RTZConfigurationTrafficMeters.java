/*
 * Lists an area configuration's measurements in a sortable table on the left and shows, on the
 * right, one tab per selected row holding a PanelArea_RTZConfigurationTrafficMeter. reload pushes
 * the configuration's measurement list into the table, and each table selection rebuilds the tab
 * pane and points panelSelected at its first tab. selection and deselection add or remove the
 * Add/Remove buttons in the enclosing FlatWindow's menu and forward the call to the active detail
 * panel. Adding or removing a meter changes the configuration's list in place and then reloads, so
 * the table always mirrors that list.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trafficmeters;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.area.configuration.AreaConfigurationMeasurementPoint;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Measurement;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class PanelArea_RTZConfigurationTrafficMeters extends ArticFlatPanel {

	// VARIABLES.
	private RTZ32_AreaConfiguration	areaConfiguration							= null;
	private FlatSplitPane			flatSplitPane1								= null;
	private FlatTableVerticalFilter	table1										= null;
	private FlatPanel				panel2										= null;
	private FlatButton				buttonAdd									= null;
	private FlatButton				buttonRemove								= null;
	/**
	 * Detail panel of the visible tab, switched by the tab pane's change listener. It is null
	 * until the first table selection; the calls on it in selectionInternal and
	 * deselectionInternal then throw and are swallowed by their catch blocks.
	 */
	private PanelArea_RTZConfigurationTrafficMeter	panelSelected								= null;

	/**
	 * Menu buttons are shown only while both editing and selected are true; selected holds the
	 * value of the last selection(boolean) call.
	 */
	private boolean					editing										= false;
	private boolean					selected									= false;

	public PanelArea_RTZConfigurationTrafficMeters(final RTZ32_AreaConfiguration areaConfiguration, final boolean editing) {
		this.areaConfiguration = areaConfiguration;

		// initialise must run before reload because reload writes into table1; in the other order
		// setData would throw inside reload's catch and leave the table empty.
		initialise();
		reload(areaConfiguration, editing);
	}

	// SUPER FUNCTIONS.
	public void selection(final boolean value) {
		selected = value;

		if (value)
			selectionInternal();
		else
			deselectionInternal();
	}

	@Override
	public void selection() {
		selection(true);
	}

	@Override
	public void deselection() {
		selection(false);
	}

	/**
	 * Removes the buttons first, so repeated calls from reload or from table selection never add
	 * the same button to the window menu twice.
	 */
	private void selectionInternal() {
		deselectionInternal();
		try {
			if (selected && editing) {
				// If the root is not a FlatWindow, the cast throws and the catch also skips
				// panelSelected.selection(). When editing or selected is false, no window lookup
				// happens and only the detail panel is selected.
				final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
				window.addButtonSeparator();
				window.addButtonMenu(buttonAdd);
				// The Remove button is offered only if at least one row is selected at the moment
				// of the call.
				if (table1.getSelectedData().length > 0)
					window.addButtonMenu(buttonRemove);
			}

			panelSelected.selection();
		} catch (final Exception e) {}
	}

	/**
	 * Removes both buttons unconditionally, whether or not they were added.
	 */
	private void deselectionInternal() {
		try {
			final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonAdd);
			window.removeComponentMenu(buttonRemove);

			panelSelected.deselection();
		} catch (final Exception e) {}
	}

	public void reload(final RTZ32_AreaConfiguration areaConfiguration, final boolean editing) {
		this.areaConfiguration = areaConfiguration;
		this.editing = editing;
		deselectionInternal();
		try {
			// Clearing the selection before the new data arrives stops old selected rows from
			// pointing at measurements no longer in the list.
			table1.table.clearSelection();
			// The table gets an array of the list's own measurement objects, which removeMeter
			// later passes back to List.remove.
			table1.tableData.setData(areaConfiguration.measurements.toArray());
		} catch (final Exception e) {}
		selectionInternal();

		revalidate();
		repaint();
	}

	// PRIVATE.
	private void initialise() {
		try {
			// BUTTON MENUS.
			buttonAdd = new FlatButton(Shared.getMessage("&Add meter"));
			buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-music.png"));
			// Width comes from the label text; a height of 0 is left for the menu layout to
			// decide.
			buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
			buttonAdd.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent evt) {
					addMeter();
				}
			});
			buttonRemove = new FlatButton(Shared.getMessage("&Remove meter"));
			buttonRemove.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/003-music.png"));
			buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
			buttonRemove.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent evt) {
					removeMeter();
				}
			});

			// SPLIT PANEL.
			flatSplitPane1 = new FlatSplitPane();

			// LEFT PANEL.
			final FlatPanel panel1 = new FlatPanel();

			table1 = new FlatTableVerticalFilter("Table meters");
			// Column weights 0.3, 0.2 and 0.5 add up to 1, splitting the table width among Group,
			// Meter and Name.
			table1.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"), "group", 0.3f, false, true, SwingConstants.LEFT));
			table1.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Meter"), "identifier", 0.2f, false, true, SwingConstants.CENTER));
			table1.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.5f, false, true, SwingConstants.LEFT));
			table1.initialise();
			// Sorting is keyed by the localised header text, so it must match the message used for
			// the Meter column.
			table1.tableData.properties.sortNameColumn = Shared.getMessage("Meter");
			table1.tableData.properties.sortAscendent = true;
			table1.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table1.addFlatTableListener(new MyFlatTableListener1());
			table1.setMinimumSize(new Dimension(0, 0));
			table1.setEditable(true);
			table1.allowEditing(false);

			panel1.setLayout(new BorderLayout());
			panel1.add(table1, BorderLayout.CENTER);
			panel1.add(getPanelTitle(Shared.getMessage("Meters")), BorderLayout.NORTH);
			panel1.setMinimumSize(new Dimension(0, 0));
			// The 640 preferred width matches the divider position forced in the resize listener.
			panel1.setPreferredSize(new Dimension(640, 0));

			// RIGHT PANEL.
			panel2 = new FlatPanel();

			panel2.setLayout(new BorderLayout());
			panel2.setMinimumSize(new Dimension(0, 0));
			// A zero preferred size keeps the detail side from pushing the divider away from the
			// table.
			panel2.setPreferredSize(new Dimension(0, 0));

			// MAIN PANEL.
			panel2.setLayout(new BorderLayout());
			panel2.setDoubleBuffered(true);

			flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			flatSplitPane1.setOneTouchExpandable();
			flatSplitPane1.changeDividerSize(16);
			flatSplitPane1.setLeftComponent(panel1);
			flatSplitPane1.setRightComponent(panel2);
			// Every resize puts the divider back at 640 px, so a divider the user dragged moves
			// back on the next resize.
			addComponentListener(new ComponentAdapter() {

				@Override
				public void componentResized(ComponentEvent e) {
					if (flatSplitPane1 != null)
						flatSplitPane1.setDividerLocation(640);
				}
			});

			setLayout(new BorderLayout());
			add(flatSplitPane1, BorderLayout.CENTER);
		} catch (final Exception e) {}
	}

	/**
	 * Appends a new measurement named with the localised "Meter" text to the shared configuration
	 * list, then reloads so it appears as a table row.
	 */
	private void addMeter() {
		try {
			final RTZ32_AreaInformation_Measurement areaConfigurationMeasurementPoint = new RTZ32_AreaInformation_Measurement();
			areaConfigurationMeasurementPoint.name = Shared.getMessage("Meter");

			areaConfiguration.measurements.add(areaConfigurationMeasurementPoint);

			reload(areaConfiguration, editing);
		} catch (final Exception e) {}
	}

	/**
	 * Each selected row object is removed from the list by equals. reload runs outside the try, so
	 * the table is synced again even if a removal throws partway.
	 */
	public void removeMeter() {
		try {
			for (final Object object : table1.getSelectedData())
				areaConfiguration.measurements.remove(object);
		} catch (final Exception e) {}
		reload(areaConfiguration, editing);
	}

	// INNER CLASS.
	private class MyFlatTableListener1 extends FlatTableListener {

		@Override
		public void selection(final Object[] objects) {
			// Releases the previous detail panel and the menu buttons before the tab pane they
			// belong to is replaced.
			PanelArea_RTZConfigurationTrafficMeters.this.deselection();
			try {
				final FlatTabbedPane flatTabbedPane1 = new FlatTabbedPane();
				flatTabbedPane1.setDoubleBuffered(true);
				flatTabbedPane1.allowTitleChange(false);

				for (final Object object : objects) {
					final AreaConfigurationMeasurementPoint areaConfigurationMeasurementPoint = (AreaConfigurationMeasurementPoint) object;

					// Each detail panel receives the table and the new tab pane, together with the
					// current editing and selected flags.
					final PanelArea_RTZConfigurationTrafficMeter panelAreaConfigurationTrafficMeter = new PanelArea_RTZConfigurationTrafficMeter(areaConfiguration, areaConfigurationMeasurementPoint, new Component[] { table1, flatTabbedPane1 }, editing, selected);

					flatTabbedPane1.addTab(areaConfigurationMeasurementPoint.identifier, panelAreaConfigurationTrafficMeter);
				}
				flatTabbedPane1.addChangeListener(new ChangeListener() {

					@Override
					public void stateChanged(final ChangeEvent e) {
						final FlatTabbedPane flatTabbedPane = (FlatTabbedPane) e.getSource();
						if (panelSelected != null)
							panelSelected.deselection();
						panelSelected = (PanelArea_RTZConfigurationTrafficMeter) flatTabbedPane.getComponentAt(flatTabbedPane1.getSelectedIndex());
						panelSelected.selection();
					}
				});
				// The first tab becomes active by default; an empty selection or a row that fails
				// the cast throws here or above and takes the catch path, which leaves only the
				// title on the right.
				panelSelected = (PanelArea_RTZConfigurationTrafficMeter) flatTabbedPane1.getComponentAt(0);

				panel2.removeAll();
				panel2.add(getPanelTitle(Shared.getMessage("Selected meters")), BorderLayout.NORTH);
				panel2.add(flatTabbedPane1, BorderLayout.CENTER);
				panel2.revalidate();
				panel2.repaint();
			} catch (final Exception e) {
				panel2.removeAll();
				panel2.add(getPanelTitle(Shared.getMessage("Selected meters")), BorderLayout.NORTH);
				panel2.revalidate();
				panel2.repaint();
			}
			// Calling selection() sets selected to true and adds the menu buttons again for the
			// new set of rows.
			PanelArea_RTZConfigurationTrafficMeters.this.selection();
		}

		@Override
		public void doubleClick(final Object[] objects) {}

		@Override
		public void modified(final Object object) {}

		@Override
		public void add(int row) {}

		@Override
		public void delete(Object[] objects, final KeyEvent evt) {}

		@Override
		public void button(final Object source, Object[] objects) {}
	}

	/**
	 * Builds a header strip: one title row 24 px high in a FlatTableInput with a 200 px header,
	 * with panel height equal to the table height plus 1 for the 1 px raised bottom border.
	 */
	private FlatPanel getPanelTitle(final String message) {
		final FlatPanel panel = new FlatPanel();
		final FlatTableInput table = new FlatTableInput(200);
		table.addTitle(message, 24);
		table.revalidate();

		panel.setLayout(new BorderLayout());
		panel.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));
		panel.add(table.getScrollPane(), BorderLayout.NORTH);
		panel.setRaisedBorder(0, 0, 1, 0);
		return panel;
	}
}
