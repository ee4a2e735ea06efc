/*
 * Shows alarm tables as tabs, one per filter, with a filter editor that slides in over the tabs
 * and a footer that toggles between the two. getPanelContent builds the tabs and adds three fixed
 * filters whose names are reserved, then restores user filters from an optional configuration;
 * getFilterConfiguration writes user filters and the selected tab back out. Filters saved in the
 * editor go through loadFilter, which checks the name and then adds a closable tab or replaces an
 * existing one. Each timer tick refreshes the selected table. Other tables and the editor are
 * refreshed on a slower schedule.
 */
package art.client.GUI.components.alarms.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.filtering.refactor.AlarmFilterEditor;
import art.client.GUI.components.alarms.filtering.refactor.AlarmsFilter;
import art.client.GUI.components.alarms.table.AlarmsFilterTable;
import art.client.GUI.components.alarms.workspace.AlarmsPanelConfiguration;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanelSlider;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.listeners.FlatTabbedPaneListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AlarmsPanel extends ArticFlatPanel implements IAsyncInit {
	/**
	 * Minimum gap between refreshes of the tables that are not selected.
	 */
	private static final int BACKGROUND_UPDATE_INTERVAL_SECONDS = 5;
	/**
	 * The three tab operations are set in getPanelContent and stay null until it runs.
	 */
	private BiConsumer<String, Component> addTab;
	private BiConsumer<String, Component> addTabClose;
	private Consumer<Component> removeTab;

	/**
	 * Holds every table, fixed and user, in creation order. addFilter and addFilterNoClose add to
	 * it, and the close listener and removeFilter remove from it.
	 */
	private final List<AlarmsFilterTable> lTables = new ArrayList<>();
	private final AlarmsPanelConfiguration filterConfiguration;
	/**
	 * Set only by the tab change listener. timer treats it as the table in view.
	 */
	private Component selectedComponent;
	/**
	 * Starting at 0 makes the first tick refresh every non-selected table.
	 */
	private long lastBackgroundUpdate = 0;
	private FlatTabbedPane mainTabbedPane;
	private AlarmFilterEditor filterEditor;
	/**
	 * Names of the fixed filters, as translated by Shared.getMessage. loadFilter rejects these
	 * names and getFilterConfiguration leaves them out.
	 */
	private final List<String> nonEditableFilters = new ArrayList<>();
	private ArticFlatPanel panelMain;
	private AlarmsPanelFooter panelFooter;

	public AlarmsPanel() {
		// With no configuration, only the fixed filter tabs are shown.
		this(null);
	}

	public AlarmsPanel(AlarmsPanelConfiguration alarmsPanelConfiguration) {
		this.filterConfiguration = alarmsPanelConfiguration;

		// setSelectedPane uses mainTabbedPane, which getPanelContent creates, so it must run only
		// after the content has been built.
		this.buildContentAsync().thenRun(this::setSelectedPane);
		setMinimumSize(new Dimension(0, 0));
	}

	@Override
	public void timer() {
		// The selected tab is refreshed asynchronously on each tick, and only when it is an
		// ArticFlatPanel; until the first tab selection it is null and is skipped. The footer then
		// counts its rows.
		if (this.selectedComponent instanceof ArticFlatPanel)
			CompletableFuture.runAsync(() -> ArticFlatPanel.class.cast(this.selectedComponent).timer()).thenRun(this.panelFooter::timer);

		// Example: if the last background refresh was at 10 000 ms and now is 15 001 ms, the gap
		// is 5001 ms, which is over 5000 ms. Every table except the selected one then gets its own
		// async timer call.
		if (System.currentTimeMillis() - this.lastBackgroundUpdate > BACKGROUND_UPDATE_INTERVAL_SECONDS * 1000) {
			lTables.stream().filter(filterTable -> (filterTable != this.selectedComponent))
					.forEach(table -> CompletableFuture.runAsync(table::timer));
			this.lastBackgroundUpdate = System.currentTimeMillis();
		}

		// Null until getPanelContent has created the editor.
		if (this.filterEditor != null)
			this.filterEditor.timer();
	}

	@Override
	public Component getPanelContent() {
		ArticFlatPanel panel = new ArticFlatPanel();
		this.panelFooter = new AlarmsPanelFooter();
		panelFooter.setPreferredSize(new Dimension(0, 45));

		this.panelMain = new ArticFlatPanel();

		this.mainTabbedPane = new FlatTabbedPane();
		this.mainTabbedPane.allowTitleChange(false);

		this.addTab = (this.mainTabbedPane::addTab);
		this.addTabClose = this.mainTabbedPane::addTabClose;
		// Removes only the first tab whose component is this exact instance. If no tab matches,
		// nothing happens.
		this.removeTab = (component) -> {
			for (int i = 0; i < this.mainTabbedPane.getTabCount(); i++)
				if (this.mainTabbedPane.getTab(i).componente == component) {
					this.mainTabbedPane.removeTabAt(i);
					return;
				}
		};
		// Keeps the footer, selectedComponent and the editor in step with the chosen tab. The
		// listener runs during createFixedFilters, which comes after filterEditor is assigned. If
		// any call or cast here throws, the exception is dropped, and any steps already done stay
		// done.
		this.mainTabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				try {
					Component com = AlarmsPanel.this.mainTabbedPane
							.getTab(AlarmsPanel.this.mainTabbedPane.getSelectedIndex()).componente;
					if (com != null) {
						panelFooter.setCurrentTable(
								Optional.ofNullable(AlarmsFilterTable.class.cast(com).getTable()));
						AlarmsPanel.this.selectedComponent = com;
						AlarmsPanel.this.filterEditor.setFilter(AlarmsFilterTable.class.cast(com).getFilter());
					}
				} catch (Exception e1) {
				}
			}
		});

		this.mainTabbedPane.setFlatTabbedPaneListener(new FlatTabbedPaneListener() {
			@Override
			public void open(FlatTabbedPane flatTabbedPane, int index, Component component) {
			}

			@Override
			public void name(FlatTabbedPane flatTabbedPane, int index, Component component, String name) {
			}

			@Override
			public void close(FlatTabbedPane flatTabbedPane, int index, Component component) {
				// Closing a tab must also drop its table from lTables. Otherwise timer would keep
				// refreshing it and getFilterConfiguration would still save its filter.
				AlarmsPanel.this.lTables.remove(component);
				flatTabbedPane.removeTab(index);
			}
		});
		this.panelMain.setCenterComponent(ArticFlatPanel.getPanelWith(this.mainTabbedPane).withTopBorder());

		// Filters saved from the editor go through loadFilter with popups enabled.
		this.filterEditor = new AlarmFilterEditor(this::loadFilter);

		FlatPanelSlider slider = new FlatPanelSlider();
		slider.setSlideButtonVisible(false);
		slider.addComponents(panelMain, this.filterEditor);

		panelFooter.setPanelFilterEvent(value -> {
			// The footer's toggle picks the view: true slides to the editor, false slides back to
			// the tab panel.
			Component selectedComponent = value ? this.filterEditor : this.panelMain;
			slider.goToComponent(selectedComponent);
		});
		slider.enableInstantSlide(true);
		slider.goToComponent(this.panelMain);

		panel.setLayout(new BorderLayout());
		panel.add(ArticFlatPanel.getPanelWith(slider).withBottomBorder(), BorderLayout.CENTER);
		panel.add(panelFooter.withTopBorder(), BorderLayout.SOUTH);
		panel.revalidate();
		panel.repaint();

		// Fixed filters are added before the configuration is loaded. A saved filter that reuses a
		// fixed name is then rejected without a dialog.
		this.createFixedFilters();

		this.loadFilterConfiguration(this.filterConfiguration);

		return panel;
	}

	public AlarmsPanelConfiguration getFilterConfiguration() {
		AlarmsPanelConfiguration configurationOutput = new AlarmsPanelConfiguration();

		// Only user filters are kept, in lTables order. The fixed ones are recreated in code on
		// every build.
		this.lTables.stream().map(AlarmsFilterTable::getFilter)
				.filter(filter -> !this.nonEditableFilters.contains(filter.name))
				.forEach(configurationOutput.lFilters::add);

		// The index counts all tabs, fixed ones included. It is restored after the fixed tabs and
		// the saved filters have been recreated in the same order.
		configurationOutput.selectedTab = this.mainTabbedPane.getSelectedIndex();

		return configurationOutput;
	}

	private void loadFilterConfiguration(AlarmsPanelConfiguration alarmsPanelConfiguration) {
		if (alarmsPanelConfiguration == null)
			return;

		// popups is false, so empty or reserved names are skipped without a message. A name that
		// is already present still asks whether to override.
		alarmsPanelConfiguration.lFilters.forEach(filter -> this.loadFilter(filter, false));
		Optional.ofNullable(alarmsPanelConfiguration.selectedTab).ifPresent(this.mainTabbedPane::setSelectedIndex);
	}

	private void loadFilter(AlarmsFilter filter) {
		this.loadFilter(filter, true);
	}

	private void loadFilter(AlarmsFilter filter, boolean popups) {
		// Checks run in order: empty name, then reserved name, then whether a table already uses
		// the name. The first check that fails stops the load.
		if (filter.name == null || filter.name.trim().isEmpty()) {
			if (popups)
				this.showErrorFilterCannotBeEmpty();
		} else if (this.nonEditableFilters.contains(filter.name)) {
			if (popups)
				this.showErrorForbiddenFilterName(filter);
		} else {
			// For a new name the filter is added without a question. For an existing name, the
			// filter replaces the old one only if userWantsToOverride returns true.
			if (!this.lTables.stream().anyMatch(table -> table.getFilter().name.equals(filter.name))
					|| this.userWantsToOverride(filter)) {
				this.addFilter(filter);
				if (popups)
					this.showFilterSuccesFullySaved(filter);
			}
		}
	}

	/**
	 * Returns true only when the dialog returns 0. This and the other dialogs throw an Error when
	 * the panel has no parent window, and a ClassCastException when that window is not a JFrame.
	 */
	public boolean userWantsToOverride(AlarmsFilter filter) {
		return FlatDialog.showDialog(
				(JFrame) this.getParentWindow().orElseThrow(() -> new Error(Shared.getMessage("Parent window not found"))),
				Shared.getMessage("Filter edition"),
				Shared.getMessage("Filter") + " " + filter.name + " "
						+ Shared.getMessage("will be overriden, do you want to continue?"),
				true, FlatDialog.QUESTION) == 0;
	}

	public void showErrorForbiddenFilterName(AlarmsFilter filter) {
		FlatDialog.showDialog((JFrame) this.getParentWindow()
				.orElseThrow(() -> new Error(Shared.getMessage("Parent window not found"))),
				Shared.getMessage("Filter cannot be overriden"),
				Shared.getMessage("Filter") + " " + filter.name + " "
						+ Shared.getMessage("cannot be modified, please specify another name"),
				true, FlatDialog.INFORMATION);
	}

	public void showErrorFilterCannotBeEmpty() {
		FlatDialog.showDialog(
				(JFrame) this.getParentWindow().orElseThrow(() -> new Error(Shared.getMessage("Parent window not found"))),
				Shared.getMessage("Filter name cannot be empty"),
				Shared.getMessage("Please, specify a valid filter name"), true, FlatDialog.INFORMATION);
	}

	public void showFilterSuccesFullySaved(AlarmsFilter filter) {
		FlatDialog.showDialog(
				(JFrame) this.getParentWindow().orElseThrow(() -> new Error(Shared.getMessage("Parent window not found"))),
				Shared.getMessage("Save changes"),
				Shared.getMessage("Filter ") + " \"" + filter.name + "\" "
						+ Shared.getMessage("succesfully saved"),
				true, FlatDialog.INFORMATION);
	}

	private void setSelectedPane() {
		// Fires the first change listener by hand, so that the selection made while building takes
		// effect even without a change event.
		this.mainTabbedPane.getChangeListeners()[0].stateChanged(new ChangeEvent(this.mainTabbedPane));
	}

	private void createFixedFilters() {
		// Pending means not validated and still active. Four columns are removed from the filter's
		// default column list.
		AlarmsFilter filterPendingAlarms = new AlarmsFilter();
		filterPendingAlarms.name = Shared.getMessage("Pending alarms");

		filterPendingAlarms.lConditions.add(AlarmsFilter.CONDITION.NOT_VALIDATED);
		filterPendingAlarms.lConditions.add(AlarmsFilter.CONDITION.ACTIVE);

		filterPendingAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.VALIDATION.toString());
		filterPendingAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.ROAD.toString());
		filterPendingAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.KILOMETER.toString());
		filterPendingAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.DEACTIVATION.toString());

		AlarmsFilter filterTotalAlarms = new AlarmsFilter();
		filterTotalAlarms.name = Shared.getMessage("Active alarms");
		filterTotalAlarms.lConditions.add(AlarmsFilter.CONDITION.ACTIVE);

		filterTotalAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.ROAD.toString());
		filterTotalAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.KILOMETER.toString());
		filterTotalAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.DEACTIVATION.toString());

		AlarmsFilter filterDisabledAlarms = new AlarmsFilter();
		filterDisabledAlarms.name = Shared.getMessage("Closed alarms");
		filterDisabledAlarms.lConditions.add(AlarmsFilter.CONDITION.NOT_ACTIVE);

		filterDisabledAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.ROAD.toString());
		filterDisabledAlarms.lColumns.remove(AlarmsFilterTable.TABLE_COLUMN.KILOMETER.toString());

		this.addFilterNoClose(filterPendingAlarms);
		this.addFilterNoClose(filterTotalAlarms);
		this.addFilterNoClose(filterDisabledAlarms);
	}

	/**
	 * A table already using the name gets the new filter and keeps its tab. Otherwise a closable
	 * tab is added.
	 */
	public void addFilter(AlarmsFilter filter) {
		Optional<AlarmsFilterTable> tableOpt = this.lTables.stream()
				.filter(table -> table.getFilterName().equals(filter.name)).findAny();

		if (tableOpt.isPresent()) {
			tableOpt.get().setFilter(filter);
		} else {
			AlarmsFilterTable filterTable = new AlarmsFilterTable(filter);
			this.lTables.add(filterTable);
			this.addTabClose.accept(filter.name, filterTable);
			filterTable.updateTabTitle();
		}
	}

	public void addFilterNoClose(AlarmsFilter filter) {
		AlarmsFilterTable filterTable = new AlarmsFilterTable(filter);
		// The name is reserved and the tab has no close control. This method does not check for
		// duplicates.
		this.nonEditableFilters.add(filter.name);
		this.lTables.add(filterTable);
		this.addTab.accept(filter.name, filterTable);
		filterTable.updateTabTitle();
	}

	public void removeFilter(AlarmsFilter filter) {
		// Matching is by filter identity, so an equal but distinct filter object removes nothing.
		// The table is also dropped from lTables.
		List<AlarmsFilterTable> removed = new ArrayList<>();
		// Matches are collected into a separate list first, so lTables is not changed while it is
		// being streamed.
		this.lTables.stream().filter(table -> table.getFilter() == filter).forEach(removed::add);
		removed.forEach(this.removeTab::accept);
		this.lTables.removeAll(removed);
	}

}
