/*
 * Plate placement from the neural camera: the average character height and the plate box as four
 * pixel edges. All five values are ints that default to 0. The box edges use the Plate position
 * keys, which the order annotation does not name, so Jackson writes them after the named property.
 */
package art.library.model.devices.lpr.chronos.types.neural;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName ("NeuralCamera detection")
@JsonPropertyOrder({"Average character height","Plate top", "Plate left","Plate bottom","Plate right"})
public class Chronos_Vehicle_Neural_OCR {
	
	/**Average of characters heights
	 */
	@JsonProperty("Average character height") 
	public int averageCharacterHight = 0;
	
	/**Position in pixels regarding to OK image
	 */
	@JsonProperty("Plate position top") 
	public int platePositionTop = 0;
	
	@JsonProperty("Plate position left") 
	public int platePositionLeft = 0;
	
	@JsonProperty("Plate position bottom") 
	public int platePositionBottom = 0;
	
	@JsonProperty("Plate position right") 
	public int platePositionRight = 0;
}
