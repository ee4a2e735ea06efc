package art.library.model.devices.gost.types.black;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 0..* Contains blacklisted vehicle data.
 *
 */
@JsonPropertyOrder({"Identifier", "Plate", "Timestamps", "Model", "Color", "Reason", "Description"})
public class Blacklist_Vehicle {

	/**
	 * 1..1 Blacklist registration identifier
	 *
	 */
	@JsonProperty("Identifier")
	public long identifier = 0;

	/**
	 * 0..1 Vehicle plate
	 *
	 */
	@JsonProperty("Plate")
	public String plate = null;

	/**
	 * 0..* Timestamps
	 *
	 */
	@JsonProperty("Timestamps")
	public Blacklist_Vehicle_Timestamps timestamps = null;

	/**
	 * 1..1 Vehicle brand
	 *
	 */
	@JsonProperty("Brand")
	public String brand = null;

	/**
	 * 1..1 Vehicle model
	 *
	 */
	@JsonProperty("Model")
	public String model = null;

	/**
	 * 1..1 Vehicle color
	 *
	 */
	@JsonProperty("Color")
	public String color = null;

	/**
	 * 1..1 Reason
	 *
	 */
	@JsonProperty("Reason")
	public String reason = null;

	/**
	 * 1..1 Reason description
	 *
	 */
	@JsonProperty("Description")
	public String description = null;
}
