/*
 * Lets a user edit the alarm configuration of one user profile for the devices that profile may
 * read. setUserProfile stores the profile and calls reload, which fills the device tree with the
 * readable devices, fetches the profile's alarm configurations, and keeps a baseline list plus a
 * cloned working list. Each change of checked devices in the tree goes through
 * checkedDevicesChanged, which adds default entries and feeds the quick and detailed editors from
 * the working list. saveChanges uses hasChanges to compare the two lists and sends a cloned
 * profile carrying the working list to the server.
 */
package art.client.GUI.components.window.permissions.management.devices;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.permissions.management.alarms.PanelAlarmConfiguration;
import art.client.GUI.components.window.permissions.management.alarms.PanelTreeDeviceSelection;
import art.client.GUI.components.window.permissions.management.alarms.TableVerticalAlarmsDetail;
import art.client.invokes.InvokesProfiles;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.transactions.users.UserProfile;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class PanelAlarmsDeviceManagement extends ArticFlatPanel
{
    /**
     * Profile being edited; when null, reload empties the device tree.
     */
    private UserProfile selectedProfile;

    private List<UserAlarmConfiguration> lOriginalUserAlarmConfiguration;
    /**
     * The lists handed to both editors hold objects taken from this list, and saveChanges sends
     * this list as the profile's alarms.
     */
    private List<UserAlarmConfiguration> lWorkingUserAlarmConfiguration;
    /**
     * Set when the server lookup throws, which blocks saveChanges until a later reload loads
     * successfully.
     */
    private boolean alarmsLoadFailed;

    private PanelAlarmConfiguration panelAlarmConfiguration;
    private TableVerticalAlarmsDetail tableVerticalAlarmsDetail;
    private PanelTreeDeviceSelection panelTreeDeviceSelection;

    public PanelAlarmsDeviceManagement()
    {
        this.initialise();
    }

    private void initialise()
    {
        // Left panel		
        ArticFlatPanel panel_center = new ArticFlatPanel();
        panelTreeDeviceSelection = new PanelTreeDeviceSelection();
        // The tree passes its checked devices to checkedDevicesChanged whenever they change.
        panelTreeDeviceSelection.addConsumerDevices(this::checkedDevicesChanged);

        panel_center.setLayout(new BorderLayout());
        panel_center.add(panelTreeDeviceSelection, BorderLayout.CENTER);
        panel_center.revalidate();
        panel_center.repaint();

        // Right panel	
        ArticFlatPanel panel_right = new ArticFlatPanel();

        FlatTabbedPane tabbedPane = new FlatTabbedPane();

        panelAlarmConfiguration = new PanelAlarmConfiguration();
        tableVerticalAlarmsDetail = new TableVerticalAlarmsDetail();

        tabbedPane.allowTitleChange(false);
        tabbedPane.addTab(Shared.getMessage("Quick configuration"), panelAlarmConfiguration);
        tabbedPane.addTab(Shared.getMessage("Detailed configuration"), tableVerticalAlarmsDetail);

        panel_right.setLayout(new BorderLayout());
        panel_right.add(tabbedPane, BorderLayout.CENTER);
        panel_right.revalidate();
        panel_right.repaint();

        this.setLayout(new BorderLayout());
        // Tree on the left, the two configuration tabs on the right.
        this.add(ArticSwingUtils.getHorizontalSplitPane(panel_center, panel_right), BorderLayout.CENTER);
        this.revalidate();
        this.repaint();
    }

    @Override
    public void reload()
    {
        if (this.selectedProfile != null)
        {
            // Several read permissions may name the same device, so distinct keeps one identifier
            // each; a profile without permissions gives an empty list and an empty tree.
            List<String> lAllowedDevices = this.selectedProfile.permissions != null && this.selectedProfile.permissions.lPermissionDeviceRead != null
                ? this.selectedProfile.permissions.lPermissionDeviceRead.stream().map(dev -> dev.device).distinct().collect(Collectors.toList())
                : new ArrayList<>();

            // Only devices present in the shared model are shown; a permission naming a device the
            // model lacks is skipped.
            this.panelTreeDeviceSelection.setDevices(Shared.model.modelDevices.getDevices().values().stream()
                    .filter(dev -> lAllowedDevices.contains(dev.getIdentifier())).collect(Collectors.toList()));

            // The returned Optional is never empty, so both lists are always replaced here, with
            // empty lists when the lookup failed.
            this.getUserProfileAlarmsConfiguration().ifPresent(alarms ->
            {
                // The list from the server is kept as the baseline for hasChanges; edits go only
                // to the cloned working list, so the baseline stays as loaded (but for defaults).
                this.lOriginalUserAlarmConfiguration = new ArrayList<>(Arrays.asList(alarms));
                // Cloning each entry keeps edits to the working objects from changing the baseline
                // objects.
                this.lWorkingUserAlarmConfiguration = this.lOriginalUserAlarmConfiguration.stream()
                        .map(Serialization::clone)
                        .map(UserAlarmConfiguration.class::cast)
                        .collect(Collectors.toList());
            });
        }
        else
            this.panelTreeDeviceSelection.setDevices(null);
        
        // Refreshes the editors with whatever the tree reports as checked after setDevices.
        this.checkedDevicesChanged(this.panelTreeDeviceSelection.getCheckedDevices());
    }

    /**
     * Builds the editor contents for the checked devices and, before that, adds a default entry
     * for each alarm of those devices that has none in the working list.
     */
    private void checkedDevicesChanged(List<Device> lDevice)
    {
        List<String> lIdentifier = lDevice.stream().map(Device::getIdentifier).collect(Collectors.toList());

        // Add a default configuration for every device alarm not yet configured
        for (Device device : lDevice)
            for (DeviceAlarms.MyAlarm alarm : device.getDeviceAlarms().getAlarms())
                if (!this.lWorkingUserAlarmConfiguration.stream()
                        .anyMatch(configuration -> configuration.deviceIdentifier.equals(device.getIdentifier())
                        && configuration.alarmName.equals(alarm.name)))
                {
                    // Only name, device and class are set; every other field keeps the default of
                    // UserAlarmConfiguration.
                    UserAlarmConfiguration userAlarm = new UserAlarmConfiguration();
                    userAlarm.alarmName = alarm.name;
                    userAlarm.deviceIdentifier = device.getIdentifier();
                    userAlarm.clazz = device.getClassName();

                    // The baseline gets the default too, so checking devices is no change.
                    this.lWorkingUserAlarmConfiguration.add(userAlarm);
                    this.lOriginalUserAlarmConfiguration.add(Serialization.clone(userAlarm));
                }

        if (this.lWorkingUserAlarmConfiguration != null)
        {
            // Filter list from working configuration
            List<UserAlarmConfiguration> lFilteredConfiguration = this.lWorkingUserAlarmConfiguration.stream()
                    .parallel()
                    .filter(Objects::nonNull)
                    .filter(configuration -> configuration.deviceIdentifier != null)
                    .filter(configuration -> lIdentifier.contains(configuration.deviceIdentifier))
                    .collect(Collectors.toList());

            // Grouping all coincidences of alarm configuration configurations
            Map<String, List<UserAlarmConfiguration>> groupedAlarms = lFilteredConfiguration.stream()
                    .parallel()
                    .collect(Collectors.groupingBy(configuration -> configuration.alarmName));

            // Alarms shared by all checked devices go to the quick editor. Example: checked
            // devices A and B both have alarm X, only A has Y; group X holds 2 entries, equal to
            // the 2 checked devices, so it is kept, while Y holds 1 and appears only in the
            // detailed table.
            List<UserAlarmConfiguration> lCommonAlarms = new ArrayList<>();

            // With no devices checked, there are no groups and both editors receive empty lists.
            for (List<UserAlarmConfiguration> lAlarm : groupedAlarms.values())
                if (lAlarm.size() == lDevice.size())
                    lCommonAlarms.addAll(lAlarm);

            this.panelAlarmConfiguration.setAlarmsConfiguration(lCommonAlarms);
            this.tableVerticalAlarmsDetail.setAlarmsConfiguration(lFilteredConfiguration);
        }
    }

    @Override
    public void edit(boolean edit)
    {
        // Edit mode is passed to both editors so the two tabs switch together.
        this.panelAlarmConfiguration.edit(edit);
        this.tableVerticalAlarmsDetail.edit(edit);
    }

    private Optional<UserAlarmConfiguration[]> getUserProfileAlarmsConfiguration()
    {
        // Starts as an empty array, so any failure in the lookup below (missing profile, empty
        // result) yields an empty configuration, not an empty Optional; the failure is flagged
        // so that saveChanges does not store that empty configuration. Null alarms load as empty.
        Optional<UserAlarmConfiguration[]> userAlarmsOpt = Optional.of(new UserAlarmConfiguration[0]);
        this.alarmsLoadFailed = false;

        try
        {
            // The profile is fetched again from the server by name; an empty result makes get
            // throw, which is caught below. Called only from reload when a profile is selected.
            Collection<UserAlarmConfiguration> lAlarms = InvokesProfiles.getProfile(this.selectedProfile.name).get().alarms;
            if (lAlarms != null)
                userAlarmsOpt = Optional.of(lAlarms.toArray(new UserAlarmConfiguration[0]));
        }
        catch (Exception ex)
        {
            this.alarmsLoadFailed = true;
            FlatToast.showToast(this.getWindow(this), Shared.getMessage("User alarms configuration not loaded"), FlatToast.ERROR_TOAST);
        }

        return userAlarmsOpt;
    }

    /**
     * Replacing the profile discards unsaved edits, because reload rebuilds both lists.
     */
    public void setUserProfile(UserProfile userProfile)
    {
        this.selectedProfile = userProfile;
        reload();
    }

    public void saveChanges()
    {
        // Without changes nothing is sent and no message is shown.
        if (!this.hasChanges())
            return;

        if (this.alarmsLoadFailed)
        {
            FlatToast.showToast(this.getWindow(this), Shared.getMessage("User alarms configuration not saved"), FlatToast.ERROR_TOAST);
            return;
        }

        // The clone is sent instead of the selected profile, so the selected profile keeps its
        // alarms if the save fails.
        UserProfile profileClone = Serialization.clone(this.selectedProfile);

        profileClone.alarms = this.lWorkingUserAlarmConfiguration;

        try
        {
            // Waits for the server's answer before going on.
            boolean success = InvokesProfiles.addProfileIgnoreException(profileClone).get();

            // If edit my own alarms
            try
            {
                // When the session user's group is the saved profile, the session's own alarm
                // configuration is updated; a failure here, such as no session user, is ignored
                // and does not affect the messages below.
                if (ModelSession.getSessionUser()
                        .get().getDeviceInformation().group.equals(this.selectedProfile.name) && success)
                    Shared.model.currentSession.configuration.lalarmConfiguration = new ArrayList<>(this.lWorkingUserAlarmConfiguration);
            }
            catch (Exception ex)
            {
            }

            if (success)
            {
                FlatToast.showToast(this.getWindow(this), Shared.getMessage("User alarms configuration saved"), FlatToast.INFORMATION_TOAST);
                // Reload fetches the stored configuration, so the baseline matches what was saved
                // and hasChanges becomes false.
                this.reload();
            }
            else
                FlatToast.showToast(this.getWindow(this), Shared.getMessage("User alarms configuration not saved"), FlatToast.ERROR_TOAST);
        }
        catch (Exception ex)
        {
            // The exception's message is used as the key for the shown text.
            FlatToast.showToast(this.getWindow(this), Shared.getMessage(ex.getMessage()), FlatToast.ERROR_TOAST);
        }
    }

    public boolean hasChanges()
    {
        try
        {
            // A failed comparison counts as no change, so saveChanges then does nothing.
            return !Serialization.equals(this.lOriginalUserAlarmConfiguration, this.lWorkingUserAlarmConfiguration);
        }
        catch (SerializationException ex)
        {
            return false;
        }
    }
}
