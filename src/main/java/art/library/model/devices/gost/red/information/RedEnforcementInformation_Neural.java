package art.library.model.devices.gost.red.information;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RedEnforcementInformation_Neural {

	/**
	 * Null by default, so check it before reading the connection.
	 */
	@JsonProperty("Connection")
	public RedEnforcementInformation_Neural_Connection connection = null;
}
