/*
 * Wraps one RTZ32_Controller and turns its status, realtime, configuration and information objects
 * into display values for a status table, plus two static renderers that paint the state and alarm
 * columns as icons. The getters read the controller's current data on each call and keep no
 * copies, so a bean always reflects whatever the controller object holds at that moment. The
 * Optional helpers near the end absorb any null link in those object chains, and most getters test
 * isPresent before reading a field. Numeric codes are mapped to message keys through switch
 * statements and passed to Shared.getMessage. Integer.MIN_VALUE and 0 serve as "no value"
 * sentinels that the string getters turn into empty text. Many text getters consult isOffline
 * first and answer "Unknown" for a controller that is offline, not connected or disabled.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.client.models.ModelGUI;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerStatus;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Trolley;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Centralized;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_DateTime;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Forcings;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_General;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Pendings;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Plan;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Optional;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * {@link AbstractRTZ32_Bean} Abstract status bean
 * for RTZ32 controllers
 */
public abstract class AbstractRTZ32_Bean {

    /**
     * Column types
     */
    protected enum COLUMN_TYPE {TEXT, BOOLEAN, TIMESTAMP}
    /**
     * Shared by the *Formatted getters; the pattern gives day/month/year then 24-hour time, and
     * DateFormat.format treats the long it receives as milliseconds since the epoch.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /** The RTZ32 controller */
    protected final RTZ32_Controller controller;

    /** The area */
    protected RTZ32_Area area = null;

    /**
     * Constructor
     * @param controller The controller
     */
    public AbstractRTZ32_Bean(final RTZ32_Controller controller) {
        // The reference is fixed for the bean's life, but its status, realtime, configuration and
        // information objects are re-read on every call, so a refreshed controller shows through
        // without rebuilding the bean.
        this.controller = controller;
    }

    // DEFAULT GETTERS AND SETTERS

    /**
     * Returns the controller area
     * @return Area
     */
    public String getArea() {
        // Base implementation yields an empty string; it is public and non-final, so a subclass
        // can override it.
        return "";
    }

    /**
     * Returns the junction number
     * @return Junction number
     */
    public String getJunction() {
        // Pads the junction number to five digits with leading zeros, for example 42 becomes
        // "00042"; numbers with more digits are printed in full.
        return String.format("%05d", controller.information.number);
    }

    /**
     * Returns the status number of the controller
     * @return Status number
     */
    public int getStatus() {
        // Raw status code with no translation; compare it to the DeviceStatus and
        // RTZ32_ControllerStatus constants listed in isOffline.
        return controller.status.status;
    }

    /**
     * Returns the number of total alarms
     * @return Number of alarms
     */
    public int getTotalAlarms() {
        // The count comes from the controller's alarm collection; no offline check is made, so the
        // number is shown for an offline controller as well.
        return controller.getDeviceAlarms().getTotalAlarms();
    }

    /**
     * Returns the controller name
     * @return The controller name
     */
    public String getName() {
        // The display name is whatever the controller's toString produces.
        return getController().toString();
    }

    /**
     * Returns the controller state
     * @return State of the controller
     */
    public String getState() {
        // "Unknown" remains for three cases: an offline controller, an absent general status, and
        // a state code other than 1, 2 or 3; for example state 2 yields the key "Colors".
        String output = "Unknown";

        if(!isOffline()) {
            if (getStatusGeneral().isPresent()) {
                switch (getStatusGeneral().get().state) {
                    case 1: {
                        output = "Startup";
                        break;
                    }
                    case 2: {
                        output = "Colors";
                        break;
                    }
                    case 3: {
                        output = "Flashing";
                        break;
                    }
                }
            }
        }

        // The chosen key is passed to Shared.getMessage, so the caller receives the looked-up
        // message for it.
        return Shared.getMessage(output);
    }

    /**
     * Returns the raw state number
     * @return The raw state number
     */
    public int getRawState() {
        // 0 stands for "no general status"; the state codes mapped elsewhere in this class are 1
        // to 3, and MyStateCellRender.getStateIcon shows the offline icon for 0.
        return getStatusGeneral().isPresent() ? getStatusGeneral().get().state : 0;
    }

    /**
     * Returns the alarm severity number
     * @return The alarm severity number
     */
    public int getAlarmState() {
        // Severity number as reported by the controller; MyAlarmCellRender shows no alarm icon for
        // values below 1.
        return controller.getServerityAlarm();
    }

    /**
     * Returns the string plan
     * @return String plan
     */
    public String getPlan() {
        // The offline check comes first, so an offline controller shows "Unknown" even when plan
        // data is present.
        if(isOffline()) {
            return Shared.getMessage("Unknown");
        }

        // Integer.MIN_VALUE is getPlanInt's sentinel for missing plan data and becomes empty text;
        // plan 7 becomes "7". getPlanInt runs twice, so the plan object is read twice.
        return getPlanInt() == Integer.MIN_VALUE ? "" : String.valueOf(getPlanInt());
    }

