/*
 * Descriptive data for a Chronos device: its lanes, connection settings, storage settings and a
 * polling value, each serialized under a readable JSON name. Lanes are looked up by their number
 * field, not by their position in the list.
 */
package art.library.model.devices.lpr.chronos;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.lpr.chronos.information.ChronosInformation_Connection;
import art.library.model.devices.lpr.chronos.information.ChronosInformation_Lane;
import art.library.model.devices.lpr.chronos.information.ChronosInformation_Storage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({"Lanes", "Connection", "Storage", "Polling"})
public class ChronosInformation extends DeviceInformation {

	
	@JsonProperty("Lanes")
	public List<ChronosInformation_Lane> lanes =  new ArrayList<ChronosInformation_Lane>();
	
	
	@JsonProperty("Connection")
	public ChronosInformation_Connection connection = null;

	@JsonProperty("Storage")
	public ChronosInformation_Storage storage = null;
	
	
	@JsonProperty("Polling")
	public int polling = 0;
	
	
	// Linear scan that returns the first lane whose number matches, or null when none does; a
	// later lane with the same number is never returned.
	@JsonIgnore
	public ChronosInformation_Lane getLane(int number) {
		
		for (ChronosInformation_Lane lane : this.lanes) {
			if (lane.number == number) {
				return lane;
			}
		}
		
		return null;
	}
	
}
