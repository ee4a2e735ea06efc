package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A subarea and the names of its junctions.
 */
@JsonPropertyOrder({"Name", "Junctions"})
public class AreaConfigurationSubarea {

	@JsonProperty("Name")
	public String name = null;
	// Junction names, matched against the area's junctions; the subarea holds no junction objects
	// itself.
	@JsonProperty("Junctions")
	public List<String> ljunction = new ArrayList<String>();

	public AreaConfigurationSubarea() {
	}

	// Trees show the subarea by its name
	@Override
	public String toString() {
		return name;
	}
}
