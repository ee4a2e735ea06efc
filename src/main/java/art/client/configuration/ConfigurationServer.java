package art.client.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of "Servers": where the server answers, how often it is polled (s), how long a call may
 * take (ms), and the controller class (a ControllerServer with a ConfigurationServer constructor)
 * that talks to it.
 */
public class ConfigurationServer
{
	@JsonProperty("Identifier")
	public String identifier=null;
	@JsonProperty("Address")
	public String address=null;
	/**
	 * With Address, where the kept connection of the controller is opened.
	 */
	@JsonProperty("Port")
	public int port=0;
	/**
	 * Seconds between the starts of two polls, not between their ends.
	 */
	@JsonProperty("Polling")
	public int polling=1;
	/**
	 * Used both as the connect timeout and as the read timeout of each call.
	 */
	@JsonProperty("Timeout")
	public int timeout=15000;
	@JsonProperty("Controller class name")
	public String controllerClassName=null;
	/**
	 * Sent with every call and shown in the controller thread's name.
	 */
	@JsonProperty("Server service name")
	public String serverServiceName=null;
}
