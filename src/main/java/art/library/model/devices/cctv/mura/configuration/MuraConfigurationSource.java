package art.library.model.devices.cctv.mura.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video a wall window can show: a camera, named by its identifier, or an input ("Input 3").
 */
public class MuraConfigurationSource {

	/**
	 * Copied into a window's source when this source is shown there.
	 */
	@JsonProperty("Name")
	public String name = null;
}
