package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A calendar of access: for each day of a year, the timetable that applies.
 */
@JsonPropertyOrder({"Identifier", "Name"})
public class Access_Calendar {
	// Years and contract profiles refer to the calendar by this identifier.
	@JsonProperty("Identifier")
	public long identifier = 0;
	@JsonProperty("Name")
	public String name = null;

}
