/*
 * Holds a Jackson-mapped wrapper whose only property, serialized as "Days", is a list of
 * M_DawnSunset entries that starts out empty.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration.types;

import art.library.model.devices.colors.controller.M.configuration.M_DawnSunset;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({ "Days" })
public class M_DawnSunset_List {

	@JsonProperty("Days")
	public List<M_DawnSunset> days = new ArrayList<>();

}
