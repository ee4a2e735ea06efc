package art.client.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds the "Video viewer" section: the external video viewer program that monitors and
 * multi-windows are started with.
 */
public class ConfigurationVideoViewer
{
	/**
	 * Stays null unless the section sets it.
	 */
	@JsonProperty("Executable")
	public String executable=null;
}
