package art.library.model.devices.cctv.mura.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A video a wall window can show: a camera, named by its identifier, or an input ("Input 3").
 */
@JsonPropertyOrder({"Name", "Address"})
public class MuraConfigurationSource {

	@JsonProperty("Name")
	public String name = null;

	// Stream the wall plays for it.
	@JsonProperty("Address")
	public String address = null;
}
