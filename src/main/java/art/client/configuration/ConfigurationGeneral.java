/*
 * Maps the "General" section of the client configuration: application identity, per-OS executable
 * names, logo, help source, licence key, subnets and a few menu and map switches.
 */
package art.client.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConfigurationGeneral
{
	@JsonProperty("Language")
	public String language=null;
	@JsonProperty("Application name")
	public String applicationName=null;
	@JsonProperty("Executable name")
	public String executableName=null;
	@JsonProperty("Executable name (mac)")
	public String executableNameMac=null;
	@JsonProperty("Executable name (linux)")
	public String executableNameLinux=null;
	@JsonProperty("Logo")
	public String logo=null;
	@JsonProperty("Help source")
	public String helpSource=null;
	@JsonProperty("License key")
	public String licenseKey=null;
	@JsonProperty("Subnet")
	public String subnet=null;
	@JsonProperty("Subnets")
	public String[] subnets=null;
	/**
	 * The location map and device merging are on unless the document sets them to false. The two
	 * menu options below are off unless set to true.
	 */
	@JsonProperty("View location map")
	public boolean viewLocationMap=true;
	@JsonProperty("Merge devices")
	public boolean mergeDevices=true;
	@JsonProperty("View gost menu option")
	public boolean viewGostMenuOption=false;
	@JsonProperty("View extended options menu option")
	public boolean viewExtendedOptionsMenuOption=false;

}
