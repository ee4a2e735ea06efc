package art.library.model.devices.gost.speed.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * PNE detections arrive encrypted for the recipient, opened with the passphrase.
 */
@JsonPropertyOrder({"Identifier", "Number images", "Passphrase", "Recipient", "Detections folder"})
public class SpeedEnforcementInformation_PNE {

	@JsonProperty("Identifier")
	public String identifier = null;

	// Images per detection, as for JMF; 0 when absent.
	@JsonProperty("Number images")
	public int numberImages = 0;

	@JsonProperty("Passphrase")
	public String passphrase = null;

	@JsonProperty("Recipient")
	public String recipient = null;

	// Folder where the encrypted detections are found.
	@JsonProperty("Detections folder")
	public String detectionsFolder = null;
}
