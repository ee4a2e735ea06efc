/*
 * Brand result from the neural camera: the brand name and its confidence from 0 to 1, in Name then
 * Confidence order. The Java field vonfidence maps to the Confidence key.
 */
package art.library.model.devices.lpr.chronos.types.neural;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName ("NeuralCamera detection")
@JsonPropertyOrder({"Name", "Confidence"})
public class Chronos_Vehicle_Neural_Brand {
	
	/**String with car brand text
	 */
	@JsonProperty("Name") 
	public String name = null;
	
	/**Confidence percentage from 0 to 1 , 1 = 100%
	 */
	@JsonProperty("Confidence") 
	public float vonfidence = 0;

}
