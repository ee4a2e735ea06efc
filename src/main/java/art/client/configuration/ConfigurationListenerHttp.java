package art.client.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds the "Listener http" section. The credentials are stored encrypted and decrypted once at
 * start-up; the read user may call "get", the write user every route.
 */
public class ConfigurationListenerHttp
{
	/**
	 * The HTTP listener binds this port; 0 lets the system pick any free one.
	 */
	@JsonProperty("Port")
	public int port=0;
	@JsonProperty("Read user")
	public String readUser=null;
	/**
	 * Checked as "Read user:Read password" against the decoded Basic credentials.
	 */
	@JsonProperty("Read password")
	public String readPassword=null;
	@JsonProperty("Write user")
	public String writeUser=null;
	@JsonProperty("Write password")
	public String writePassword=null;
}
