/*
 * A named alarm filter that Jackson serialises under the property names shown, with a check that
 * decides whether an alarm passes it. The CONDITION enum ties each condition to one of the static
 * predicates below. passesFilter ANDs all selected conditions, the two timestamp lower bounds and
 * the device, group, name, route and zone lists, stopping at the first failure. An empty list or a
 * null timestamp adds no restriction.
 */
package art.client.GUI.components.alarms.filtering.refactor;

import art.client.GUI.components.alarms.table.AlarmsFilterTable;
import art.client.models.Shared;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.transactions.alarms.Alarm;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AlarmsFilter {

    /**
     * Alarms filter condition
     */
    public enum CONDITION {
        /**
         * Each constant holds the predicate that an alarm must satisfy when the constant is in
         * lConditions.
         */
        VALIDATED(AlarmsFilter::conditionValidated),
        NOT_VALIDATED(AlarmsFilter::conditionNotValidated),
        ACTIVE(AlarmsFilter::conditionActive),
        NOT_ACTIVE(AlarmsFilter::conditionInactive),
        ENABLED(AlarmsFilter::conditionEnabled),
        NOT_ENABLED(AlarmsFilter::conditionNotEnabled),
        SOUND_ENABLED(AlarmsFilter::conditionSoundEnabled),
        SOUND_DISABLED(AlarmsFilter::conditionSoundDisabled),
        NOTIFICATIONS_ENABLED(AlarmsFilter::conditionNotificationsEnabled),
        NOTIFICATIONS_DISABLED(AlarmsFilter::conditionNotificationsDisabled);

        /**
         * Filtering function
         */
        private final Function<Alarm, Boolean> filteringFunction;

        /**
         * Constructor
         * @param filteringFunction Filtering function
         */
        CONDITION(Function<Alarm, Boolean> filteringFunction) {
            this.filteringFunction = filteringFunction;
        }

        /**
         * Check if alarm passes filter
         * @return True if alarm passes filter, false otherwise
         */
        public boolean passesFilter(Alarm alarm) {
            try {
                // Any exception from the predicate, such as a NullPointerException when
                // alarmUserConfiguration is null, counts as passing, so the condition does not
                // exclude the alarm.
                return filteringFunction.apply(alarm);
            }
            catch (Exception ex) {
                return true;
            }
        }
    }

    /**
     * JSON Properties
     */
    @JsonProperty(value = "Name")
    public String name;
    /**
     * Each list below restricts the alarm only when it is not empty, and a match on any single
     * entry is enough.
     */
    @JsonProperty(value = "Conditions")
    public List<CONDITION> lConditions = new ArrayList<>();
    @JsonProperty(value = "Device types")
    public List<String> lDeviceTypes = new ArrayList<>();
    @JsonProperty(value = "Device groups")
    public List<String> lGroups = new ArrayList<>();
    @JsonProperty(value = "Device names")
    public List<String> lDeviceNames = new ArrayList<>();
    @JsonProperty(value = "Alarm names")
    public List<String> lAlarmNames = new ArrayList<>();
    @JsonProperty(value = "Routes")
    public List<RTZ32_AreaInformation_Route> lRoutes = new ArrayList<>();
    @JsonProperty(value = "Zones")
    public List<RTZ32_AreaInformation_Zone> lZones = new ArrayList<>();
    /**
     * A null timestamp turns that check off; otherwise it is an inclusive lower bound in the same
     * units as the alarm timestamps.
     */
    @JsonProperty(value = "Timestamp activaction")
    public Long timestampActiVation;
    @JsonProperty(value = "Timestamp deactivaction")
    public Long timestampDeactivation;
    /**
     * Starts out holding the string form of every value in AlarmsFilterTable.TABLE_COLUMN.
     */
    @JsonProperty(value = "Removed columns")
    public List<String> lColumns = new ArrayList<>(
            AlarmsFilterTable.TABLE_COLUMN
                    .getValues()
                    .stream()
                    .map(Object::toString)
                    .collect(Collectors.toList())
    );

    /**
     * Filter function
     * @return True if alarm passes the filter, false otherwise
     */
    @JsonIgnore
    public boolean passesFilter(Alarm alarm) {
        // Condition filtering
        boolean passesFilter = lConditions.stream().allMatch(cond -> cond.passesFilter(alarm));

        // Timestamp condition
        if (passesFilter && timestampActiVation != null)
            passesFilter = alarm.timestampActivation >= timestampActiVation;
        // Inclusive check: an alarm deactivated at 1000 passes a bound of 1000 and fails a bound
        // of 1001. An empty lConditions passes, because allMatch on an empty stream returns true.
        if (passesFilter && timestampDeactivation != null)
            passesFilter = alarm.timestampDeactivation >= timestampDeactivation;

        // Device type condition
        if (passesFilter && !lDeviceTypes.isEmpty())
            passesFilter = lDeviceTypes.contains(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).getClassName());

        // Group condition
        if (passesFilter && !lGroups.isEmpty())
            passesFilter = lGroups.contains(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).getGroup());

        // Device name condition
        if (passesFilter && !lDeviceNames.isEmpty())
            passesFilter = lDeviceNames.contains(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).toString());

        // Alarm name condition
        if (passesFilter && !lAlarmNames.isEmpty())
            passesFilter = lAlarmNames.contains(alarm.alarmInformation.getAlarmName());

        // Route condition
        if (passesFilter && !lRoutes.isEmpty())
            passesFilter = validateRouteFilter(alarm);

        // Zone condition
        if (passesFilter && !lZones.isEmpty())
            passesFilter = validateZoneFilter(alarm);

        // Each check runs only while the result is still true, so the device lookups are skipped
        // once any earlier check fails.
        return passesFilter;
    }

    // Conditions for filter

    @JsonIgnore
    private static boolean conditionValidated(Alarm alarm) {
        return alarm.wasValidated();
    }

    @JsonIgnore
    private static boolean conditionNotValidated(Alarm alarm) {
        return !alarm.wasValidated();
    }

    @JsonIgnore
    private static boolean conditionActive(Alarm alarm) {
        return alarm.isActive();
    }

    @JsonIgnore
    private static boolean conditionInactive(Alarm alarm) {
        return !alarm.isActive();
    }

    @JsonIgnore
    private static boolean conditionEnabled(Alarm alarm) {
        return alarm.isEnabled();
    }

    @JsonIgnore
    private static boolean conditionNotEnabled(Alarm alarm) {
        return !alarm.isEnabled();
    }

    @JsonIgnore
    private static boolean conditionNull(Alarm alarm) {
        // Reads the user disable flag; the opposite predicate follows.
        return alarm.alarmUserConfiguration.disable;
    }

    @JsonIgnore
    private static boolean conditionNotNull(Alarm alarm) {
        return !alarm.alarmUserConfiguration.disable;
    }

    @JsonIgnore
    private static boolean conditionSoundEnabled(Alarm alarm) {
        return alarm.alarmUserConfiguration.sound;
    }

    @JsonIgnore
    private static boolean conditionSoundDisabled(Alarm alarm) {
        return !alarm.alarmUserConfiguration.sound;
    }

    @JsonIgnore
    private static boolean conditionNotificationsEnabled(Alarm alarm) {
        return alarm.alarmUserConfiguration.notification;
    }

    @JsonIgnore
    private static boolean conditionNotificationsDisabled(Alarm alarm) {
        return !alarm.alarmUserConfiguration.notification;
    }

    /**
     * Filter specific function
     * @param alarm Alarm to filter
     * @return True if alarm passes filter, false otherwise
     */
    @JsonIgnore
    private boolean validateRouteFilter(Alarm alarm) {
        // Passes when any selected route has a junction whose identifier equals the alarm's device
        // identifier. For example, routes R1 [J1,J2] and R2 [J5] with an alarm on J5 pass at R2.
        for (RTZ32_AreaInformation_Route route : lRoutes)
            if (route.junctions
                    .stream()
                    .map(jnc -> jnc.identifier)
                    .collect(Collectors.toList())
                    .contains(alarm.alarmInformation.deviceIdentifier))
                return true;
        // No route contains the device, so the alarm is excluded.
        return false;
    }

    /**
     * Filter specific function
     * @param alarm Alarm to filter
     * @return True if alarm passes filter, false otherwise
     */
    @JsonIgnore
    private boolean validateZoneFilter(Alarm alarm) {
        // Same rule as for routes: the alarm passes if its device is a junction of any selected
        // zone.
        for (RTZ32_AreaInformation_Zone zone : lZones)
            if (zone.junctions
                    .stream()
                    .map(jnc -> jnc.identifier)
                    .collect(Collectors.toList())
                    .contains(alarm.alarmInformation.deviceIdentifier))
                return true;
        // No zone contains the device, so the alarm is excluded.
        return false;
    }

}
