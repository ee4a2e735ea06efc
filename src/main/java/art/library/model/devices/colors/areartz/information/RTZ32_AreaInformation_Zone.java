package art.library.model.devices.colors.areartz.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A zone of the area: a set of junctions commanded together.
 */
@JsonPropertyOrder({"Number", "Name", "Description", "Junctions"})
public class RTZ32_AreaInformation_Zone {

	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Name")
	public String name = null;
	@JsonProperty("Description")
	public String description = null;
	// Junctions of the zone; they use the same entry type routes use, with program and groups.
	@JsonProperty("Junctions")
	public List<RTZ32_AreaInformation_Junction> junctions = new ArrayList<RTZ32_AreaInformation_Junction>();

	public RTZ32_AreaInformation_Zone() {
	}

	@Override
	public String toString() {
		// Shown by name; returns null when the name is unset.
		return name;
	}
}
