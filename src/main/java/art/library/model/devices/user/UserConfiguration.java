package art.library.model.devices.user;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.user.configuration.UserConfigurationVideo;
import art.library.model.devices.user.configuration.UserConfigurationWokspaces;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Settings kept per user; each part is null until first saved.
 */
@JsonPropertyOrder({"Workspaces", "Layers", "Video"})
public class UserConfiguration extends DeviceConfiguration {

	// Null until first saved; getUserLayers passes layers on as is, null included.
	@JsonProperty("Workspaces")
	public UserConfigurationWokspaces workspaces = null;

	@JsonProperty("Layers")
	public UserLayers layers = null;

	// Stays null when the JSON has no Video key.
	@JsonProperty("Video")
	public UserConfigurationVideo video = null;
}
