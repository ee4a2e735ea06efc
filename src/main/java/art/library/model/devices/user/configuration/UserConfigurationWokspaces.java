package art.library.model.devices.user.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's default workspace, written as folder + "&;" + name.
 */
public class UserConfigurationWokspaces {

	/**
	 * Null means no default. Otherwise split at "&;" to get folder and name.
	 */
	@JsonProperty("Default workspace")
	public String defaultWorkspace = null;
}
