package art.library.model.devices.etd;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.etd.status.EtdStatusVehicle;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The vehicles detected after the timestamp asked for; lastTimestampUpdate is the one to ask for
 * next.
 */
public class EtdRealtime extends DeviceRealtime {

	/**
	 * Null when no list was read; an empty list means no vehicle since the timestamp asked for.
	 */
	@JsonProperty("Vehicles")
	public List<EtdStatusVehicle> lvehicle = null;
}
