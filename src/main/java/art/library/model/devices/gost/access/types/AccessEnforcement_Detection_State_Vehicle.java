/*
 * Carries a recognized plate, an optional confidence and ATEX5 vehicle data, with accessors that
 * upper-case the plate.
 */
package art.library.model.devices.gost.access.types;

import art.library.model.devices.gost.types.atex5.VehicleATEX5;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Plate", "Confidence", "ATEX5"})
public class AccessEnforcement_Detection_State_Vehicle {

	@JsonProperty("Plate")
	public String plate = null;
	// Confidence is a boxed Float, so null can mean no confidence was given.
	@JsonProperty("Confidence")
	public Float confidence = null;
	@JsonProperty("ATEX5")
	public VehicleATEX5 atex5 = null;

	@JsonIgnore
	public String getPlate() {
		// Upper-cases again on read, because code can set the public field directly and skip
		// setPlate. A null plate stays null.
		return (this.plate != null ? this.plate.toUpperCase() : this.plate);
	}

	@JsonIgnore
	public void setPlate(String plate) {
		this.plate = (plate != null ? plate.toUpperCase() : plate);
	}

}
