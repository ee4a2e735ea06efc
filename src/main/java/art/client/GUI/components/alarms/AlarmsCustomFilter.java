package art.client.GUI.components.alarms;

import art.client.GUI.components.alarms.filtering.refactor.AlarmsFilter;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Alarms filter built from a saved alarms filter transaction: allowed groups, names, types and
 * alarms, and an activation time range.
 */
public class AlarmsCustomFilter extends AlarmsFilter {

	// column filters of the table, kept as saved
	@JsonIgnore
	public Object tableFilters;

	/**
	 * Kept out of JSON, as is the end below; null or 0 leaves a bound open.
	 */
	@JsonIgnore
	public Long timestampActivationInitial;

	@JsonIgnore
	public Long timestampActivationEnd;

	public AlarmsCustomFilter() {
	}

	public AlarmsCustomFilter(String name) {
		this.name = name;
	}

	public void setAllowedDeviceGroups(String[] groups) {
		// Copied into a list that can grow; a null array throws.
		lGroups = new ArrayList<>(Arrays.asList(groups));
	}

	public void setAllowedDeviceNames(String[] names) {
		lDeviceNames = new ArrayList<>(Arrays.asList(names));
	}

	public void setAllowedDeviceTypes(String[] types) {
		lDeviceTypes = new ArrayList<>(Arrays.asList(types));
	}

	public void setAllowedAlarmNames(String[] names) {
		lAlarmNames = new ArrayList<>(Arrays.asList(names));
	}

	/**
	 * The activation must fall inside the range; an unset end leaves it open.
	 */
	@JsonIgnore
	@Override
	public boolean passesFilter(art.library.model.transactions.alarms.Alarm alarm) {
		// Bounds are inclusive: an activation equal to either bound passes.
		if (timestampActivationInitial != null && timestampActivationInitial > 0 && alarm.timestampActivation < timestampActivationInitial) {
			return false;
		}
		if (timestampActivationEnd != null && timestampActivationEnd > 0 && alarm.timestampActivation > timestampActivationEnd) {
			return false;
		}
		// The base rules apply only once the time range has passed.
		return super.passesFilter(alarm);
	}
}
