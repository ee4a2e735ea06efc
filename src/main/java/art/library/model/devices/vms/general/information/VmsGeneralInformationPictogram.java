package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One fixed pictogram slot of a DGT sign.
 */
public class VmsGeneralInformationPictogram {

	/**
	 * Starts as a zero box, so an absent key gives a slot of 0 x 0.
	 */
	@JsonProperty("Insets")
	public VmsGeneralInformationInsets insets = new VmsGeneralInformationInsets();
	
}
