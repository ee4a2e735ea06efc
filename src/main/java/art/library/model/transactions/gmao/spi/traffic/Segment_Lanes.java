/*
 * Groups one direction's lanes under a name and can render the lane names as one comma-separated
 * string.
 */
package art.library.model.transactions.gmao.spi.traffic;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder({
		"Name", 
		"Lanes"
})
public class Segment_Lanes{
	@JsonProperty("Name")
	public String name = null;
	
	@JsonProperty("Lanes")
	public List<Segment_Lanes_lane> lanes = null;
	
	// Not serialized; e.g. lanes named L1 and L2 give "L1, L2". A null list yields "", and a null
	// lane throws, returning the names joined so far.
	@JsonIgnore
	public String getLanesNames() {
		String result = "";
		try {
			for(int i=0; i<lanes.size(); i++) {
				if(i == 0) {
					result += lanes.get(i).name;
				}
				else {
					result += ", " + lanes.get(i).name;
				}
			}
		}
		catch(Exception ignore) {}
		return result;
	}
}
