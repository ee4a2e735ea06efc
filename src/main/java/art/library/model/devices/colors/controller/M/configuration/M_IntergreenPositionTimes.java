package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Times of each position of one intergreen.
 */
@JsonRootName(value = "Intergreen position times")
public class M_IntergreenPositionTimes {
	@JsonProperty(value = "Intergreen")
	public int intergreen = 0;
	/**
	 * One time per position of the intergreen, in position order.
	 */
	@JsonProperty(value = "Times")
	public List<Integer> times = new ArrayList<Integer>();
	
	// Times in order, written as ALUVISA_Link.getKeyTime writes them, e.g. ", 3, 2".
	@JsonIgnore
	public String getKeyTime () {
		// Each time is prefixed by ", ", so an empty list gives "" and times 3 and 2 give ", 3,
		// 2".
		String result = "";
		for (Integer time: times)
			result += ", "+time;
		return result;
	}
}
