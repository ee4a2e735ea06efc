package art.library.model.devices.lpr.chronos.types.neural;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Speed as text with its confidence from 0 to 1.
 */
@JsonPropertyOrder({"Name", "Confidence"})
public class Chronos_Vehicle_Neural_Speed {
	
	/**String with car speed text linked to X bin
	 */
	@JsonProperty("Name") 
	public String name = null;
	
	/**Confidence percentage from 0 to 1 , 1 = 100%
	 */
	@JsonProperty("Confidence") 
	public float confidence = 0;

}
