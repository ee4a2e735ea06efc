package art.library.model.devices.cctv.camera.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The PTZ functions the camera supports.
 */
@JsonPropertyOrder({"Movement", "Presets", "Tours", "Zoom", "Home", "Focus", "Rotate 180", "Variable speed", "Absolute movement"})
public class CameraInformationPtzFeatures {

	// All false by default, so a camera offers no PTZ function until its features are set.
	@JsonProperty("Movement")
	public boolean movement = false;

	@JsonProperty("Presets")
	public boolean presets = false;

	@JsonProperty("Tours")
	public boolean tours = false;

	@JsonProperty("Zoom")
	public boolean zoom = false;

	@JsonProperty("Home")
	public boolean home = false;

	@JsonProperty("Focus")
	public boolean focus = false;

	@JsonProperty("Rotate 180")
	public boolean rotate180 = false;

	@JsonProperty("Variable speed")
	public boolean variableSpeed = false;

	@JsonProperty("Absolute movement")
	public boolean absoluteMovement = false;
}
