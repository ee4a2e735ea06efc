package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Display settings of a DIANMING sign. Field names are bound by name in the client tables, so
 * keep them.
 */
@JsonPropertyOrder({"Antialiasing", "Full color"})
public class VmsGeneralInformationDIANMING {

	// Booleans default to false, so an absent key turns the setting off.
	@JsonProperty("Antialiasing")
	public boolean antialiasing = false;
	
	@JsonProperty("Full color")
	public boolean fullColor = false;
	
}
