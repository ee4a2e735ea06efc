package art.library.model.devices.bollard.status;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Lock reading of a bollard, separate from its operating state.
 */
public class BollardStatusGeneral {

	// 0 until read; 1 locked, 2 unlocked.
	@JsonProperty("Lock")
	public int lock = 0;
	
}
