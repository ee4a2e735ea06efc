/*
 * Stores a conflictive transition as a matrix: each lPosition row holds per-group color codes for
 * one step, and lTime holds that step's time at the same index. load fills the matrix from an
 * ALUVISA_ConflictiveTransition, and the two update methods resize rows and columns. Both lists
 * must stay the same length.
 */
package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Conflictive transition")
@JsonPropertyOrder(value = {"Source plan", "Destination plan", "Transition", "Transitions to times table"})
public class M_ConflictiveTransition {
	@JsonProperty(value = "Source plan")
	public int sourcePlan = 0;
	@JsonProperty(value = "Destination plan")
	public int destinationPlan = 0;
	@JsonProperty(value = "Transition")
	public int transition = 0;
	@JsonProperty(value = "Transitions to times table")
	public int transitionsToTimesTable = 0;
	@JsonProperty(value = "Positions")
	public List<List<Integer>> lPosition = new ArrayList<List<Integer>>();
	@JsonProperty(value = "Times")
	public List<Integer> lTime = new ArrayList<Integer>();
	
	// Removes or appends steps in both lists together. For example, 2 steps with total 4 and
	// groups 3 appends two [0,0,0] rows with time 0.
	@JsonIgnore
	public void updatePositions (int total, int groups) {
		int totalRemove = lPosition.size()-total;
		int totalAdding = total-lPosition.size();
		for (int i=0; i<totalRemove; i++) {
			lPosition.remove(lPosition.size()-1);
			lTime.remove(lTime.size()-1);
		}
		for (int i=0; i<totalAdding; i++) {
			List<Integer> position = new ArrayList<Integer>();
			for (int j=0; j<groups; j++)
				position.add(new Integer(0));
			lPosition.add(position);
			lTime.add(new Integer(0));
		}
	}
	
	// The first row's length sets how many columns every row loses or gains, which assumes all
	// rows are the same width.
	@JsonIgnore
	public void updateGroups (int total) {
		if (lPosition.isEmpty()) return;
		int totalRemove = lPosition.get(0).size()-total;
		int totalAdding = total-lPosition.get(0).size();
		for (List<Integer> lcolor: lPosition) {
		  for (int i=0; i<totalRemove; i++)
			  lcolor.remove(lcolor.size()-1);
		  for (int i=0; i<totalAdding; i++)
		  	lcolor.add(new Integer(0));
		}
	}
	
	// Clears the matrix and rebuilds it, one row per phase, from its colors in list order and its
	// maximum time.
	@JsonIgnore
	public void load (ALUVISA_ConflictiveTransition conflictive) {
		lPosition.clear();
		lTime.clear();
	  sourcePlan = conflictive.sourcePlan;
		destinationPlan = conflictive.destinationPlan;
		for (ALUVISA_Phase phase: conflictive.lIntergreen) {
			List<Integer> position = new ArrayList<Integer>();
			for (ALUVISA_Color color: phase.lColor)
				position.add(new Integer(color.color));
			lPosition.add(position);
			lTime.add(new Integer(phase.maximumTime));
		}
	}
}
