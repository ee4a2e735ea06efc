package art.library.model.devices.lpr.chronos.types.neural;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * The root name is only used when Jackson root wrapping is turned on.
 */
@JsonRootName ("NeuralCamera detection")

@JsonPropertyOrder ({"Camera","Incidence", "Class","Length","Speed", "Brand","Color","Country","OCR"})
public class Chronos_Vehicle_Neural {
	
	/**String with source camera
	 */
	@JsonProperty("Camera") 
	public String camera = null;
	
	/**Index from 0 of detection in video source , same value as in Detection Detail List item with same index or expanded Detection Detail with same Detection Number
	 */
	@JsonProperty("Incidence") 
	public long incidence = 0;
	
	// Each sub-result stays null when the camera does not send it, so callers must check before
	// use.
	@JsonProperty("Class") public Chronos_Vehicle_Neural_Class vehicleClass = null;
	@JsonProperty("Length") public Chronos_Vehicle_Neural_Length vehicleLength = null;
	@JsonProperty("Speed") public Chronos_Vehicle_Neural_Speed vehicleSpeed = null;
	@JsonProperty("Brand") public Chronos_Vehicle_Neural_Brand vehicleBrand = null;
	@JsonProperty("Color") public Chronos_Vehicle_Neural_Color vehicleColor = null;
	@JsonProperty("Country") public Chronos_Vehicle_Neural_Country vehicleCountry = null;
	@JsonProperty("OCR") public Chronos_Vehicle_Neural_OCR ocr = null;
}
