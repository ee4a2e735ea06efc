/*
 * Holds a conflictive transition between a source and a destination plan as a list of intergreen
 * phases, which Jackson reads and writes under the property names shown. initialise builds the
 * list from an M_ConflictiveTransition along one of two paths, chosen by the controller version.
 * The remaining methods resize, renumber or flatten that same list in place.
 */
package art.library.model.devices.colors.controller.M.configuration;

import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Aluvisa conflictive transition")
public class ALUVISA_ConflictiveTransition {
	@JsonProperty(value = "Source plan")
	public int sourcePlan = 0;
	@JsonProperty(value = "Destination plan")
	public int destinationPlan = 0;
	@JsonProperty(value = "Intergreens")
	public List<ALUVISA_Phase> lIntergreen = new ArrayList<ALUVISA_Phase>();
	
	/**
	 * For version 4, each lPosition row becomes a shutdown phase numbered from 1, timed by the
	 * lTime entry at the same index, with colors paired by index with the subcontroller's traffic
	 * groups. Otherwise phases come from the subcontroller's intergreen positions for the
	 * transition. The list is not cleared first, and an exception ends the work silently, keeping
	 * the phases already added.
	 */
	@JsonIgnore
	public void initialise (M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration, M_ConflictiveTransition m_conflictive)	throws Exception {
	  try {
		  sourcePlan = m_conflictive.sourcePlan;
			destinationPlan = m_conflictive.destinationPlan;
			if (controllerConfiguration.version == 4) {
				for (int i=0; i<m_conflictive.lPosition.size(); i++) {
			  	List<Integer> groups = m_conflictive.lPosition.get(i);
					ALUVISA_Phase phase = new ALUVISA_Phase(); 
					phase.number = i+1;
					phase.type = ALUVISA_Phase.TYPE_SHUTDOWN;
					// lTime must be at least as long as lPosition, because a shorter list throws
					// here and stops the loop.
					phase.maximumTime = m_conflictive.lTime.get(i);
					for (int j=0; j<groups.size(); j++) {
						ALUVISA_Color color = new ALUVISA_Color();
						color.group = subcontrollerConfiguration.ltrafficGroup.get(j);
						color.color = groups.get(j);
						phase.lColor.add(color);
				  }
					lIntergreen.add(phase);
				}
			}
			else {
	  		M_Intergreen m_transition = subcontrollerConfiguration.getIntergreenPositions(m_conflictive.transition);
	  		for (int i=0; i<m_transition.positions.size(); i++) {
	  			ALUVISA_Phase intergreen = new ALUVISA_Phase();
	  			intergreen.type = ALUVISA_Phase.TYPE_TRANSITION;
	  			// The time index is 1-based, so the first position asks for time 1.
	  			intergreen.maximumTime = subcontrollerConfiguration.getIntergreenTime(m_conflictive.transitionsToTimesTable, m_conflictive.transition, (i+1));
	  			intergreen.updateIntergreenNumber(subcontrollerConfiguration, m_transition.positions.get(i));
	  			lIntergreen.add(intergreen);
	  		}
			}
	  }
	  catch (Exception error) {}
	}
	
	@JsonIgnore
	public void updateGroups (int first, int total) {
		for (ALUVISA_Phase phase: lIntergreen)
			phase.updateGroups(first, total);
	}
	
	/**
	 * Trims or pads to exactly total phases, and only one loop runs because the two counts are
	 * negatives of each other. For example, 1 phase and a total of 3 appends two transition phases
	 * with maximum time 3, copied from intergreen 1.
	 */
	@JsonIgnore
	public void updateIntergreens (M_SubcontrollerConfiguration subcontrollerConfiguration, int total) {
	  try {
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
	
	/**
	 * Drops phases by number rather than position, so numbers 1, 2 and 4 with a total of 3 lose
	 * only phase 4.
	 */
	@JsonIgnore
	public void updateIntergreens (int total) {
		List<ALUVISA_Phase> remove = new ArrayList<ALUVISA_Phase>();
		for (ALUVISA_Phase phase: lIntergreen)
			if (phase.number > total)
				remove.add(phase);
		lIntergreen.removeAll(remove);
	}
	
	/**
	 * Each value gets a ", " prefix, so phases 1 and 2 give ", 1, 2".
	 */
	@JsonIgnore
	public String getKey () {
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
