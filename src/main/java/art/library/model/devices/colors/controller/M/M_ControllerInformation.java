package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceInformation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Information of an M controller device: which of the controller's subcontrollers it shows.
 */
@JsonRootName(value="M_Controller information")
public class M_ControllerInformation extends DeviceInformation{
	
	/**
	 * Number of the subcontroller shown, matched against the subcontroller numbers, which start at
	 * 1.
	 */
	@JsonProperty("Subcontroller")
	public int subcontroller = 1;
}
