package art.client.GUI.components.alarms.filtering.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.table.AlarmsFilterTable;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTextField;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Editor of an alarms filter: its name, conditions, device types, groups, device names, alarm
 * names and visible columns. "Apply" hands a copy of the edited filter to the alarms panel.
 */
public class AlarmFilterEditor extends ArticFlatPanel {

	private final Consumer<AlarmsFilter> applyFilter;
	/**
	 * A blank filter until setFilter is called with another.
	 */
	private AlarmsFilter filter = new AlarmsFilter();
	private FlatTextField textName;
	private AlarmFilterSelectionComponent selectionConditions;
	private AlarmFilterSelectionComponent selectionTypes;
	private AlarmFilterSelectionComponent selectionGroups;
	private AlarmFilterSelectionComponent selectionDevices;
	private AlarmFilterSelectionComponent selectionAlarms;
	private AlarmFilterSelectionComponent selectionColumns;
	private List<String> lConditions = new ArrayList<>();
	/**
	 * Only the lists that follow devices and alarms; conditions and columns are fixed lists.
	 */
	private final Map<AlarmFilterSelectionComponent, Supplier<List<String>>> mSuppliers = new HashMap<>();
	/**
	 * Item set last seen per list, to tell when it changes.
	 */
	private final Map<AlarmFilterSelectionComponent, Set<String>> mItems = new HashMap<>();

	public AlarmFilterEditor(Consumer<AlarmsFilter> applyFilter) {
		this.applyFilter = applyFilter;
		initialise();
		// Fills the fields from the blank filter.
		setFilter(filter);
	}

	private void initialise() {
		textName = new FlatTextField();

		// Conditions are listed by enum name; apply turns them back into values.
		selectionConditions = new AlarmFilterSelectionComponent(Shared.getMessage("Conditions"), Shared.getMessage("Selected"),
				() -> Stream.of(AlarmsFilter.CONDITION.values()).map(Enum::name).collect(Collectors.toList()));
		selectionTypes = newSelectionFollowed(Shared.getMessage("Types"),
				() -> getDevices().stream().map(Device::getClassName).distinct().collect(Collectors.toList()));
		// Devices with no group add nothing.
		selectionGroups = newSelectionFollowed(Shared.getMessage("Groups"),
				() -> getDevices().stream().map(Device::getGroup).filter(group -> group != null).distinct().collect(Collectors.toList()));
		// Devices are listed by their toString.
		selectionDevices = newSelectionFollowed(Shared.getMessage("Devices"),
				() -> getDevices().stream().map(Device::toString).distinct().collect(Collectors.toList()));
		selectionAlarms = newSelectionFollowed(Shared.getMessage("Alarms"),
				() -> Shared.model.modelAlarms.getAlarmsList().stream().map(alarm -> alarm.alarmInformation.getAlarmName()).distinct().collect(Collectors.toList()));
		selectionColumns = new AlarmFilterSelectionComponent(Shared.getMessage("Columns"), Shared.getMessage("Selected"),
				() -> AlarmsFilterTable.TABLE_COLUMN.getValues().stream().map(Object::toString).collect(Collectors.toList()));

		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.addTab(Shared.getMessage("Conditions"), selectionConditions);
		tabbedPane.addTab(Shared.getMessage("Types"), selectionTypes);
		tabbedPane.addTab(Shared.getMessage("Groups"), selectionGroups);
		tabbedPane.addTab(Shared.getMessage("Devices"), selectionDevices);
		tabbedPane.addTab(Shared.getMessage("Alarms"), selectionAlarms);
		tabbedPane.addTab(Shared.getMessage("Columns"), selectionColumns);

		FlatButton buttonApply = new FlatButton(Shared.getMessage("Apply"));
		buttonApply.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonApply.setPreferredSize(new Dimension(150, 0));
		buttonApply.addActionListener(evt -> apply());

		ArticFlatPanel panelName = new ArticFlatPanel();
		panelName.setLayout(new BorderLayout());
		panelName.add(new FlatLabel(Shared.getMessage("Name") + " "), BorderLayout.WEST);
		panelName.add(textName, BorderLayout.CENTER);
		panelName.add(buttonApply, BorderLayout.EAST);
		panelName.setPreferredSize(new Dimension(0, 30));

		this.setLayout(new BorderLayout());
		this.add(panelName.withBottomBorder(), BorderLayout.NORTH);
		this.add(tabbedPane, BorderLayout.CENTER);
	}

	// a list the timer keeps up with the devices and alarms, its items as they are now
	private AlarmFilterSelectionComponent newSelectionFollowed(String name, Supplier<List<String>> supplier) {
		AlarmFilterSelectionComponent selection = new AlarmFilterSelectionComponent(name, Shared.getMessage("Selected"), supplier);
		mSuppliers.put(selection, supplier);
		// Records the first item set, so the first timer tick does not reload a list that has not
		// changed.
		itemsChanged(selection);
		return selection;
	}

	private List<Device> getDevices() {
		return Shared.model.modelDevices.getDevicesListRead();
	}

	/**
	 * Edits a copy, so the filter in use does not change until Apply.
	 */
	public void setFilter(AlarmsFilter alarmsFilter) {
		this.filter = Serialization.clone(alarmsFilter);
		textName.setText(filter.name == null ? "" : filter.name);
		// Apply reads the condition names back from this list.
		lConditions = filter.lConditions.stream().map(Enum::name).collect(Collectors.toList());
		selectionConditions.setItemList(lConditions);
		selectionTypes.setItemList(filter.lDeviceTypes);
		selectionGroups.setItemList(filter.lGroups);
		selectionDevices.setItemList(filter.lDeviceNames);
		selectionAlarms.setItemList(filter.lAlarmNames);
		selectionColumns.setItemList(filter.lColumns);
	}

	private void apply() {
		// Trimmed; an empty name stays empty.
		filter.name = textName.getText().trim();
		// valueOf throws for a name outside CONDITION; the names here come from its own values.
		filter.lConditions = lConditions.stream().map(AlarmsFilter.CONDITION::valueOf).collect(Collectors.toList());
		// A fresh copy on each Apply, so later edits do not reach the filter already applied.
		applyFilter.accept(Serialization.clone(filter));
	}

	@Override
	public void timer() {
		// new devices and alarms show up in the lists; a list is reloaded only when its items change,
		// as a reload clears the rows the user has picked
		if (this.isShowing()) {
			// Each of the four lists is checked, so every stored item set stays current.
			Stream.of(selectionTypes, selectionGroups, selectionDevices, selectionAlarms).filter(this::itemsChanged).forEach(AlarmFilterSelectionComponent::reload);
		}
	}

	private boolean itemsChanged(AlarmFilterSelectionComponent selection) {
		// Compared as sets: order and duplicates do not count, so the same devices in another
		// order cause no reload.
		Set<String> items = new HashSet<>(mSuppliers.get(selection).get());
		// Put stores the new set and returns the old one; the first call finds null and reports a
		// change.
		return !items.equals(mItems.put(selection, items));
	}
}
