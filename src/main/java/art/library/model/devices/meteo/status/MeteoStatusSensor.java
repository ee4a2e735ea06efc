package art.library.model.devices.meteo.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One sensor reading of a meteo station over the status period.
 */
@JsonPropertyOrder({"Type", "Valid", "Main", "Minimum", "Maximum"})
public class MeteoStatusSensor {

	// Sensor kind; type 1 is the present weather sensor.
	@JsonProperty("Type")
	public int type = 0;
	
	// 0 marks a broken sensor.
	@JsonProperty("Valid")
	public int valid = 0;
	
	// Average value over the period.
	@JsonProperty("Main")
	public double main = 0;
	
	// Lowest and highest readings over the same status period as the average in main.
	@JsonProperty("Minimum")
	public double minimum = 0;
	
	@JsonProperty("Maximum")
	public double maximum = 0;
	
}
