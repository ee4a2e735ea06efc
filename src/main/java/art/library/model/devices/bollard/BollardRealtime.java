package art.library.model.devices.bollard;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.bollard.realtime.BollardRealtimeGeneral;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Realtime of a bollard; its general readings are the only part.
 */
public class BollardRealtime extends DeviceRealtime {

	// Null until the device reports it.
	@JsonProperty("General")
	public BollardRealtimeGeneral general = null;
	
}
