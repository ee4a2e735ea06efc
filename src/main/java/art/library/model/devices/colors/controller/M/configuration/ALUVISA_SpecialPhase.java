package art.library.model.devices.colors.controller.M.configuration;

import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Aluvisa special phase")
public class ALUVISA_SpecialPhase {
	@JsonProperty(value = "Source phase")
	public int sourcePhase = 0;
	@JsonProperty(value = "Destination phase")
	public int destinationPhase = 0;
	@JsonProperty(value = "Intergreens")
	public List<ALUVISA_Phase> lIntergreen = new ArrayList<ALUVISA_Phase>();
	
	// Sets the number of intergreens; new ones take intergreen 1 with a maximum of 3 seconds.
	@JsonIgnore
	public void updateIntergreens (M_SubcontrollerConfiguration subcontrollerConfiguration, int total) {
	  // Exceptions are swallowed, so a failure while adding leaves the list partly resized with no
	  // sign to the caller.
	  try {
		  // At most one count is positive. A negative total empties the list, and the extra
		  // removal throws and is swallowed.
		  int totalRemove = lIntergreen.size()-total;
			int totalAdding = total-lIntergreen.size();
		  for (int i=0; i<totalRemove; i++)
			  lIntergreen.remove(lIntergreen.size()-1);
		  for (int i=0; i<totalAdding; i++) {
		  	ALUVISA_Phase intergreen = new ALUVISA_Phase();
				intergreen.type = ALUVISA_Phase.TYPE_TRANSITION;
				intergreen.maximumTime = 3;
				intergreen.updateIntergreenNumber(subcontrollerConfiguration, 1);
			  lIntergreen.add(intergreen);
		  }
	  }
	  catch (Exception error) {}
	}
	
	@JsonIgnore
	public String getKey () {
	  // Intergreen numbers in order, e.g. intergreens 3 and 4 give ", 3, 4"; an empty list gives
	  // an empty string.
	  String result = "";
	  for (ALUVISA_Phase phase: lIntergreen)
	  	result += ", "+phase.number;
	  return result;
	}
	
	@JsonIgnore
	public String getKeyTime () {
	  String result = "";
	  for (ALUVISA_Phase phase: lIntergreen)
	  	result += ", "+phase.maximumTime;
	  return result;
	}
}
