package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * One configuration of an area: its junctions, the subareas that group them, routes, strategies
 * and measurement points.
 */
@JsonPropertyOrder({"Junctions", "Subareas", "Routes", "Strategies", "Measurement points"})
public class AreaConfigurationArea {

	// Subareas list junction names, and getJunction resolves those names to these entries.
	@JsonProperty("Junctions")
	public List<AreaConfigurationJunction> ljunction = new ArrayList<AreaConfigurationJunction>();
	@JsonProperty("Subareas")
	public List<AreaConfigurationSubarea> lsubarea = new ArrayList<AreaConfigurationSubarea>();
	@JsonProperty("Routes")
	public List<AreaConfigurationRoute> lroute = new ArrayList<AreaConfigurationRoute>();
	@JsonProperty("Strategies")
	public List<AreaConfigurationStrategy> lstrategy = new ArrayList<AreaConfigurationStrategy>();
	@JsonProperty("Measurement points")
	public List<AreaConfigurationMeasurementPoint> lmeasurementPoint = new ArrayList<AreaConfigurationMeasurementPoint>();

	public AreaConfigurationArea() {
	}

	// Junction by its name; null when the area has none by that name
	@JsonIgnore
	public AreaConfigurationJunction getJunction(String name) {
		for (AreaConfigurationJunction junction : ljunction) {
			// Junctions without a name are skipped, and a null argument never matches; on
			// duplicate names the first wins.
			if (junction.name != null && junction.name.equals(name)) {
				return junction;
			}
		}
		return null;
	}
}
