package art.library.model.devices.gost.access;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.gost.access.information.AccessEnforcementInformation_Oviedo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Type", "Installation", "Polling", "Oviedo"})
public class AccessEnforcementInformation extends DeviceInformation {

	@JsonProperty("Type")
	public String type = null;

	@JsonProperty("Installation")
	public String installation = null;

	@JsonProperty("Polling")
	public int polling = 0;

	// Stays null when the data has no Oviedo part, so check it before use.
	@JsonProperty("Oviedo")
	public AccessEnforcementInformation_Oviedo oviedo = null;
}
