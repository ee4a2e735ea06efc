package art.library.model.devices.colors.area;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.area.status.AreaStatusRoute;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Area status: the state of each of its routes.
 */
@JsonRootName(value="Area status")
@JsonPropertyOrder({"Routes"})
public class AreaStatus extends DeviceStatus{
	
	// One entry per route, named by route; it starts empty, so a new area reports no route status.
	@JsonProperty("Routes")
	public List<AreaStatusRoute> lroute = new ArrayList<AreaStatusRoute>();
}
