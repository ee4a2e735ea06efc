package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Plate", "Plate color", "Brand", "Model", "Color", "Year"})
public class Access_Contract_Vehicle {
	@JsonProperty("Plate")
	public String plate = null;
	// Plate colour is kept apart from the vehicle colour below.
	@JsonProperty("Plate color")
	public String plateColor = null;
	@JsonProperty("Brand")
	public String brand = null;
	@JsonProperty("Model")
	public String model = null;
	@JsonProperty("Color")
	public String color = null;
	// A number, not text; 0 is the default when it is not known.
	@JsonProperty("Year")
	public int year = 0;

}
