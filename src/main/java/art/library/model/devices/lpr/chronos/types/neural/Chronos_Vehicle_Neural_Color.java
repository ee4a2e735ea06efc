package art.library.model.devices.lpr.chronos.types.neural;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Name and confidence of the detected top color, serialized in that order.
 */
@JsonPropertyOrder({"Name", "Confidence"})
public class Chronos_Vehicle_Neural_Color {
	
	/**String with top color text
	 * e.g. “white”, “red”, “green”, … or in case of similar intensity of
	 * colors the car is considered muticolor or mix
	 */
	@JsonProperty("Name") 
	public String name = null;
	
	/**Confidence percentage from 0 to 1 , 1 = 100%
	 */
	@JsonProperty("Confidence") 
	public float confidence = 0;

}
