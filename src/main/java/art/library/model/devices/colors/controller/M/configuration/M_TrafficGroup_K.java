package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Type and name of a traffic group.
 */
@JsonRootName(value = "Traffic group K")
public class M_TrafficGroup_K {
	@JsonProperty(value = "Type")
	public int type = 0;
	/**
	 * Null when absent. getName gives "" instead.
	 */
	@JsonProperty(value = "Name")
	public String name = null;
	
	// Empty when the group has no name
	@JsonIgnore
	public String getName () {
		return name == null ? "" : name;
	}
}
