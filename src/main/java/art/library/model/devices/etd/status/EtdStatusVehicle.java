package art.library.model.devices.etd.status;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One vehicle as the station saw it.
 */
@JsonPropertyOrder({"Timestamp", "Lane", "Speed", "Length", "Axles", "Time occupancy"})
public class EtdStatusVehicle {

	@JsonProperty("Timestamp")
	public long timestamp = 0;

	@JsonProperty("Lane")
	public int lane = 0;

	@JsonProperty("Speed")
	public double speed = 0;

	@JsonProperty("Length")
	public double length = 0;

	@JsonProperty("Axles")
	public int axles = 0;

	// Milliseconds the vehicle kept the detector occupied.
	@JsonProperty("Time occupancy")
	public long toccupancy = 0;

	// For example "3 axles".
	@JsonIgnore
	public String getAxlesDescription() {
		// Example: 1 gives "1 axle" and 0 gives "0 axles"; only exactly 1 takes the singular.
		return axles + (axles == 1 ? " axle" : " axles");
	}
}