    /**
     * Returns the integer plan
     * @return Integer plan
     */
    public int getPlanInt() {
        // getStatusPlan is empty when the device status, its rtz32 part or the plan is null,
        // giving the MIN_VALUE sentinel; a real plan number, including 0, is returned as is.
        return getStatusPlan().isPresent() ? getStatusPlan().get().number : Integer.MIN_VALUE;
    }
    
    /**
     * Returns the string cycle
     * @return String cycle
     */
    public String getCycle() {
        // Same pattern as getPlan: offline gives "Unknown", the MIN_VALUE sentinel gives empty
        // text, and any other cycle is printed as a number.
        if(isOffline()) {
            return Shared.getMessage("Unknown");
        }

        return getCycleInt() == Integer.MIN_VALUE ? "" : String.valueOf(getCycleInt());
    }

    /**
     * Returns the integer cycle of the current plan's program
     * @return Integer cycle
     */
    public int getCycleInt() {
        // The cycle comes from the configuration, not the status: the current plan number selects
        // the program, so with plan 3 the cycle of program 3 is returned.
        Optional<RTZ32_Configuration> configurationOpt = getConfiguration();
        if(configurationOpt.isPresent()) {
            RTZ32_Configuration_Program program = configurationOpt.get().getProgram(getPlanInt());
            // When the configuration is missing or getProgram yields null, the MIN_VALUE sentinel
            // is returned and getCycle shows empty text.
            if(program != null) {
                return program.cycle;
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Returns the string offset
     * @return String offset
     */
    public String getOffset() {
        // Offline gives "Unknown"; otherwise the offset is printed, or empty text when getOffseInt
        // returns its MIN_VALUE sentinel.
        if(isOffline()) {
            return Shared.getMessage("Unknown");
        }

        return getOffseInt() == Integer.MIN_VALUE ? "" : String.valueOf(getOffseInt());
    }

    /**
     * Returns the integer offset
     * @return Integer offset
     */
    public int getOffseInt() {
        // The offset is read from the same status plan object as the plan number, and MIN_VALUE
        // marks its absence.
        return getStatusPlan().isPresent() ? getStatusPlan().get().offset : Integer.MIN_VALUE;
    }

    /**
     * Returns the controller control mode
     * @return Control mode
     */
    public String getControlMode() {
        // Offline is handled before any status is read, so the control code of an offline
        // controller is never shown.
        if(isOffline()) {
            return Shared.getMessage("Unknown");
        }

        // Control code 1 gives "Local" and 2 gives "Computer"; any other code, or a missing
        // general status, stays "Unknown".
        String output = "Unknown";

        if (getStatusGeneral().isPresent()) {
            switch (getStatusGeneral().get().control) {
                case 1: {
                    output = "Local";
                    break;
                }
                case 2: {
                    output = "Computer";
                    break;
                }
            }
        }

        return Shared.getMessage(output);
    }

    /**
     * Returns the centralized status
     * @return Centralized status
     */
    public String getCentralizedStatus() {
        // With no centralized status the empty key is looked up; no offline check is made, so
        // "Yes" or "No" can appear for an offline controller.
        String output = "";

        Optional<RTZ32_Status_Centralized> centralizedOpt = getRTZ32Centralized();
        if(centralizedOpt.isPresent()) {
            output = centralizedOpt.get().centralized ? "Yes" : "No";
        }

        return Shared.getMessage(output);
    }

    /**
     * Returns the ip address
     * @return IP address
     */
    public String getIp() {
        // Empty text when the information object is unavailable; otherwise the stored connection
        // address is returned unchanged.
        return getInformation().isPresent() ? getInformation().get().connection.address : "";
    }

    /**
     * Returns the port
     * @return Port
     */
    public String getPort() {
        // The data port is rendered with String.valueOf, so port 5000 becomes "5000"; empty text
        // when information is unavailable.
        return getInformation().isPresent() ? String.valueOf(getInformation().get().connection.dataPort) : "";
    }

    /**
     * Returns the controller type
     * @return Controller type
     */
    public String getControllerT() {
        // The type string is matched exactly and case-sensitively, so "rtz" or any other value
        // falls through to "Unknown".
        String output = "Unknown";

        if(getInformation().isPresent()) {
            switch (getInformation().get().type) {
                case "RMZ": {
                    output = "RMZ";
                    break;
                }
                case "RTZ": {
                    output = "RTZ";
                    break;
                }
                case "RMS": {
                    output = "RMS";
                    break;
                }
            }
        }

        return Shared.getMessage(output);
    }

    /**
     * Returns the controller type
     * @return Controller type
     */
    public String getControllerType() {
        // Mode codes 1 to 6 are mapped, for example 4 gives "Centralized slave"; missing
        // information and any unlisted code both give "None".
        String output = "None";

        if(getInformation().isPresent()) {
            switch (getInformation().get().mode) {
                case 1: {
                    output = "Centralized";
                    break;
                }
                case 2: {
                    output = "Centralized trolley";
                    break;
                }
                case 3: {
                    output = "Centralized master";
                    break;
                }
                case 4: {
                    output = "Centralized slave";
                    break;
                }
                case 5: {
                    output = "Centralized master-slave";
                    break;
                }
                case 6: {
                    output = "Non Centralized";
                    break;
                }
            }
        }

        return Shared.getMessage(output);
    }

    /**
     * Returns the controller plan status
     * @return Controller plan
     */
    public String getPlanStatus() {
        // planMode codes 1 to 5 are mapped here, for example 4 gives "Timetable"; there is no
        // offline check, and missing status or an unlisted code gives "Unknown".
        String output = "Unknown";

        if(getStatusGeneral().isPresent()) {
            switch (getStatusGeneral().get().planMode) {
                case 1: {
                    output = "Forced";
                    break;
                }
                case 2: {
                    output = "Online orders";
                    break;
                }
                case 3: {
                    output = "Delayed orders";
                    break;
                }
                case 4: {
                    output = "Timetable";
                    break;
                }
                case 5: {
                    output = "Dynamic selection";
                    break;
                }
            }
        }

        return Shared.getMessage(output);
    }

    /**
     * Returns the synchro type
     * @return Synchro type
     */
    public String getSynchroType() {
        // The presence test uses getStatusGeneral, but the switch reads the same general object
        // again through controller.getDeviceStatus().rtz32.general; code 0 gives
        // "Unsynchronizable" and codes 1 to 3 are shown as digits.
        String output = "Unknown";

        if(getStatusGeneral().isPresent()) {
            switch (controller.getDeviceStatus().rtz32.general.synchronismType) {
                case 0: {
                    output = "Unsynchronizable";
                    break;
                }
                case 1: {
                    output = "1";
                    break;
                }
                case 2: {
                    output = "2";
                    break;
                }
                case 3: {
                    output = "3";
                    break;
                }
            }
        }

        return Shared.getMessage(output);
    }
    
    /**
     * Returns the synchronism state
     * @return Synchronism state
     */
    public String getSynchroState() {
        // Offline is answered before the realtime data is consulted.
        if(isOffline()) {
            return Shared.getMessage("Unknown");
        }
        
        // Realtime synchronismState 1 gives "Yes" and 2 gives "No"; other codes stay "Unknown".
        String output = "Unknown";

        if(getStatusGeneral().isPresent() && getRTZ32Realtime().isPresent()) {
            // Both the general status and the realtime Optional are checked before realtime is
            // read; if either is missing the state reads "Unknown".
            switch (getRTZ32Realtime().get().synchronismState) {
                case 1: {
                    output = "Yes";
                    break;
                }
                case 2: {
                    output = "No";
                    break;
                }
            }
        }

        return Shared.getMessage(output);
    }

    /**
     * Returns the synchronism mode
     * @return Synchronism mode
     */
    public String getSynchroMode() {
        // Starts empty, so a missing general status with no flags read leaves it empty for the
        // check below.
        String output = "";
        
        if(getStatusGeneral().isPresent()) {
            if(getStatusGeneral().get().semiactuated) {
                output += Shared.getMessage("Semiactuated") +  ",";
            }
            if(getStatusGeneral().get().actuated) {
                output = Shared.getMessage("Actuated") +  ",";
            }
            if(getStatusGeneral().get().slave) {
                output = Shared.getMessage("Slave") +  ",";
            }
            if(getStatusGeneral().get().master) {
                output = Shared.getMessage("Master") +  ",";
            }
            if(getStatusGeneral().get().microregulated) {
                output = Shared.getMessage("Microregulation") +  ",";
            }
        }

        // Empty output gives the key "None"; otherwise the trailing comma left by the last append
        // is trimmed, for example "Master," becomes "Master".
        if("".equals(output)) {
            output = "None";
        } else if(output.endsWith(",")) {
            output = output.substring(0, output.length() - 1);
        }

        return Shared.getMessage(output);
    }
    
    /**
     * Returns the emergency state
     * @return Emergency state
     */
    public boolean getEmergency() {
        // false when the general status is unavailable, so a missing status reads as no emergency.
        return getStatusGeneral().isPresent() ? getStatusGeneral().get().emergency : false;
    }



    //  TIMESTAMPS AND TIMESTAMPS FORMATTED

    /**
     * Returns the plan timestamp
     * @return Plan timestamp
     */
    public long getPlanTimestamp() {
        return getStatusPlan().isPresent() ? -1 : 0;
    }

    /**
     * Returns the formatted plan timestamp
     * @return Plan timestamp formatted
     */
    public String getPlanTimestampFormatted() {
        return getPlanTimestamp() == 0 ? "" : dateFormat.format(getPlanTimestamp());
    }

    /**
     * Returns the distribution timestamp
     * @return Distribution timestamp
     */
    public long getLastDistributionTimestamp() {
        // The distribution time is read from the status datetime object; 0 when it is missing,
        // which the formatted getters treat as "no time".
        return getDatetime().isPresent() ? getDatetime().get().timestampDistribution : 0;
    }

    /**
     * Returns the formatted distribution timestamp
     * @return Distribution timestamp formatted
     */
    public String getLastDistributionTimestampFormatted() {
        return getLastDistributionMapTimestamp() == 0 ? "" : dateFormat.format(getLastDistributionTimestamp());
    }
    
    /**
     * Returns the last distribution map timestamp
     * @return The last distribution timestamp
     */
    public long getLastDistributionMapTimestamp() {
        return 0;
    }

    /**
     * Returns the trolley status
     * @return The trolley status
     */
    public String getTrolleyState() {
        // Offline is answered before the realtime trolley data is read.
        if(isOffline()) {
            return Shared.getMessage("Unknown");
        }

        // "None" also covers an absent realtime object and a null trolley.
        String output = "None";

        if(getRTZ32Realtime().isPresent()) {
            if(getRTZ32Realtime().get().trolley != null) {
                RTZ32_Realtime_Trolley trolley = getRTZ32Realtime().get().trolley;
                // The flags are tested in a fixed priority, algorithm before saturation before
                // tmax; with saturation and tmax both true the result is "Saturation".
                if(trolley.algorithm) {
                    output = "Algorithm";
                } else if(trolley.saturation) {
                    output = "Saturation";
                } else if(trolley.tmax) {
                    output = "TMAX";
                } else {
                    output = "None";
                }
            }
        }

        return Shared.getMessage(output);
    }

    /**
     * Returns the recording status
     * @return The recording status
     */
    public String getRecordingState() {
        // Offline is answered before the realtime data is read.
        if(isOffline()) {
            return Shared.getMessage("Unknown");
        }

        // Recording codes 0 to 3 are mapped, for example 1 gives "CCT"; absent realtime or any
        // other code stays "Unknown".
        String output = "Unknown";

        if(getRTZ32Realtime().isPresent()) {
            switch (getRTZ32Realtime().get().recording) {
                case 0: {
                    output = "None";
                    break;
                }
                case 1: {
                    output = "CCT";
                    break;
                }
                case 2: {
                    output = "CC485";
                    break;
                }
                case 3: {
                    output = "GUI";
                    break;
                }
            }
        }

        return Shared.getMessage(output);
    }
    
    /**
     * Returns the trolley inhibitions
     * @return Trolley inhibitions
     */
    public String getInhDemands() {
        // Offline is answered before the general status is read.
        if(isOffline()) {
            return Shared.getMessage("Unknown");
        }
        
        // Codes 0 to 3 of trolleyDemands are mapped; a missing general status and an unlisted code
        // both give "None".
        String output = "None";
        
        if(getStatusGeneral().isPresent()) {
            switch(getStatusGeneral().get().trolleyDemands) {
                case 0: {
                    output = "No demands inhibition";
                    break;
                }
                case 1: {
                    output = "DPS emergency cancelation";
                    break;
                }
                case 2: {
                    output = "Emergency cancelation";
                    break;
                }
                case 3: {
                    output = "Not allowed";
                    break;
                }
            }
        }
        
        return Shared.getMessage(output);        
    }

    /**
     * Returns the number of detectors
     * @return Number of detectors
     */
    public int getDetectors() {
        // Base implementation reports zero detectors; it is public and non-final, so a subclass
        // can override it.
        return 0;
    }

    /**
     * Returns the last firmware request time
     * @return Last firmware request time
     */
    public long getLastFirmwareRequestTimestamp() {
        // The firmware request time comes from the configuration; 0 when the configuration is
        // unavailable.
        return getConfiguration().isPresent() ? getConfiguration().get().firmwareTimestamp : 0;
    }

    /**
     * Returns the last distribution
     * @return Last distribution
     */
    public long getLastDistribution() {
        // Reads general.lastDistributionTimestamp, a different field from the
        // datetime.timestampDistribution used by getLastDistributionTimestamp.
        return getStatusRTZ32().isPresent() ? getStatusRTZ32().get().general.lastDistributionTimestamp : 0;
    }

    /**
     * Returns the controller firmware version
     * @return The controller firmware version number
     */
    public int getFirmwareVersion() {
        // 0 when the configuration is unavailable.
        return getConfiguration().isPresent() ? getConfiguration().get().firmwareVersion : 0;
    }
    
    /**
     * Returns the map
     * @return Always an empty string
     */
    public String getMap() {
        // Base implementation yields an empty string; it is public and non-final, so a subclass
        // can override it.
        return "";
    }
    
    /**
     * Returns the flashing cause
     * @return The flashing cause
     */
    public String getFlashing() {
        // Codes 1 to 4 name the flashing cause; code 0 selects an empty key instead of "Unknown",
        // and a missing status or other code stays "Unknown".
        String output = "Unknown";
        if(getStatusGeneral().isPresent()) {
            switch (getStatusGeneral().get().flashing) {
                case 0: {
                    output = "";
                    break;
                }
                case 1: {
                    output = "Keyguard";
                    break;
                }
                case 2: {
                    output = "Computer";
                    break;
                }
                case 3: {
                    output = "Timetable";
                    break;
                }
                case 4: {
                    output = "Alarm";
                    break;
                }
            }
        }
        
        return Shared.getMessage(output);
    }
    
    /**
     * Returns the message reception status
     * @return The message reception status
     */
    public boolean getMessageReceptionError() {
        // && binds tighter than ?:, so both the realtime presence and the non-null trolley guard
        // the read; either failing gives false.
        return getRTZ32Realtime().isPresent() && getRTZ32Realtime().get().trolley != null ? getRTZ32Realtime().get().trolley.messageReceptionError : false;
    }

    /**
     * Returns the controller
     * @return The controller
     */
    public RTZ32_Controller getController() {
        return controller;
    }

    /**
     * Returns the last timestamp updated
     * @return Last timestamp updated
     */
    public long getTimestampUpdated() {
        // Guarded twice: the datetime null test avoids the common failure, and the catch prints
        // any other exception and falls through to 0.
        try {
            return getStatusRTZ32().isPresent() && getStatusRTZ32().get().datetime != null ? getStatusRTZ32().get().datetime.timestampDistribution : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the last timestamp updated formatted
     * @return Last timestamp updated formatted
     */
    public String getTimestampUpdatedFormatted() {
        // 0 means no timestamp and gives empty text; any other value is formatted with the shared
        // dateFormat.
        return getTimestampUpdated() == 0 ? "" : dateFormat.format(getTimestampUpdated());
    }

    /**
     * Sets the area
     * @param area Area
     */
    public void setArea(final RTZ32_Area area) {
        // Only stores the area in the protected field; no other state is changed.
        this.area = area;
    }



    // PENDINGS AND FORCINGS

    /**
     * Returns the plan mode
     * @return Plan mode
     */
    public String getPlanMode() {
        // Returns straight from each case; a missing general status or a code outside 1 to 5 gives
        // "Unknown".
        if(getStatusGeneral().isPresent()) {
            switch (getStatusGeneral().get().planMode) {
                case 1: {
                    return Shared.getMessage("Forced");
                }
                case 2: {
                    return Shared.getMessage("Online orders");
                }
                case 3: {
                    return Shared.getMessage("Forced");
                }
                case 4: {
                    return Shared.getMessage("Timetable");
                }
                case 5: {
                    return Shared.getMessage("Dynamic selection");
                }
            }
        }

        return Shared.getMessage("Unknown");
    }

    /**
     * Returns the pending control
     * @return Pending control
     */
    public String getPendingControl() {
        // The pending and forcing getters share one pattern: get() on an empty Optional throws
        // NoSuchElementException and a null nested object throws NullPointerException, and the
        // empty catch turns either into empty text. Codes with no case also leave empty text, and
        // that empty string is returned without a message lookup.
        String output = "";

        try {
            switch (getRTZ32Pendings().get().control) {
                case 1: {
                    output = Shared.getMessage("Local");
                    break;
                }
                case 2: {
                    output = Shared.getMessage("Computer");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the pending computer mode synchronism
     * @return Computer mode synchronism
     */
    public String getPendingComputerModeSynchro() {
        // Synchronism 0 gives the key "No sincronizable" and 1 to 3 are shown as digits; a missing
        // computerMode ends in the catch.
        String output = "";

        try {
            switch (getRTZ32Pendings().get().computerMode.synchronism) {
                case 0: {
                    output = Shared.getMessage("No sincronizable");
                    break;
                }
                case 1: {
                    output = Shared.getMessage("1");
                    break;
                }
                case 2: {
                    output = Shared.getMessage("2");
                    break;
                }
                case 3: {
                    output = Shared.getMessage("3");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }
    
    /**
     * Returns the pending computer mode bus demands
     * @return Computer mode bus demands
     */
    public String getPendingComputerModeBusDemands() {
        // busDemands 0 gives "Deactivated" and 1 gives "Activated"; other values leave empty text.
        String output = "";

        try {
            switch (getRTZ32Pendings().get().computerMode.busDemands) {
                case 0: {
                    output = Shared.getMessage("Deactivated");
                    break;
                }
                case 1: {
                    output = Shared.getMessage("Activated");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the pending computer mode actuated
     * @return Computer mode actuated
     */
    public String getPendingComputerModeActuated() {
        // Empty text appears only when the pendings chain cannot be read; otherwise the boolean
        // always gives "Yes" or "No".
        String output = "";

        try {
            output = getRTZ32Pendings().get().computerMode.actuated ? Shared.getMessage("Yes") : Shared.getMessage("No");
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the pending computer mode semiactuated
     * @return Computer mode semiactuated
     */
    public String getPendingComputerModeSemiactuated() {
        // Same as the actuated getter, reading the semiactuated flag of the pending computer mode.
        String output = "";

        try {
            output = getRTZ32Pendings().get().computerMode.semiactuated ? Shared.getMessage("Yes") : Shared.getMessage("No");
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the pending trolley demands mode
     * @return Trolley demands mode
     */
    public String getPendingTrolleyDemands() {
        // Codes 0 to 3 of the pending trolleyDemands are mapped; a failure in the chain or an
        // unlisted code gives empty text.
        String output = "";

        try {
            switch (getRTZ32Pendings().get().computerMode.trolleyDemands) {
                case 0: {
                    output = Shared.getMessage("No demands inhibition");
                    break;
                }
                case 1: {
                    output = Shared.getMessage("DPS emergency cancelation");
                    break;
                }
                case 2: {
                    output = Shared.getMessage("Demands emergency cancelation");
                    break;
                }
                case 3: {
                    output = Shared.getMessage("Not allowed");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }
    
    /**
     * Returns the pending centralized mode
     * @return Pending centralized
     */
    public String getPendingCentralized() {
        // Reads the nested centralized flag of the pending centralized object; a null object at
        // either level leaves empty text.
        String output = "";

        try {
            output = getRTZ32Pendings().get().centralized.centralized ? Shared.getMessage("Yes") : Shared.getMessage("No");
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the pending colors mode
     * @return Pending colors mode
     */
    public String getPendingColorsMode() {
        // Only colorsMode 2 and 3 are mapped; any other value, such as 1, leaves empty text.
        String output = "";

        try {
            switch (getRTZ32Pendings().get().colorsMode) {
                case 2: {
                    output = Shared.getMessage("Colors");
                    break;
                }
                case 3: {
                    output = Shared.getMessage("Flashing");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the pending plan
     * @return Pending plan
     */
    public String getPendingPlanNumber() {
        String output = "";

        try {
            // The number is printed as is, including 0; unlike getPlan there is no MIN_VALUE
            // sentinel here.
            output = String.valueOf(getRTZ32Pendings().get().plan.number);
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the pending plan offset
     * @return Pending plan offset
     */
    public String getPendingPlanOffset() {
        String output = "";

        try {
            // Offset printed as is; empty text only when pendings or its plan is missing.
            output = String.valueOf(getRTZ32Pendings().get().plan.offset);
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the forcing control
     * @return Forcing control
     */
    public String getForcingControl() {
        String output = "";

        try {
            // Mirrors getPendingControl on the forcings object: 1 gives "Local", 2 gives
            // "Computer", anything else or a failed read gives empty text.
            switch (getRTZ32Forcings().get().control) {
                case 1: {
                    output = Shared.getMessage("Local");
                    break;
                }
                case 2: {
                    output = Shared.getMessage("Computer");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the forcing synchronism mode
     * @return Forcing synchronism mode
     */
    public String getForcingComputerModeSynchro() {
        String output = "";

        // A missing forcings object or computerMode ends in the catch and leaves empty text.
        try {
            switch (getRTZ32Forcings().get().computerMode.synchronism) {
                case 0: {
                    output = Shared.getMessage("1");
                    break;
                }
                case 1: {
                    output = Shared.getMessage("2");
                    break;
                }
                case 2: {
                    output = Shared.getMessage("3");
                    break;
                }
                case 3: {
                    output = Shared.getMessage("3");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the forcing actuated mode
     * @return Forcing actuated mode
     */
    public String getForcingComputerModeActuated() {
        String output = "";

        try {
            // Yes or No from the forced actuated flag; empty text only when the chain cannot be
            // read.
            output = getRTZ32Forcings().get().computerMode.actuated ? Shared.getMessage("Yes") : Shared.getMessage("No");
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the forcing semiactuated mode
     * @return Forcing semiactuated mode
     */
    public String getForcingComputerModeSemiactuated() {
        String output = "";

        try {
            // Same as the forcing actuated getter, reading the semiactuated flag.
            output = getRTZ32Forcings().get().computerMode.semiactuated ? Shared.getMessage("Yes") : Shared.getMessage("No");
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the forcing trolley demands
     * @return Forcing trolley demands
     */
    public String getForcingTrolleyDemands() {
        String output = "";

        try {
            // Codes 0 to 3 of the forced trolleyDemands are mapped with the same keys as the
            // pending version.
            switch (getRTZ32Forcings().get().computerMode.trolleyDemands) {
                case 0: {
                    output = Shared.getMessage("No demands inhibition");
                    break;
                }
                case 1: {
                    output = Shared.getMessage("DPS emergency cancelation");
                    break;
                }
                case 2: {
                    output = Shared.getMessage("Demands emergency cancelation");
                    break;
                }
                case 3: {
                    output = Shared.getMessage("Not allowed");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the forcing centralized mode
     * @return Forcing centralized mode
     */
    public String getForcingCentralized() {
        String output = "";

        try {
            // Reads the nested centralized flag of the forced centralized object; a null at either
            // level leaves empty text.
            output = getRTZ32Forcings().get().centralized.centralized ? Shared.getMessage("Yes") : Shared.getMessage("No");
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns forcings colors mode
     * @return Forcing colors mode
     */
    public String getForcingColorsMode() {
        String output = "";

        try {
            // Only colorsMode 2 and 3 are mapped; other values leave empty text.
            switch (getRTZ32Forcings().get().colorsMode) {
                case 2: {
                    output = Shared.getMessage("Colors");
                    break;
                }
                case 3: {
                    output = Shared.getMessage("Flashing");
                    break;
                }
            }
        } catch (Exception e) {
        }

        return output;
    }
    
    /**
     * Returns the forcing plan
     * @return Forcing plan
     */
    public String getForcingPlanNumber() {
        String output = "";

        try {
            // Forced plan number printed as is, with no sentinel handling.
            output = String.valueOf(getRTZ32Forcings().get().plan.number);
        } catch (Exception e) {
        }

        return output;
    }
    
    /**
     * Returns the forcing plan offset
     * @return Forcing plan offset
     */
    public String getForcingPlanOffset() {
        String output = "";

        try {
            // Forced plan offset printed as is; empty text only when forcings or its plan is
            // missing.
            output = String.valueOf(getRTZ32Forcings().get().plan.offset);
        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Returns the forcing bus priority
     * @return Forcing bus priority
     */
    public String getForcingBusPriority() {
        String output = "";

        try {
            // busDemands is printed as a raw number here, whereas getPendingComputerModeBusDemands
            // maps it to "Activated" or "Deactivated".
            output = String.valueOf(getRTZ32Forcings().get().computerMode.busDemands);
        } catch (Exception e) {
        }

        return output;
    }



    // PRIVATE GETTERS WITH NULL CONTROL

    /**
     * @see RTZ32_Status_Plan
     */
    private Optional<RTZ32_Status_Plan> getStatusPlan() {
        // Optional.of throws NullPointerException on null, so a null device status, null rtz32 or
        // null plan all end in the catch and yield an empty Optional that callers test with
        // isPresent.
        Optional<RTZ32_Status_Plan> output = Optional.empty();
        try {
            output = Optional.of(controller.getDeviceStatus().rtz32.plan);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_Status_DateTime
     */
    private Optional<RTZ32_Status_DateTime> getDatetime() {
        // Same pattern for the datetime part of the rtz32 status.
        Optional<RTZ32_Status_DateTime> output = Optional.empty();
        try {
            output = Optional.of(controller.getDeviceStatus().rtz32.datetime);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_Configuration
     */
    private Optional<RTZ32_Configuration> getConfiguration() {
        // Reads from the device configuration rather than the status; empty when the configuration
        // or its rtz32 part is null.
        Optional<RTZ32_Configuration> output = Optional.empty();
        try {
            output = Optional.of(controller.getDeviceConfiguration().rtz32);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_Status_Centralized
     */
    private Optional<RTZ32_Status_Centralized> getRTZ32Centralized() {
        // Same pattern for the centralized part of the rtz32 status.
        Optional<RTZ32_Status_Centralized> output = Optional.empty();
        try {
            output = Optional.of(controller.getDeviceStatus().rtz32.centralized);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_Status
     */
    private Optional<RTZ32_Status> getStatusRTZ32() {
        // Wraps the whole rtz32 status, so callers still reach nested fields such as general or
        // datetime directly and must guard those themselves.
        Optional<RTZ32_Status> output = Optional.empty();
        try {
            output = Optional.of(controller.getDeviceStatus().rtz32);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_ControllerStatus
     */
    private Optional<RTZ32_ControllerStatus> getStatusDevice() {
        Optional<RTZ32_ControllerStatus> output = Optional.empty();
        try {
            // Empty when getDeviceStatus returns null or throws.
            output = Optional.of(controller.getDeviceStatus());
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_Status_General
     */
    private Optional<RTZ32_Status_General> getStatusGeneral() {
        Optional<RTZ32_Status_General> output = Optional.empty();
        try {
            // The general status feeds most of the state, mode and flag getters above, so a null
            // here makes them fall back to their defaults.
            output = Optional.of(controller.getDeviceStatus().rtz32.general);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_Realtime
     */
    private Optional<RTZ32_Realtime> getRTZ32Realtime() {
        Optional<RTZ32_Realtime> output = Optional.empty();
        try {
            // Reads from the device realtime data, separate from the status; used by the
            // synchronism, trolley and recording getters.
            output = Optional.of(controller.getDeviceRealtime().rtz32);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_Status_Pendings
     */
    private Optional<RTZ32_Status_Pendings> getRTZ32Pendings() {
        Optional<RTZ32_Status_Pendings> output = Optional.empty();
        try {
            // Same pattern for the pendings part of the rtz32 status; the pending getters call
            // get() on it without testing isPresent.
            output = Optional.of(controller.getDeviceStatus().rtz32.pendings);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_Status_Forcings
     */
    public Optional<RTZ32_Status_Forcings> getRTZ32Forcings() {
        Optional<RTZ32_Status_Forcings> output = Optional.empty();
        try {
            // Public, unlike the other helpers, so code outside this class can test whether
            // forcings are present.
            output = Optional.of(controller.getDeviceStatus().rtz32.forcings);
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * @see RTZ32_ControllerInformation
     */
    private Optional<RTZ32_ControllerInformation> getInformation() {
        Optional<RTZ32_ControllerInformation> output = Optional.empty();
        try {
            // Empty when getDeviceInformation returns null or throws; used for address, port, type
            // and mode.
            output = Optional.of(controller.getDeviceInformation());
        } catch (Exception e) {
        }
        return output;
    }
    
    /**
     * Returns if the controller is offline
     * @return True the controller is offline
     */
    private boolean isOffline() {
        // Four status codes count as offline; unlike the helpers this check is not wrapped in a
        // try, so getDeviceStatus must yield an object here.
        return controller.getDeviceStatus().status == RTZ32_ControllerStatus.STATUS_OFFLINE_CONTROLLER ||
            controller.getDeviceStatus().status == DeviceStatus.STATUS_OFFLINE ||
            controller.getDeviceStatus().status == DeviceStatus.STATUS_NOT_CONNECTED ||
            controller.getDeviceStatus().status == DeviceStatus.STATUS_DISABLED;
    }
    
    /**
     * The state renderer
     */
    protected static class MyStateCellRender extends FlatCellRender {
        /**
         * Built once when the class loads and shared by all renderer instances; each icon uses the
         * same square image with a different Color argument, and getStateIcon picks one per state
         * code.
         */
        private static final ImageIcon iconOffline = new ImageIcon(FlatGUI.getImage22url(Color.BLACK, Color.MAGENTA, 15, Resources.getResourceURL("data/art.client/icons/8x8/square.png")));
        private static final ImageIcon iconStartup = new ImageIcon(FlatGUI.getImage22url(Color.BLACK, Color.ORANGE, 15, Resources.getResourceURL("data/art.client/icons/8x8/square.png")));
        private static final ImageIcon iconColors = new ImageIcon(FlatGUI.getImage22url(Color.BLACK, new Color(0, 255, 0), 15, Resources.getResourceURL("data/art.client/icons/8x8/square.png")));
        private static final ImageIcon iconFlashing = new ImageIcon(FlatGUI.getImage22url(Color.BLACK, Color.YELLOW, 15, Resources.getResourceURL("data/art.client/icons/8x8/square.png")));
        
        public MyStateCellRender(final FlatTable table) {
            // Copies the table's cell font, opacity and colors onto the inherited plain and
            // selected labels and centers them, so the icon sits in the middle of the cell.
            super(table);
            this.flatLabel.getLook().font = flatTable.getLook().cellFont;
            this.flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
            this.flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
            this.flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
            this.flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;
            this.flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
            this.flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
            this.flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
            this.flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected; 
            this.flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The same two label instances are reused for every cell, and the icon is reset on
            // each call, so no value carries over between rows.
            final FlatLabel outputLabel = isSelected ? flatLabelSelected : flatLabel;
            
            try {
                // The cell value must be an Optional<RTZ32_ControllerStatus>; a wrong type, an
                // empty Optional or a null in the chain all throw and end in the catch, which
                // shows the offline icon.
                final Optional<RTZ32_ControllerStatus> statusOpt = (Optional<RTZ32_ControllerStatus>)value;
                final int controllerStatus = statusOpt.get().rtz32.general.state;

                // Three status codes force the offline icon whatever the general state holds;
                // otherwise the general state code chooses the icon.
                if(statusOpt.get().status == RTZ32_ControllerStatus.STATUS_OFFLINE_CONTROLLER ||
                   statusOpt.get().status == DeviceStatus.STATUS_OFFLINE ||
                   statusOpt.get().status == DeviceStatus.STATUS_DISABLED) {
                
                    outputLabel.setIcon(getStateIcon(0));   //OFFLINE
                } else {
                    outputLabel.setIcon(getStateIcon(controllerStatus));
                }
            } catch (Exception ex) {
                outputLabel.setIcon(getStateIcon(0));   //OFFLINE
            }
            
            return outputLabel;
        }
        
        private ImageIcon getStateIcon(final int integerValue) {
            // State 1 gives the startup icon, 2 colors and 3 flashing; any other value, 0
            // included, gives the offline icon.
            switch(integerValue) {
                case 1: {
                    return iconStartup;
                }
                case 2: {
                    return iconColors;
                }
                case 3: {
                    return iconFlashing;
                }
                default: {
                    return iconOffline;                    
                }
            }
        }
    }
    
    /**
     * The alarm renderer
     */
    protected static class MyAlarmCellRender extends FlatCellRender {
        /**
         * Plain and selected labels returned by this renderer, styled from the table's look in the
         * constructor.
         */
        private FlatLabel flatLabel = new FlatLabel();
        private FlatLabel flatLabelSelected = new FlatLabel();
        private ImageIcon[] alarmSeverityURL;
        
        public MyAlarmCellRender(final FlatTable flatTable) {
            super(flatTable);
            this.flatLabel.getLook().font = flatTable.getLook().cellFont;
            this.flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
            this.flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
            this.flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
            this.flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;
            this.flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
            this.flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
            this.flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
            this.flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected; 
            this.flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
            
            // Five icons are loaded; index i gets "alarm_" followed by i+1 and ".png", so index 0
            // holds alarm_1.png and index 4 holds alarm_5.png.
            alarmSeverityURL = new ImageIcon[5];
            for(int i = 0; i < alarmSeverityURL.length; i++) {
                alarmSeverityURL[i] = Resources.getResourceIcon("data/art.client/icons/16x16/" + "alarm_%n.png".replace("%n", String.valueOf(i+1)));
            }
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The cell value must be an Integer severity; the icon comes from
            // ModelGUI.getIconDeviceAlarms for that value.
            final int severity = (Integer)value;
            final FlatLabel result = isSelected ? flatLabelSelected : flatLabel;
            result.setIcon(ModelGUI.getIconDeviceAlarms(severity));
            
            // A severity of 0 or below returns a fresh label that shares the look but has no icon,
            // so the cell shows no alarm image.
            if(severity < 1) {
                FlatLabel label = new FlatLabel();
                label.setLook(result.getLook());
                return label;
            }
            
            return result;
        }
    }
}
