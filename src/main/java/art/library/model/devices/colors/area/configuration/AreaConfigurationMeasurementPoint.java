package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A traffic meter of the area: the detectors it adds up, its capacity and the thresholds used to
 * work out load and congestion.
 */
@JsonPropertyOrder({"Identifier", "Name", "Group", "Description", "Type", "Maximum intensity", "Occupation time load coefficient", "Occupancy congestion", "Detectors"})
public class AreaConfigurationMeasurementPoint {

	// Kept apart from the name; toString shows the name, which may be null.
	@JsonProperty("Identifier")
	public String identifier = null;
	@JsonProperty("Name")
	public String name = null;
	@JsonProperty("Group")
	public String group = null;
	@JsonProperty("Description")
	public String description = null;
	// Index into the meter types the configuration window offers
	@JsonProperty("Type")
	public int type = 0;
	// Vehicles per hour
	@JsonProperty("Maximum intensity")
	public int maximumIntensity = 0;
	// Coefficient applied to occupation time when working out load; zero until configured.
	@JsonProperty("Occupation time load coefficient")
	public double occupationTimeLoadCoefficient = 0;
	// Percentage of occupancy from which the meter counts as congested
	@JsonProperty("Occupancy congestion")
	public int occupancyCongestion = 0;
	// Detectors added up into this meter, each a device and one of its lanes; an empty list adds
	// nothing.
	@JsonProperty("Detectors")
	public List<AreaConfigurationMeasurementPointDetector> ldetector = new ArrayList<AreaConfigurationMeasurementPointDetector>();

	public AreaConfigurationMeasurementPoint() {
	}

	// Trees and tables show the meter by its name
	@Override
	public String toString() {
		return name;
	}
}
