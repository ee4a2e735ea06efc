/*
 * Holds a device's identifier, image count and detections folder as a JSON-mapped bean; the JSON
 * keys come from the annotations, not the field names.
 */
package art.library.model.devices.gost.access.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Identifier", "Number images", "Detections folder"})
public class AccessEnforcementInformation_Oviedo {
	
	@JsonProperty("Identifier")
	public String identifier = null;
	@JsonProperty("Number images")
	public int numberImages = 0;
	@JsonProperty("Detections folder")
	public String detectionsFolder = null;
	
}
