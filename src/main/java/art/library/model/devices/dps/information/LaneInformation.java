/*
 * Serializable lane record with road, number, name, direction and coordinates, written in the
 * listed order. Mote 1 and Mote 2 are not in the order list, so Jackson writes them after the
 * other properties.
 */
package art.library.model.devices.dps.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(value= {"Road", "Number", "Name", "Direction", "Latitude", "Longitude", "Description"})
public class LaneInformation {
	
	@JsonProperty(value= "Road")
	public String road = null;
	
	@JsonProperty(value= "Number")
	public int number = 0;
	
	@JsonProperty(value= "Name")
	public String name = null;

	@JsonProperty(value= "Direction")
	public String direction = null;
	
	@JsonProperty(value= "Latitude")
	public double latitude = 0.0;
	
	@JsonProperty(value= "Longitude")
	public double longitude = 0.0;
	
	@JsonProperty(value= "Mote 1")
	public int mote1 = 0;
	
	@JsonProperty(value= "Mote 2")
	public int mote2 = 0;
}
