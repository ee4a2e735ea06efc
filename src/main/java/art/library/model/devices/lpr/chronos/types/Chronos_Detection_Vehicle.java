/*
 * Vehicle part of a detection: plate text and its confidence, a country code, a lane and an
 * optional neural-camera result, written to JSON in the listed order.
 */
package art.library.model.devices.lpr.chronos.types;

import art.library.model.devices.lpr.chronos.types.neural.Chronos_Vehicle_Neural;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Plate", "Plate confidence", "Country ISO", "Lane" , "Neural"})
public class Chronos_Detection_Vehicle {
	//string
	@JsonProperty("Plate") public String plate = null;
	
	//float
	@JsonProperty("Plate confidence") public Float confidence = null;

	//int
	@JsonProperty("Country ISO") public Integer countryISO = 0;

	//int
	@JsonProperty("Lane") public int lane = 0;

	
	//NeuralCamera vehicle detection
	@JsonProperty("Neural") public Chronos_Vehicle_Neural neural = null;
	
	
	// Returns an upper-case copy without changing the stored field, so a plate held in lower case
	// is still read in upper case; null stays null.
	@JsonIgnore
	public String getPlate() {
		//Listen out, uppercase of plate
		if (plate!=null) {
			return plate.toUpperCase();
		}else {
			return plate;
		}
	}

	// Only values passed through here are stored in upper case; text assigned straight to the
	// public field keeps its case, which getPlate then covers.
	@JsonIgnore
	public void setPlate(String plate) {
		//Listen out, uppercase of plate
		if (plate!=null) {
			plate = plate.toUpperCase();
		}
		this.plate = plate;
	}

}
