package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * A table F: which times table each intergreen takes.
 */
@JsonRootName(value = "Intergreen to time table")
public class M_IntergreenToTimeTable {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Assignments")
	public List<M_Assignment> lAssignment = new ArrayList<M_Assignment>();
	
	/**
	 * Returns the first assignment that matches both the intergreen and the times table, or null
	 * when none does.
	 */
	@JsonIgnore
	public M_Assignment getAssignment (int intergreen, int timetable) {
		for (M_Assignment assignment: lAssignment)
			if ((assignment.intergreen == intergreen) && (assignment.timetable == timetable))
				return assignment;
		return null;
	}
	
	// Assignments without the table number, so two tables with the same assignments give the same key.
	@JsonIgnore
	public String getKeyAssignment () {
		// The key follows list order, so the same assignments in another order give a different
		// key. For example, 1→2 then 3→4 gives ", 1:2, 3:4".
		String result = "";
		for (M_Assignment assignment: lAssignment)
			result += ", "+assignment.intergreen+":"+assignment.timetable;
		return result;
	}
}
