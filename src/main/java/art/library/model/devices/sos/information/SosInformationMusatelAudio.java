package art.library.model.devices.sos.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Both volumes stay 0 when their keys are missing from the JSON.
 */
@JsonPropertyOrder({"Minimum speaker volume", "Maximum speaker volume"})
public class SosInformationMusatelAudio {

	@JsonProperty("Minimum speaker volume")
	public int minimumSpeakerVolume = 0;
	
	@JsonProperty("Maximum speaker volume")
	public int maximumSpeakerVolume = 0;
	
}
