/*
 * Holds the impulse lists recorded for one traffic-light cycle: groups, phases, saturations, and
 * four lists each of trolley demands and trolley detectors, serialized by Jackson under fixed
 * names and order. scycle closes a cycle by appending, to each of the phase, group and saturation
 * lists, an entry cloned from that list's last entry with its duration fields set from the
 * arguments. getLastImpulsePhases reads cycleReal from the newest phase entry. The trolley lists
 * are filled from outside and are never touched by scycle.
 */
package art.library.model.devices.colors.controller.RTZ32.realtime;

import art.library.interop.serialization.Serialization;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * El tipo RTZ32_Realtime_Cycle_Distribution.
 */
@JsonPropertyOrder({"Impulses groups","Impulses phases","Impulses saturations","Impulses demands TW1","Impulses demands TW2","Impulses demands TW3","Impulses demands TW4","Impulses detectors TW1","Impulses detectors TW2","Impulses detectors TW3","Impulses detectors TW4"})
public class RTZ32_Realtime_Cycle_Distribution {		
	
	/**
	 * The Impulses groups.
	 */
	@JsonProperty("Impulses groups")	
	public List<RTZ32_Realtime_Impulse_Groups> impulsesGroups = new ArrayList<RTZ32_Realtime_Impulse_Groups>();
	
	/**
	 * The Impulses phases.
	 */
	@JsonProperty("Impulses phases")	
	public List<RTZ32_Realtime_Impulse_Phase> impulsesPhases = new ArrayList<RTZ32_Realtime_Impulse_Phase>();
	
	
	/**
	 * The Impulses saturations.
	 */
	@JsonProperty("Impulses saturations")	
	public List<RTZ32_Realtime_Impulse_Saturation> impulsesSaturations = new ArrayList<RTZ32_Realtime_Impulse_Saturation>();	
	
	
	/**
	 * The Impulses trolley.
	 */
	@JsonProperty("Impulses demands TW1")	
	public List<RTZ32_Realtime_Impulse_Trolley_Demand> impulsesTrolleyDemands1 = new ArrayList<RTZ32_Realtime_Impulse_Trolley_Demand>();
	
	
	/**
	 * The Impulses trolley.
	 */
	@JsonProperty("Impulses demands TW2")	
	public List<RTZ32_Realtime_Impulse_Trolley_Demand> impulsesTrolleyDemands2 = new ArrayList<RTZ32_Realtime_Impulse_Trolley_Demand>();	
	
	
	/**
	 * The Impulses trolley.
	 */
	@JsonProperty("Impulses demands TW3")	
	public List<RTZ32_Realtime_Impulse_Trolley_Demand> impulsesTrolleyDemands3 = new ArrayList<RTZ32_Realtime_Impulse_Trolley_Demand>();	
	
	
	/**
	 * The Impulses trolley.
	 */
	@JsonProperty("Impulses demands TW4")	
	public List<RTZ32_Realtime_Impulse_Trolley_Demand> impulsesTrolleyDemands4 = new ArrayList<RTZ32_Realtime_Impulse_Trolley_Demand>();	
	
	/**
	 * The Impulses detectors trolley.
	 */
	@JsonProperty("Impulses detectors TW1")	
	public List<RTZ32_Realtime_Impulse_Trolley_Detector> impulsesTrolleyDetectors1 = new ArrayList<RTZ32_Realtime_Impulse_Trolley_Detector>();
	
	/**
	 * The Impulses detectors trolley.
	 */
	@JsonProperty("Impulses detectors TW2")	
	public List<RTZ32_Realtime_Impulse_Trolley_Detector> impulsesTrolleyDetectors2 = new ArrayList<RTZ32_Realtime_Impulse_Trolley_Detector>();	
	
	/**
	 * The Impulses detectors trolley.
	 */
	@JsonProperty("Impulses detectors TW3")	
	public List<RTZ32_Realtime_Impulse_Trolley_Detector> impulsesTrolleyDetectors3 = new ArrayList<RTZ32_Realtime_Impulse_Trolley_Detector>();	
	
	/**
	 * The Impulses detectors trolley.
	 */
	@JsonProperty("Impulses detectors TW4")	
	public List<RTZ32_Realtime_Impulse_Trolley_Detector> impulsesTrolleyDetectors4 = new ArrayList<RTZ32_Realtime_Impulse_Trolley_Detector>();	
	
	
	
	/**
	 * Obtener last impulse phases.
	 *
	 * @return El last impulse phases
	 */
	@JsonIgnore	
	public int getLastImpulsePhases() {
		// Throws IndexOutOfBoundsException when impulsesPhases is empty. After scycle(90, 88) it
		// returns 90, because scycle stores its duration argument in cycleReal.
		return this.impulsesPhases.get(this.impulsesPhases.size()-1).cycleReal;
	}	
	

	/**
	 * S cycle.
	 *
	 * @param duration El duration
	 * @param realDuration El real duration
	 */
	@JsonIgnore	
	public void scycle(int duration, int realDuration) {
		
		// Each list gets its own try block, so an empty list, where get(-1) throws, or a failed
		// clone skips only that list while the others are still extended. Exceptions are
		// swallowed, so the caller cannot tell which lists grew.
		try {
			// The newest phase entry is the template, so every field the next two lines don't set
			// carries over unchanged into the appended entry.
			RTZ32_Realtime_Impulse_Phase last = (RTZ32_Realtime_Impulse_Phase) Serialization.cloneReflection(this.impulsesPhases.get(this.impulsesPhases.size()-1));
		
			last.cycle = realDuration;
			last.cycleReal = duration;
			
			// Appends rather than replaces, so each successful scycle grows this list by one.
			this.impulsesPhases.add(last);
		} catch (Exception excp) {}
		
		try {
			// Same template step as for phases, but here only cycleReal is set from the arguments.
			RTZ32_Realtime_Impulse_Groups last = (RTZ32_Realtime_Impulse_Groups) Serialization.cloneReflection(this.impulsesGroups.get(this.impulsesGroups.size()-1));
			
			last.cycleReal = duration;
			
			this.impulsesGroups.add(last);
		} catch (Exception excp) {}		
	
		try {
			// Same step for saturations; as with groups, only cycleReal receives the duration.
			RTZ32_Realtime_Impulse_Saturation last = (RTZ32_Realtime_Impulse_Saturation) Serialization.cloneReflection(this.impulsesSaturations.get(this.impulsesSaturations.size()-1));
			
			last.cycleReal = duration;
			
			this.impulsesSaturations.add(last);
		} catch (Exception excp) {}
		
	}	
	
	
	
	
	
	
	
	
	
	
	
}
