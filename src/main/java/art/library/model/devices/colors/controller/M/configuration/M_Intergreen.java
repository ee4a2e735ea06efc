package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Intergreen positions of table C: the intergreen phases a transition runs through, in order.
 */
@JsonRootName(value = "Intergreen")
public class M_Intergreen {
	@JsonProperty(value = "Number")
	public int number = 0;
	/**
	 * Order matters: the transition runs through these positions in list order.
	 */
	@JsonProperty(value = "Positions")
	public List<Integer> positions = new ArrayList<Integer>();
}
