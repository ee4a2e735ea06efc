package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Spare times of a structure: intergreen positions and the times table each takes.
 */
@JsonRootName(value = "Spare times")
public class M_SpareTimes {

	@JsonProperty(value = "Structure")
	public int structure = 0;
	/**
	 * Uses the same assignment type as table F, but here it is held per structure.
	 */
	@JsonProperty(value = "Assignments")
	public List<M_Assignment> lAssignment = new ArrayList<>();

	public M_SpareTimes() {
	}
}
