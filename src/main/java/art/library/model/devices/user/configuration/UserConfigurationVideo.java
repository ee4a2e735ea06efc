package art.library.model.devices.user.configuration;

import art.library.model.devices.cctv.camera.information.CameraInformationSequence;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera sequences a user has saved.
 */
public class UserConfigurationVideo {

	/**
	 * Starts empty, so a user with no saved sequences has an empty list, not null.
	 */
	@JsonProperty("Camera sequences")
	public List<CameraInformationSequence> lcameraSequence = new ArrayList<CameraInformationSequence>();
}
