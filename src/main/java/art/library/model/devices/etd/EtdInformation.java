/*
 * Holds the configuration of one ETD device as public fields that Jackson maps to and from JSON
 * under readable key names. Scalar settings sit beside optional connection blocks and beside lists
 * of lanes, sections, and length and speed classification bins. The connection blocks stay null
 * unless the JSON supplies them. Lanes and sections are looked up by their own number field with
 * linear scans, so list order and gaps in numbering do not matter.
 */
package art.library.model.devices.etd;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.etd.information.EtdClassification;
import art.library.model.devices.etd.information.EtdInformationConnection;
import art.library.model.devices.etd.information.EtdInformationConnectionERU;
import art.library.model.devices.etd.information.EtdInformationConnection_SICDV;
import art.library.model.devices.etd.information.EtdInformationConnection_SICKLIDAR;
import art.library.model.devices.etd.information.EtdInformationLane;
import art.library.model.devices.etd.information.EtdInformationSection;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("Etd information")
public class EtdInformation extends DeviceInformation{

    @JsonProperty("Firmware version")
    public String firmwareVersion = null;
    @JsonProperty("Serial number")
    public String serialNumber = null;
    @JsonProperty("Hardware identifier")
    public String hardwareId = null;
    @JsonProperty("Protocol")
    public String protocol = null;
    @JsonProperty("Period")
    public int period = 0;
    @JsonProperty("Realtime period")
    public int realTimePeriod = 0;
    @JsonProperty("Realtime saving periods")
    public int realTimeSavingPeriods = 0;

    @JsonProperty("Associated device")
    public String associatedDevice = null;
    @JsonProperty("Polling")
    public int polling = 0;

    @JsonProperty("Connection")
    public EtdInformationConnection connection = null;

    @JsonProperty("Connection eru")
    public EtdInformationConnectionERU connectionEru = null;
    @JsonProperty("Connection SICK LIDAR")
    public EtdInformationConnection_SICKLIDAR connectionSICKLIDAR = null;
    @JsonProperty("Connection SICDV")
    public EtdInformationConnection_SICDV connectionSICDV = null;

    @JsonProperty("Hickvision data folder")
    public String hickvisionDataFolder = null;
    @JsonProperty("Hickvision address")
    public String hickvisionAddress = null;

    /**
     * The four lists start empty, so getLane and getSection can iterate without a null check when
     * the JSON omits these keys.
     */
    @JsonProperty("Lanes")
    public List<EtdInformationLane> lLane = new ArrayList<>();
    @JsonProperty("Sections")
    public List<EtdInformationSection> lSection = new ArrayList<>();
    @JsonProperty("Length classification")
    public List<EtdClassification> lLengthClassification = new ArrayList<>();
    @JsonProperty("Speed classification")
    public List<EtdClassification> lSpeedClassification = new ArrayList<>();

    /**
     * Defaults to -1 when the JSON has no speed limit, while the other integer settings default to
     * 0.
     */
    @JsonProperty("Speed limit")
    public int speedLimit = -1;

    @JsonProperty("Integration period")
    public int integrationPeriod = 0;

    /**
     * Returns the first lane whose number matches, or null when none does, so with duplicate
     * numbers later entries are never reached. Example: with lanes numbered 3 and 7, getLane(7)
     * gives the second entry and getLane(1) gives null.
     */
    @JsonIgnore
    public EtdInformationLane getLane(int number){
        for (EtdInformationLane information: lLane)
            if (information.number == number) return information;
        return null;
    }

    /**
     * Runs the same first-match scan as getLane, over lSection and its number field.
     */
    @JsonIgnore
    public EtdInformationSection getSection(int number){
        for (EtdInformationSection information: lSection)
            if (information.number == number) return information;
        return null;
    }

}
