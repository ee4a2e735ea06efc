package art.library.model.devices.gost.speed;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.gost.speed.information.SpeedEnforcementInformation_JMF;
import art.library.model.devices.gost.speed.information.SpeedEnforcementInformation_PNE;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Type is "JMF" or "PNE"; only the part of that kind is set.
 */
@JsonPropertyOrder({"Type", "Installation", "Polling", "JMF", "PNE"})
public class SpeedEnforcementInformation extends DeviceInformation {

	// Type selects which of JMF and PNE is read; the other stays null.
	@JsonProperty("Type")
	public String type = null;

	@JsonProperty("Installation")
	public String installation = null;

	// Defaults to 0 when absent from the JSON.
	@JsonProperty("Polling")
	public int polling = 0;

	@JsonProperty("JMF")
	public SpeedEnforcementInformation_JMF jmf = null;

	@JsonProperty("PNE")
	public SpeedEnforcementInformation_PNE pne = null;
}
