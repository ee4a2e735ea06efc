package art.client.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of "Mirrors": a web address that publishes the current client version as a
 * "version.properties" file, checked every "Polling" seconds.
 */
public class ConfigurationMirror
{
	/**
	 * Fetched and read as a properties file; only its "version" key is used.
	 */
	@JsonProperty("Url")
	public String url=null;
	/**
	 * The version check polls at the smallest of all mirrors' values.
	 */
	@JsonProperty("Polling")
	public int polling=3600;
}
