package art.library.model.devices.lpr.chronos.types.neural;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Length holds a bin position from the table below, not meters.
 */
@JsonPropertyOrder({"Length", "Confidence"})
public class Chronos_Vehicle_Neural_Length {
	
	/**Length bin from position defined in this table

	1-6 meters
	2-7 meters
	3-9 meters
	4-12 meters
	5-40 meters

	 */
	@JsonProperty("Length") 
	public float length = 0;
	
	/**Confidence percentage from 0 to 1 , 1 = 100%
	 */
	@JsonProperty("Confidence") 
	public float confidence = 0;

}
