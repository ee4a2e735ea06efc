package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimum and extension times of the phases, in plan phase order (table H).
 */
@JsonRootName(value = "Minimum extension")
public class M_MinimumExtension {

	@JsonProperty(value = "Number")
	public int number = 0;
	/**
	 * Both lists follow plan phase order, so index i of each list belongs to the same phase.
	 */
	@JsonProperty(value = "Minimum times")
	public List<Integer> lMinimum = new ArrayList<>();
	@JsonProperty(value = "Extension times")
	public List<Integer> lExtension = new ArrayList<>();

	public M_MinimumExtension() {
	}
}
