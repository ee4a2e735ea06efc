/*
 * Optional label of M_Phase, copied field by field into ALUVISA_Phase_K, with name preferred by
 * toString.
 */
package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(value={"Primary", "Letter", "Name"})
public class M_Phase_K {
	@JsonProperty(value = "Primary")
	public int primary = 0;
	@JsonProperty(value = "Letter")
	public int letter = 0;
	@JsonProperty(value = "Name")
	public String name = null;
}
