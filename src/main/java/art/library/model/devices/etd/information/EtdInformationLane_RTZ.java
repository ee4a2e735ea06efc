/*
 * Carries per-lane RTZ detector settings, where type and roadType hold one of the integer codes
 * declared here. For both, -1 means unknown and is also their default. Central number is not in
 * the property order, so Jackson writes it after the listed keys.
 */
package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Etd information lane rtz")
@JsonPropertyOrder({"Type", "Road type", "Installation date", "Base year", "Distance", "Maximum intensity", "Alarms control active"})
public class EtdInformationLane_RTZ {
    // Codes for the type field; nothing in this class checks that a value read from JSON is one of
    // them.
    public static final int RTZ_DETECTOR_TYPE_UNKNOWN = -1;
    public static final int RTZ_DETECTOR_TYPE_ESPIRA = 0;
    public static final int RTZ_DETECTOR_TYPE_TRANVIA = 1;
    public static final int RTZ_DETECTOR_TYPE_CAMARA = 2;
    public static final int RTZ_DETECTOR_TYPE_INALAMBRICO = 3;

    // Codes for the roadType field, following the same -1 unknown convention.
    public static final int RTZ_ROAD_TYPE_UNKNOWN = -1;
    public static final int RTZ_ROAD_TYPE_PENETRACION = 0;
    public static final int RTZ_ROAD_TYPE_ANILLO = 1;
    public static final int RTZ_ROAD_TYPE_PRINCIPAL = 2;
    public static final int RTZ_ROAD_TYPE_SECUNDARIA = 3;

    @JsonProperty("Type")
    public int type = RTZ_DETECTOR_TYPE_UNKNOWN;
    @JsonProperty("Road type")
    public int roadType = RTZ_ROAD_TYPE_UNKNOWN;
    @JsonProperty("Installation date")
    public long installationDate = 0;
    @JsonProperty("Base year")
    public int baseYear = 0;
    @JsonProperty("Distance")
    public double distance = 0;
    @JsonProperty("Central number")
    public int centralNumber = 0;
    // Defaults to 1200 when the JSON leaves it out, the same figure as the default of
    // EtdInformationSection_RTZ.IS.
    @JsonProperty("Maximum intensity")
    public int maximumIntensity = 1200;
    @JsonProperty("Alarms control active")
    public boolean alarmsControlActive = false;
}
