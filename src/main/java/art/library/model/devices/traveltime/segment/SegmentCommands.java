package art.library.model.devices.traveltime.segment;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The field is optional; null means the command does nothing. The base class names the command
 * when it is set.
 */
public class SegmentCommands extends DeviceCommands {

	// Takes the segment into the travel time calculation or leaves it out.
	@JsonProperty("Enabled")
	public Boolean enabled = null;

}
