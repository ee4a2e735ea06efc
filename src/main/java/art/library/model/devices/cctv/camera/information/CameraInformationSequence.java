package art.library.model.devices.cctv.camera.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A named round of cameras, each shown for the dwell time, in order.
 */
@JsonPropertyOrder({"Name", "Dwell", "Cameras"})
public class CameraInformationSequence {

	// A round of 3 cameras at the default dwell of 10 s lasts 30 s.
	@JsonProperty("Name")
	public String name = null;

	// Seconds each camera is shown.
	@JsonProperty("Dwell")
	public int dwell = 10;

	// Camera identifiers.
	@JsonProperty("Cameras")
	public List<String> lcamera = new ArrayList<String>();
}
