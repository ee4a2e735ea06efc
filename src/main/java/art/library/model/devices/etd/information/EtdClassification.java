package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One class of a length or speed classification: values from the lower limit up to the upper one.
 */
@JsonPropertyOrder({"Identifier", "Description", "Lower limit", "Upper limit"})
public class EtdClassification {

	@JsonProperty("Identifier")
	public int identifier = 0;

	@JsonProperty("Description")
	public String description = null;

	// Limits are doubles in the unit of what is classified, length or speed.
	@JsonProperty("Lower limit")
	public double lowerLimit = 0;

	@JsonProperty("Upper limit")
	public double upperLimit = 0;
}
