package art.library.model.devices.sos.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Either part stays null when its key is missing from the JSON.
 */
@JsonPropertyOrder({"Audio", "Connection"})
public class SosInformationMusatel {

	@JsonProperty("Audio")
	public SosInformationMusatelAudio audio = null;
	
	@JsonProperty("Connection")
	public SosInformationMusatelConnection connection = null;
	
}
