/*
 * Base tab for editing one list of trolley configuration objects in a table, with New and Remove
 * buttons placed in the parent window's menu while the tab is both selected and in editing mode.
 * The constructor fixes the order: subclass columns through initialiseTable, then the buttons, the
 * listeners and a first reload. reload takes rows from an optional pagination component or else
 * from the subclass list, passes them through an optional filter panel, and diffs the result into
 * the table. Subclasses supply the list and the add and remove actions. The base refreshes button
 * state after each action, and re-notifies table listeners after each removal and each cell edit.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.table.FlatCellEditor;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public abstract class RTZ32_Area_AbstractTrolleyTabPanel<T> extends ArticFlatPanel {

	protected final AreaRTZConfigurationManager configurationManager;
	/**
	 * Buttons handed to the parent window on selection and taken back on deselection, kept in
	 * insertion order with New before Remove.
	 */
	private final List<FlatButton> lMenuButtons = new ArrayList<>();
	private final FlatTableVerticalFilter mainTable = new FlatTableVerticalFilter();
	private FlatButton buttonAdd;
	private FlatButton buttonRemove;
	private boolean isEditing;
	/**
	 * Whether the tab is currently selected, so edit() knows it must rebuild the window menu for
	 * the new editing state.
	 */
	private boolean isSelected;
	/**
	 * True only when the subclass gives neither an add icon nor a remove icon; in that case the
	 * buttons never reach the window menu.
	 */
	private boolean hideButtons;
	private RTZ32_Area_AbstractTrolleyFilterPanel abstractTrolleyFilterPanel = null;
	private RTZ32_Area_PaginationComponent paginationComponent = null;

	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * C O N S T R U C T O R
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	public RTZ32_Area_AbstractTrolleyTabPanel(AreaRTZConfigurationManager areaRTZConfigurationManager) {
		configurationManager = areaRTZConfigurationManager;
		// Installed before the columns are set up so that every finished cell edit ends in a
		// selection re-notification.
		mainTable.setFlatCellEditor(new MyFlatCellEditor(getMainTable()));
		// Subclass columns come first because the reload() call below needs the table ready;
		// subclass fields and constructor bodies have not run yet at this point.
		initialiseTable();
		initialise();
		events();
		reload();
	}

	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * I N I T I A L I S E
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	private void initialise() {
		buttonAdd = new FlatButton(Shared.getMessage("&New " + getObjectName()));
		// Falls back to a generic icon when the subclass gives none.
		buttonAdd.setIcon(Resources.getResourceURL(getIconAdd().orElse("data/art.client/icons/24x24/add199.png")));
		buttonAdd.addActionListener(this::addData);
		buttonAdd.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonAdd.revalidate();

		buttonRemove = new FlatButton(Shared.getMessage("&Remove " + getObjectName()));
		buttonRemove.setIcon(
				Resources.getResourceURL(getIconRemove().orElse("data/art.client/icons/24x24/001-garbage-bin.png")));
		buttonRemove.addActionListener(this::removeData);
		buttonRemove.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonRemove.revalidate();
		// Starts disabled; the selection listener registered in events() enables it once rows are
		// selected.
		buttonRemove.setEnabled(false);

		hideButtons = !getIconAdd().isPresent() && !getIconRemove().isPresent();

		addMenuButton(buttonAdd);
		addMenuButton(buttonRemove);
	}

	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * T I M E R
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	@Override
	public void timer() {
		// Repaints on each timer tick so that derived cell values are redrawn.
		getMainTable().repaint();
	}

	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * E V E N T S
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	/* RELOAD */
	@Override
	public void reload() {
		// With a filter panel, only rows that pass its test reach the table, and the filter panel
		// itself is reloaded afterwards.
		if (abstractTrolleyFilterPanel == null)
			reloadTable(getData());
		else
			reloadTable(getData().parallelStream().filter(abstractTrolleyFilterPanel::passesFilter)
					.collect(Collectors.toList()));
		if (abstractTrolleyFilterPanel != null)
			abstractTrolleyFilterPanel.reload();
	}
	
	private List<T> getData() {
		// When pagination is enabled, it replaces the subclass list as the source of rows.
		if (paginationComponent != null)
			return paginationComponent.getData();
		else
			return getListElements();
	}

	protected boolean getEditingState() {
		return isEditing;
	}

	/* EDIT */
	@Override
	public void edit(boolean value) {
		isEditing = value;
		mainTable.setEditable(value);
		// Running selection() again swaps the menu buttons in or out to match the new editing
		// flag.
		if (isSelected)
			selection();
		
		// Calls edit(boolean) by reflection on every descendant component, so nested panels follow
		// the editing state without sharing an interface.
		ArticSwingUtils.getAllChildComponents(this).forEach(com -> ArticSwingUtils.Reflection.callMethod("edit", com,
				new Class[] { boolean.class }, new Object[] { value }));
	}

	/* SELECTION */
	@Override
	public void selection() {
		// Clearing first keeps the buttons from being added twice when selection() runs again from
		// edit().
		deselection();
		isSelected = true;
		// The root is cast to ArticWindow; while the panel has no window ancestor it is null and
		// the menu is left alone.
		ArticWindow parentWindow = (ArticWindow) SwingUtilities.getRoot(this);
		if (isEditing && parentWindow != null && !hideButtons) {
			parentWindow.addButtonSeparator();
			parentWindow.addButtonMenu(lMenuButtons.toArray(new FlatButton[0]));
		}
	}

	@Override
	public void deselection() {
		isSelected = false;
		ArticWindow parentWindow = (ArticWindow) SwingUtilities.getRoot(this);
		if (parentWindow != null)
			parentWindow.removeComponentMenu(lMenuButtons.toArray(new FlatButton[0]));
	}

	protected void addMenuButton(FlatButton button) {
		lMenuButtons.add(button);
	}

	/**
	 * Takes a raw list so that subclasses can pass lists of any element type.
	 */
	protected void reloadTable(@SuppressWarnings("rawtypes") List currentObjects) {
		reloadMainTable(currentObjects);
	}

	/**
	 * Syncs the table to currentObjects using equals(): rows missing from the table are added,
	 * rows no longer present are removed, and rows found in both stay in place. For example, table
	 * [a, b] with current [b, c] gives add [c] and remove [a]. Each contains check scans a list,
	 * so the diff grows with the product of both sizes.
	 */
	private void reloadMainTable(@SuppressWarnings("rawtypes") List<Object> currentObjects) {
		// table status before reload
		List<Object> tableObjects = Stream.of(mainTable.getData()).collect(Collectors.toList());
		// current objects does not exist in table
		List<Object> elementsToAdd = currentObjects.parallelStream().filter(element -> !tableObjects.contains(element))
				.collect(Collectors.toList());
		// table objects does not exist in current objects
		List<Object> elementsToRemove = tableObjects.parallelStream()
				.filter(element -> !currentObjects.contains(element)).collect(Collectors.toList());
		// All additions run before the removals, and both go straight to the table's data model.
		elementsToAdd.forEach(mainTable.tableData::addData);
		elementsToRemove.forEach(mainTable.tableData::removeData);

		mainTable.repaint();
	}

	private void setButtonsState() {
		// Remove stays enabled only while at least one row is selected.
		buttonRemove.setEnabled(mainTable.getSelectedData().length > 0);
	}

	/* EVENTS */
	private void events() {
		// Selection
		mainTable.addFlatTableListener(
				ArticSwingUtils.getFlatTableListenerSelection(objects -> buttonRemove.setEnabled(objects != null && objects.length > 0)));

	}

	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * G E T T E R S
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	public RTZ32_AreaConfiguration getConfiguration() {
		return configurationManager.getWorkingConfiguration();
	}

	public RTZ32_AreaConfiguration_Trolley getConfigurationTrolley() {
		try {
			// Creates the trolley section on first access so subclasses can use its lists without
			// null checks; any exception, including one from a missing working configuration,
			// yields null.
			if (getConfiguration().trolley == null)
				getConfiguration().trolley = new RTZ32_AreaConfiguration_Trolley();
			return getConfiguration().trolley;
		} catch (Exception e) {
			return null;
		}
	}

	protected FlatTableVerticalFilter getMainTable() {
		return mainTable;
	}

	protected void enablePaginationComponent(RTZ32_Area_TrolleyDataSupplier functionDataSupplier) {
		// Must be called before setCustomFilterPanel for the pagination bar to be placed in the
		// layout.
		paginationComponent = new RTZ32_Area_PaginationComponent(configurationManager.getArea(), this);
		paginationComponent.setDataSupplier(functionDataSupplier);
	}

	protected void setCustomFilterPanel(RTZ32_Area_AbstractTrolleyFilterPanel trolleyFilterPanel) {
		abstractTrolleyFilterPanel = trolleyFilterPanel;
		abstractTrolleyFilterPanel.setTrolleyPanel(this);

		ArticFlatPanel panel = new ArticFlatPanel();
		panel.setLayout(new BorderLayout());
		// The layout must already be a BorderLayout; its North, Center and South components move
		// into the inner panel, because adding a component to a new parent removes it from this
		// one.
		BorderLayout layout = (BorderLayout) getLayout();
		Stream.of("North", "Center", "South")
				.forEach(orientation -> ArticSwingUtils.tryGetOpt(() -> layout.getLayoutComponent(orientation))
						.ifPresent(component -> panel.add(component, orientation)));
		panel.revalidate();
		panel.repaint();

		removeAll();
		setLayout(new BorderLayout());
		add(new RTZ32_Area_PanelFilterContainer(trolleyFilterPanel).withBottomBorder(), BorderLayout.NORTH);
		add(panel.withTopAndBottomBorders(), BorderLayout.CENTER);
		// The pagination bar goes south only if enablePaginationComponent has already run.
		if (paginationComponent != null)
			add(paginationComponent.withTopBorder(), BorderLayout.SOUTH);
		revalidate();
		repaint();
	}

	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * A C T I O N S
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	private void removeData(ActionEvent evt) {
		removeObject(evt);
		setButtonsState();
		// Re-notifies listeners with the selection that remains after removal, so views built from
		// the selection update.
		getMainTable().listFlatTableListener.forEach(listener -> listener.selection(getMainTable().getSelectedData()));
	}

	private void addData(ActionEvent evt) {
		addObject(evt);
		setButtonsState();
	}

	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * G E T T E R S
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	public boolean hasPagination() {
		return paginationComponent != null;
	}

	public void setFromTimestamp(long from) {
		// Requires pagination to be enabled; check hasPagination() first.
		paginationComponent.setFromTimestamp(from);
	}

	public void setToTimestamp(long to) {
		paginationComponent.setToTimestamp(to);
	}

	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * A B S T R A C T
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	protected abstract void initialiseTable();

	protected abstract void addObject(ActionEvent evt);

	protected abstract void removeObject(ActionEvent evt);

	protected abstract String getObjectName();

	protected abstract Optional<String> getIconAdd();

	protected abstract Optional<String> getIconRemove();

	protected abstract List<T> getListElements();

	public abstract String getTabName();
	
	/*
	 * **************************************************************************
	 * *********************** ***
	 * 
	 * I N N E R C L A S S
	 * 
	 * ****************************************************************************
	 * *********************
	 */

	private class MyFlatCellEditor extends FlatCellEditor {

		public MyFlatCellEditor(FlatTable flatTable) {
			super(flatTable);
		}

		@Override
		protected void fireEditingStopped() {
			// After the edit is committed, listeners receive the current selection again so views
			// built from the selected rows show the new values.
			super.fireEditingStopped();
			getMainTable().listFlatTableListener
					.forEach(listener -> listener.selection(getMainTable().getSelectedData()));
		}

	}

}
