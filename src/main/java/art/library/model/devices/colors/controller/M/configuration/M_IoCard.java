package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Input/output card.
 */
@JsonRootName(value = "Io card")
public class M_IoCard {

	/**
	 * Both fields stay 0 when the JSON leaves them out.
	 */
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Type")
	public int type = 0;

	public M_IoCard() {
	}
}
