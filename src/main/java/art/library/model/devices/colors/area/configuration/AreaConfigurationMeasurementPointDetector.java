package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One detector a traffic meter adds up: the device that holds it and its lane.
 */
@JsonPropertyOrder({"Device", "Lane"})
public class AreaConfigurationMeasurementPointDetector {

	// Identifier of the device holding the detector; null until set.
	@JsonProperty("Device")
	public String device = null;
	// Lane number within that device; zero until set.
	@JsonProperty("Lane")
	public int lane = 0;

	public AreaConfigurationMeasurementPointDetector() {
	}
}
