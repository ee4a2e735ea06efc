package art.library.model.devices.lpr.chronos.types.neural;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Name and confidence of the detected vehicle class, serialized in that order.
 */
@JsonPropertyOrder({"Name", "Confidence"})
public class Chronos_Vehicle_Neural_Class {
	
	/**String with car type text from list
	 * The detected class is: “car”, “motorcycle”, “bus”, “truck”
	 */
	@JsonProperty("Name") 
	public String name = null;
	
	/**Confidence percentage from 0 to 1 , 1 = 100%
	 * Class confidence
	 */
	@JsonProperty("Confidence") 
	public float confidence = 0;

}
