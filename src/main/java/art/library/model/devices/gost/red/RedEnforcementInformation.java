package art.library.model.devices.gost.red;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.gost.red.information.RedEnforcementInformation_Neural;
import art.library.model.devices.gost.red.information.RedEnforcementInformation_Rules;
import art.library.model.devices.gost.red.information.RedEnforcementInformation_Simec;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The camera reads plates through Simec or Neural; only the part of its kind is set.
 */
@JsonPropertyOrder({"Type", "Installation", "Polling", "Rules", "Neural", "Simec"})
public class RedEnforcementInformation extends DeviceInformation {

	@JsonProperty("Type")
	public String type = null;

	@JsonProperty("Installation")
	public String installation = null;

	@JsonProperty("Polling")
	public int polling = 0;

	@JsonProperty("Rules")
	public RedEnforcementInformation_Rules rules = null;

	// Only the part of the camera's kind is set, so test neural and simec for null before reading
	// either.
	@JsonProperty("Neural")
	public RedEnforcementInformation_Neural neural = null;

	@JsonProperty("Simec")
	public RedEnforcementInformation_Simec simec = null;
}
