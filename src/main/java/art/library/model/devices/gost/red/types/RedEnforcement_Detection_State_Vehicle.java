/*
 * Combines two plate readings, named simec and neural, with ATEX5 vehicle data, and exposes a
 * single upper-cased plate that prefers simec.
 */
package art.library.model.devices.gost.red.types;

import art.library.model.devices.gost.types.atex5.VehicleATEX5;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Neural", "Simec", "ATEX5"})
public class RedEnforcement_Detection_State_Vehicle {

	@JsonProperty("Neural")
	public RedEnforcement_Detection_State_Vehicle_Neural neural = null;
	@JsonProperty("Simec")
	public RedEnforcement_Detection_State_Vehicle_Simec simec = null;
	@JsonProperty("ATEX5")
	public VehicleATEX5 atex5 = null;

	@JsonIgnore
	public String getPlate() {
		// Example: when both readings are present, the simec plate is returned. A reading that is
		// present but has a null plate throws NullPointerException.
		if (this.simec != null)
			return this.simec.plate.toUpperCase();
		else if (this.neural != null)
			return this.neural.plate.toUpperCase();
		else
			return null;
	}

	@JsonIgnore
	public void setPlate(String plate) {
		// Writes only to simec. When simec is null the new plate is dropped, even if neural is
		// present.
		plate = (plate != null ? plate.toUpperCase() : plate);
		if (this.simec != null)
			this.simec.plate = plate;
	}

}
