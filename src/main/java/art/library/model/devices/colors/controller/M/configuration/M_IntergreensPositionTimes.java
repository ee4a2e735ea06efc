package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * A times table of table G: the times of the positions of several intergreens.
 */
@JsonRootName(value = "Intergreens position times")
public class M_IntergreensPositionTimes {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Intergreen times")
	public List<M_IntergreenPositionTimes> lIntegreenTimes = new ArrayList<M_IntergreenPositionTimes>();
	
	// Content of the table without its number, so two tables with the same times give the same key.
	@JsonIgnore
	public String getKey () {
		// Each entry is "; ", the intergreen number and then its times, in list order. Intergreen
		// 2 with times 3 and 5 gives "; 2, 3, 5".
		String result = "";
		for (M_IntergreenPositionTimes times: lIntegreenTimes)
			result += "; "+times.intergreen+times.getKeyTime();
		return result;
	}
}
