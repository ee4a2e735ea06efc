/*
 * One lane of a Chronos device. number is the key that ChronosInformation.getLane matches on,
 * while name, description and direction are plain strings left null when absent.
 */
package art.library.model.devices.lpr.chronos.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Number", "Name", "Description", "Direction" })
public class ChronosInformation_Lane {

	@JsonProperty("Number")
	public int number = 0;
	
	@JsonProperty("Name")
	public String name = null;
	
	@JsonProperty("Description")
	public String description = null;
	
	@JsonProperty("Direction")
	public String direction = null;
	
}
