/*
 * Serializable description of a synchronism source with a name, a description and a cycle; the
 * cycle stays -1 until set.
 */
package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(value= {"Name", "Description", "Cycle"})
public class RTZ32_Synchronism_Source {

	@JsonProperty(value = "Name")
	public String name = null;

	@JsonProperty(value = "Description")
	public String description = null;

	@JsonProperty(value = "Cycle")
	public int cycle = -1;
}
