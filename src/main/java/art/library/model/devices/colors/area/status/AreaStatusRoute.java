package art.library.model.devices.colors.area.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Status of one route of an area, by the route name.
 */
@JsonPropertyOrder({"Route"})
public class AreaStatusRoute {

	// Name of the route this status refers to; null until set.
	@JsonProperty("Route")
	public String route = null;

	public AreaStatusRoute() {
	}
}
