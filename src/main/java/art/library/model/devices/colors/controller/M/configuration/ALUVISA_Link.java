package art.library.model.devices.colors.controller.M.configuration;

import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Transitions from source to destination, in order; getKey and getKeyTime list them in that same
 * order.
 */
@JsonRootName(value = "Aluvisa link")
public class ALUVISA_Link {
	@JsonProperty(value = "Source")
	public int source = 0;
	@JsonProperty(value = "Destination")
	public int destination = 0;
	@JsonProperty(value = "Transitions")
	public List<ALUVISA_Phase> lTransition = new ArrayList<ALUVISA_Phase>();
	@JsonProperty(value = "K")
	public ALUVISA_Link_K k = null;
	
	// Sets the number of transitions; new ones take intergreen 1 with a maximum of 3 seconds.
	@JsonIgnore
	public void updateIntergreens (M_SubcontrollerConfiguration subcontrollerConfiguration, int total) {
	  // Any exception is swallowed, for instance one from updateIntergreenNumber, so the list
	  // keeps whatever was removed or added before it.
	  try {
		  // At most one count is positive: 5 transitions with total 3 give remove 2 and add -2, so
		  // only trimming runs. A negative total empties the list, and the extra removal throws
		  // and is swallowed.
		  int totalRemove = lTransition.size()-total;
			int totalAdding = total-lTransition.size();
		  for (int i=0; i<totalRemove; i++)
			  lTransition.remove(lTransition.size()-1);
		  for (int i=0; i<totalAdding; i++) {
		  	ALUVISA_Phase intergreen = new ALUVISA_Phase();
				intergreen.type = ALUVISA_Phase.TYPE_TRANSITION;
				intergreen.maximumTime = 3;
				intergreen.updateIntergreenNumber(subcontrollerConfiguration, 1);
			  lTransition.add(intergreen);
		  }
	  }
	  catch (Exception error) {}
	}
	
	// Drops the transitions whose intergreen number is above total.
	@JsonIgnore
	public void updateIntergreens (int total) {
		// Collected first and removed afterwards, because removing inside the for-each would throw
		// ConcurrentModificationException.
		List<ALUVISA_Phase> remove = new ArrayList<ALUVISA_Phase>();
		for (ALUVISA_Phase phase: lTransition)
			if (phase.number > total)
				remove.add(phase);
		lTransition.removeAll(remove);
	}
	
	// Intergreen numbers in order, e.g. ", 3, 4".
	@JsonIgnore
	public String getKey () {
	  // Each entry adds a leading separator; an empty list gives an empty string.
	  String result = "";
	  for (ALUVISA_Phase phase: lTransition)
	  	result += ", "+phase.number;
	  return result;
	}
	
	// Intergreen times in order, e.g. ", 3, 2".
	@JsonIgnore
	public String getKeyTime () {
	  String result = "";
	  for (ALUVISA_Phase phase: lTransition)
	  	result += ", "+phase.maximumTime;
	  return result;
	}
}
