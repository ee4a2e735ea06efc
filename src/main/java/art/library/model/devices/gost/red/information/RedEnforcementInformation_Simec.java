package art.library.model.devices.gost.red.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * How many images of each kind a Simec detection brings, and where they are dropped.
 */
@JsonPropertyOrder({"Identifier", "Number images plate", "Number images overview", "Number images video", "Detections folder"})
public class RedEnforcementInformation_Simec {

	@JsonProperty("Identifier")
	public String identifier = null;

	// These are counts per detection. With 2 plate, 1 overview and 1 video, one detection brings 4
	// files. Each count is 0 when absent.
	@JsonProperty("Number images plate")
	public int numberImagesPlate = 0;

	@JsonProperty("Number images overview")
	public int numberImagesOverview = 0;

	@JsonProperty("Number images video")
	public int numberImagesVideo = 0;

	@JsonProperty("Detections folder")
	public String detectionsFolder = null;
}
