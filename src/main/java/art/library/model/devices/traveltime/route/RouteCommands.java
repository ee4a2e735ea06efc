package art.library.model.devices.traveltime.route;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class RouteCommands extends DeviceCommands {

	// Publishes the travel time of the route or stops it.
	@JsonProperty("Enabled")
	public Boolean enabled = null;

}
