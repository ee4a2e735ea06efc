package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The minutes of a day when access is allowed.
 */
@JsonPropertyOrder({"Identifier", "Name", "Background", "Foreground", "Minutes"})
public class Access_Calendar_Timetable {
	// Each day of an Access_Calendar_Year points to one of these timetables.
	@JsonProperty("Identifier")
	public long identifier = 0;
	@JsonProperty("Name")
	public String name = null;
	// RGB colours it is shown with.
	@JsonProperty("Background")
	public int background = 0;
	// Same RGB encoding as the background.
	@JsonProperty("Foreground")
	public int foreground = 0;
	// One entry per minute of the day, 1 where access is allowed.
	@JsonProperty("Minutes")
	public int[] minutes = new int[1440];

}
