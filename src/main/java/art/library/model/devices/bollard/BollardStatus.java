package art.library.model.devices.bollard;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.bollard.status.BollardStatusGeneral;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Status of a bollard: the base state plus the lock reading.
 */
public class BollardStatus extends DeviceStatus {

	// Null until the device reports it.
	@JsonProperty("General")
	public BollardStatusGeneral general = null;
	
}
