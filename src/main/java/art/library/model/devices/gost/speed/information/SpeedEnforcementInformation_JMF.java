package art.library.model.devices.gost.speed.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Identifier", "Number images", "Detections folder"})
public class SpeedEnforcementInformation_JMF {

	@JsonProperty("Identifier")
	public String identifier = null;

	// Images per detection; 0 when absent from the JSON.
	@JsonProperty("Number images")
	public int numberImages = 0;

	@JsonProperty("Detections folder")
	public String detectionsFolder = null;
}
