/*
 * Base panel for trolley filter UIs, generic in the row type T. It keeps one predicate per owning
 * widget, and passesFilter requires every predicate to accept an item unless skipFilters is on.
 * Each change to the filters or to the skip flag triggers reload on the linked tab panel. The
 * inner widgets feed that map: a combo box that installs or drops its filter as its selection and
 * enabled state change, a FlatTableInput whose check boxes enable the components attached to them,
 * a from/to pair of such combos, and a date range picker that passes timestamps to an ancestor tab
 * panel with pagination.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.swing.JComponent;

public class RTZ32_Area_AbstractTrolleyFilterPanel<T> extends ArticFlatPanel {

	protected final AreaRTZConfigurationManager configurationManager;

	/**
	 * Stays null until setTrolleyPanel is called; filters changed before then are stored, but no
	 * reload is triggered.
	 */
	protected RTZ32_Area_AbstractTrolleyTabPanel tabPanel = null;

	/**
	 * Keyed by the widget that owns the filter, so each widget contributes at most one predicate
	 * and a new put replaces the old one.
	 */
	private final Map<Object, Function<T, Boolean>> mapFilters = new HashMap<>();

	private final List<Runnable> lReloadFunctions = new ArrayList<>();

	private boolean skipFilters = false;

	public RTZ32_Area_AbstractTrolleyFilterPanel(AreaRTZConfigurationManager areaRTZConfigurationManager) {
		this.configurationManager = areaRTZConfigurationManager;
	}

	@Override
	public void reload() {
		// Runs every registered runnable in registration order, each through
		// ArticSwingUtils.doTry.
		lReloadFunctions.forEach(function -> ArticSwingUtils.doTry(false, function));
	}

	public boolean passesFilter(T t) {
		// allMatch on an empty map returns true, so with no filters every item passes; it stops at
		// the first predicate that returns false.
		return skipFilters ? true : mapFilters.values().stream().allMatch(val -> val.apply(t));
	}

	public void setTrolleyPanel(RTZ32_Area_AbstractTrolleyTabPanel tabPanel) {
		this.tabPanel = tabPanel;
	}

	/**
	 * A null filter is ignored, and no reload happens. Otherwise the tab panel reloads on every
	 * call, even when the same predicate is stored again.
	 */
	protected void addFilter(Object source, Function filter) {
		if (filter == null)
			return;
		this.mapFilters.put(source, filter);
		if (tabPanel != null)
			this.tabPanel.reload();
	}

	/**
	 * Reloads only if the key was present, so removing a filter that does not exist costs nothing.
	 */
	protected void removeFilter(Object source) {
		if (this.mapFilters.containsKey(source)) {
			this.mapFilters.remove(source);
			if (tabPanel != null)
				this.tabPanel.reload();
		}
	}

	protected void addRunnable(Runnable runnable) {
		this.lReloadFunctions.add(runnable);
	}

	/**
	 * Reloads even when the flag keeps its value.
	 */
	public void skipFilters(boolean skip) {
		skipFilters = skip;
		if (tabPanel != null)
			tabPanel.reload();
	}

	public abstract class MyComboFilterFunction extends FlatComboBox {

		public MyComboFilterFunction() {
			events();
		}

		private void events() {
			addItemListener(itemEvent -> {
				// Only SELECTED events count; the DESELECTED event of the previous item is skipped
				// because the new item replaces or removes its filter under the same key.
				if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
					Function<T, Boolean> filter = getFilteringFunction(getSelectedItem());
					if (filter != null)
						addFilter(this, filter);
					else
						removeFilter(this);
				}
			});
			// Disabling the combo removes its filter, so a greyed-out combo has no effect.
			// Enabling it again puts back the filter for the current item, if that item has one.
			addPropertyChangeListener("enabled", propertyChange -> {
				boolean isEnabled = (boolean) propertyChange.getNewValue();
				if (isEnabled && getFilteringFunction(getSelectedItem()) != null) {
					addFilter(this, getFilteringFunction(getSelectedItem()));
				} else {
					removeFilter(this);
				}
			});
		}

		/**
		 * Returning null for an item means that item applies no filtering.
		 */
		protected abstract Function<T, Boolean> getFilteringFunction(Object selectedItem);
	}

	public class MyFlatTableInput extends FlatTableInput {

		public MyFlatTableInput(int headerWidth) {
			super(headerWidth);
		}

		@Override
		public void addCheckBoxComponent(String name, JComponent component) {
			super.addCheckBoxComponent(name, component);
			setCheckBoxEvent(name, component);
		}

		@Override
		public void addCheckBoxComponent(String name, JComponent component, int heigth) {
			super.addCheckBoxComponent(name, component, heigth);
			setCheckBoxEvent(name, component);
		}

		/**
		 * Expects super to have registered a FlatCheckBox under this name, or the cast throws.
		 * Toggling the box enables or disables every component inside the attached one, which in
		 * turn fires the enabled listeners of any combos or pickers there.
		 */
		private void setCheckBoxEvent(String name, JComponent component) {
			FlatCheckBox checkBox = (FlatCheckBox) getComponentName(name);
			checkBox.addActionListener(evt -> ArticSwingUtils.getAllComponents(component).forEach(com -> com.setEnabled(checkBox.isSelected())));
		}
	}

	public class MyDualCalendarPicker extends ArticFlatPanel {

		public final FlatDatePicker datePickerFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		public final FlatDatePicker datePickerTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);

		public MyDualCalendarPicker() {
			this.initialise();
			this.events();
		}

		private void initialise() {
			final ArticFlatPanel panel_left = new ArticFlatPanel();
			final FlatLabel labelFrom = new FlatLabel(Shared.getMessage("From"));
			panel_left.setLayout(new BorderLayout());
			panel_left.add(ArticFlatPanel.getPanelWith(labelFrom).withRightBorder(), BorderLayout.WEST);
			panel_left.add(ArticFlatPanel.getPanelWith(datePickerFrom).withLeftBorder(), BorderLayout.CENTER);

			final ArticFlatPanel panel_right = new ArticFlatPanel();
			final FlatLabel labelTo = new FlatLabel(Shared.getMessage("To"));
			panel_right.setLayout(new BorderLayout());
			panel_right.add(ArticFlatPanel.getPanelWith(labelTo).withRightBorder(), BorderLayout.WEST);
			panel_right.add(ArticFlatPanel.getPanelWith(datePickerTo).withLeftBorder(), BorderLayout.CENTER);

			setLayout(new GridLayout(1, 2));
			add(panel_left.withRightBorder());
			add(panel_right.withLeftBorder());

			// Starts disabled, waiting for the matching check box to enable it.
			ArticSwingUtils.getAllComponents(this).forEach(c -> c.setEnabled(false));
		}

		/**
		 * Searches the ancestors at call time, so the Optional is empty while this picker is not
		 * yet inside a tab panel.
		 */
		private Optional<RTZ32_Area_AbstractTrolleyTabPanel> getTabPanelOpt() {
			return ArticSwingUtils.getParentComponents(this).stream().filter(RTZ32_Area_AbstractTrolleyTabPanel.class::isInstance)
					.map(RTZ32_Area_AbstractTrolleyTabPanel.class::cast).findAny();

		}

		private void events() {
			datePickerFrom.addListener(datePickerFrom.new DatePickerListener() {

				@Override
				public void time(long time) {
				}

				@Override
				public void search(long time) {
				}

				@Override
				public void timeChanged(long selectedTime) {
					Optional<RTZ32_Area_AbstractTrolleyTabPanel> tabPanelOpt = getTabPanelOpt();
					// Only a tab panel that reports pagination receives the selected timestamp.
					if (tabPanelOpt.isPresent() && tabPanelOpt.get().hasPagination())
						tabPanelOpt.get().setFromTimestamp(selectedTime);
				}
			});
			datePickerTo.addListener(datePickerTo.new DatePickerListener() {

				@Override
				public void time(long time) {
				}

				@Override
				public void search(long time) {
				}

				@Override
				public void timeChanged(long selectedTime) {
					Optional<RTZ32_Area_AbstractTrolleyTabPanel> tabPanelOpt = getTabPanelOpt();
					if (tabPanelOpt.isPresent() && tabPanelOpt.get().hasPagination())
						tabPanelOpt.get().setToTimestamp(selectedTime);
				}
			});
			// Only the From picker's enabled change is watched. Once enabled, the current values
			// of both pickers are pushed; once disabled, the range opens to 0 through
			// Long.MAX_VALUE.
			datePickerFrom.addPropertyChangeListener("enabled", propertyChange -> {
				boolean isEnabled = (boolean) propertyChange.getNewValue();
				Optional<RTZ32_Area_AbstractTrolleyTabPanel> tabPanelOpt = getTabPanelOpt();
				if (tabPanelOpt.isPresent() && tabPanelOpt.get().hasPagination()) {
					tabPanelOpt.get().setFromTimestamp(isEnabled ? datePickerFrom.getTimestamp() : 0);
					tabPanelOpt.get().setToTimestamp(isEnabled ? datePickerTo.getTimestamp() : Long.MAX_VALUE);
				}
			});
		}
	}

	public abstract class MyFromToComponent<T> extends ArticFlatPanel {

		private MyComboFilterFunction comboFrom;
		private MyComboFilterFunction comboTo;

		public MyFromToComponent() {
			this(null, null);
		}

		public MyFromToComponent(Object[] comboFromItems, Object[] comboToItems) {
			this.initialise();
			this.setComboFromItems(comboFromItems);
			this.setComboToItems(comboToItems);
		}

		public void setComboFromItems(Object[] items) {
			// A null item array becomes an empty one, which clears the combo.
			this.comboFrom.setItems(items != null ? items : new String[0]);
		}

		public void setComboToItems(Object[] items) {
			this.comboTo.setItems(items != null ? items : new String[0]);
		}

		private void initialise() {
			this.comboFrom = new MyComboFilterFunction() {

				@Override
				protected Function getFilteringFunction(Object selectedItem) {
					return MyFromToComponent.this.getFromFilter(selectedItem);
				}
			};
			this.comboTo = new MyComboFilterFunction() {

				@Override
				protected Function getFilteringFunction(Object selectedItem) {
					return MyFromToComponent.this.getToFilter(selectedItem);
				}
			};

			final ArticFlatPanel panel_left = new ArticFlatPanel();
			final FlatLabel labelFrom = new FlatLabel(Shared.getMessage("From"));
			panel_left.setLayout(new BorderLayout());
			panel_left.add(ArticFlatPanel.getPanelWith(labelFrom).withRightBorder(), BorderLayout.WEST);
			panel_left.add(ArticFlatPanel.getPanelWith(comboFrom).withLeftBorder(), BorderLayout.CENTER);

			final ArticFlatPanel panel_right = new ArticFlatPanel();
			final FlatLabel labelTo = new FlatLabel(Shared.getMessage("To"));
			panel_right.setLayout(new BorderLayout());
			panel_right.add(ArticFlatPanel.getPanelWith(labelTo).withRightBorder(), BorderLayout.WEST);
			panel_right.add(ArticFlatPanel.getPanelWith(comboTo).withLeftBorder(), BorderLayout.CENTER);

			setLayout(new GridLayout(1, 2));
			add(panel_left.withRightBorder());
			add(panel_right.withLeftBorder());

			// Starts disabled; enabling later fires each combo's enabled listener, which installs
			// the filter for its current item.
			ArticSwingUtils.getAllComponents(this).forEach(c -> c.setEnabled(false));
		}

		protected abstract Function getFromFilter(Object selectedItem);

		protected abstract Function getToFilter(Object selectedItem);
	}
}
