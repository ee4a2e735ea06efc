package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * El tipo RTZ32_Realtime.
 */
@JsonPropertyOrder({"Junction realtime","Counters","Groups","Detectors","Phase","Configuration reading","Configuration writing","Cycles distribution","Sync","Trolley","Pendings"})
public class RTZ32_Realtime {		
	
	/**
	 * Atributo del tipo RECORDING UNKNOWN.
	 */
	public static final byte RECORDING_UNKNOWN = -1;
	
	/**
	 * Atributo del tipo RECORDING NONE.
	 */
	public static final byte RECORDING_NONE = 0;
	
	/**
	 * Atributo del tipo RECORDING CCT.
	 */
	public static final byte RECORDING_CCT = 1;
	
	/**
	 * Atributo del tipo RECORDING CC485.
	 */
	public static final byte RECORDING_CC485 = 2;
	
	/**
	 * Atributo del tipo RECORDING GUI.
	 */
	public static final byte RECORDING_GUI = 3;
	
	
	/**
	 * Atributo del tipo SYNCHRONISM STATE UNKNOWN.
	 */
	public static final byte SYNCHRONISM_STATE_UNKNOWN = 0;	
	
	/**
	 * Atributo del tipo SYNCHRONISM STATE SYNCHRONIZED YES.
	 */
	public static final byte SYNCHRONISM_STATE_SYNCHRONIZED_YES = 1;	
	
	/**
	 * Atributo del tipo SYNCHRONISM STATE SYNCHRONIZED NO.
	 */
	public static final byte SYNCHRONISM_STATE_SYNCHRONIZED_NO = 2;	

	
	
		
	
	
	
	/**
	 * The Junction realtime.
	 */
	@JsonProperty("Junction realtime")	
	public boolean junctionRealtime = false;	
	
	/**
	 * The Counters.
	 */
	@JsonProperty("Counters")
	public RTZ32_Realtime_Counters counters = null;
	
	/**
	 * The Groups.
	 */
	@JsonProperty("Groups")		
	public RTZ32_Realtime_Groups groups = null;
	
	/**
	 * The Detectors.
	 */
	@JsonProperty("Detectors")	
	public RTZ32_Realtime_Detectors detectors = null;
	
	/**
	 * The Phase.
	 */
	@JsonProperty("Phase")	
	public RTZ32_Realtime_Phase phase = null;
	
	/**
	 * The Configuration reading.
	 */
	@JsonProperty("Configuration reading")	
	public RTZ32_Realtime_Reading reading = null;
	
	/**
	 * The Configuration writing.
	 */
	@JsonProperty("Configuration writing")		
	public RTZ32_Realtime_Writing writing = null;	
	
	
	/**
	 * The Recording.
	 */
	public int recording = RTZ32_Realtime.RECORDING_NONE;
	
	
	
	/**
	 * The Cycles.
	 */
	@JsonProperty("Cycles")	
	public List<RTZ32_Realtime_Cycle_Distribution> cycles = null;
	
	/**
	 * The Sync.
	 */
	@JsonProperty("Sync")	
	public RTZ32_Realtime_Sync sync = null;
	
	/**
	 * The Trolley.
	 */
	@JsonProperty("Trolley")	
	public RTZ32_Realtime_Trolley trolley = null;	
	
	/**
	 * The Synchronism state.
	 */
	@JsonProperty("Synchronism state")
	public int synchronismState = 0;
	
	/**
	 * The Trolley demands.
	 */
	@JsonIgnore	
	public RTZ32_Realtime_Trolley_Demands trolleyDemands = new RTZ32_Realtime_Trolley_Demands();
			

	
	
	/**
	 * Agrega el impulse.
	 *
	 * @param i El i
	 */
	@JsonIgnore	
	public void addImpulse(RTZ32_Realtime_Impulse_Phase i) {
		// The cycle list is created lazily with one open distribution, so every addImpulse call
		// always has a last entry to append to.
		if (this.cycles == null) {
			this.cycles = new ArrayList<RTZ32_Realtime_Cycle_Distribution>();
			this.cycles.add(new RTZ32_Realtime_Cycle_Distribution());
		}		
		// Impulses always go to the last distribution in the list, which is the cycle still open;
		// closed cycles are never appended to.
		this.cycles.get(this.cycles.size()-1).impulsesPhases.add(i);
	}	
	
	/**
	 * Agrega el impulse.
	 *
	 * @param i El i
	 */
	@JsonIgnore	
	public void addImpulse(RTZ32_Realtime_Impulse_Groups i) {
		if (this.cycles == null) {
			this.cycles = new ArrayList<RTZ32_Realtime_Cycle_Distribution>();
			this.cycles.add(new RTZ32_Realtime_Cycle_Distribution());
		}		
		this.cycles.get(this.cycles.size()-1).impulsesGroups.add(i);
	}	
	
	/**
	 * Agrega el impulse.
	 *
	 * @param i El i
	 */
	@JsonIgnore	
	public void addImpulse(RTZ32_Realtime_Impulse_Saturation i) {	
		if (this.cycles == null) {
			this.cycles = new ArrayList<RTZ32_Realtime_Cycle_Distribution>();
			this.cycles.add(new RTZ32_Realtime_Cycle_Distribution());
		}		
		this.cycles.get(this.cycles.size()-1).impulsesSaturations.add(i);
	}	
	
	/**
	 * Agrega el impulse.
	 *
	 * @param trolleyNymber El trolley nymber
	 * @param i El i
	 */
	@JsonIgnore	
	public void addImpulse(int trolleyNymber, RTZ32_Realtime_Impulse_Trolley_Demand i) {	
		if (this.cycles == null) {
			this.cycles = new ArrayList<RTZ32_Realtime_Cycle_Distribution>();
			this.cycles.add(new RTZ32_Realtime_Cycle_Distribution());
		}		
		
		// Trolley numbers outside 1 to 4 match no case, so the impulse is silently dropped, though
		// the cycle list may already have been created.
		switch (trolleyNymber) {
			case 1:

				this.cycles.get(this.cycles.size()-1).impulsesTrolleyDemands1.add(i);
				break;
				
			case 2:

				this.cycles.get(this.cycles.size()-1).impulsesTrolleyDemands2.add(i);
				break;
				
			case 3:

				this.cycles.get(this.cycles.size()-1).impulsesTrolleyDemands3.add(i);
				break;			
			
			
			case 4:

				this.cycles.get(this.cycles.size()-1).impulsesTrolleyDemands4.add(i);				
				break;		
		}		
		
	}	
	
	
	
	/**
	 * Agrega el impulse.
	 *
	 * @param trolleyNymber El trolley nymber
	 * @param i El i
	 */
	@JsonIgnore	
	public void addImpulse(int trolleyNymber, RTZ32_Realtime_Impulse_Trolley_Detector i) {	
		if (this.cycles == null) {
			this.cycles = new ArrayList<RTZ32_Realtime_Cycle_Distribution>();
			this.cycles.add(new RTZ32_Realtime_Cycle_Distribution());
		}		
		
		// As with demands, only trolley numbers 1 to 4 are stored; any other number leaves the
		// distributions unchanged.
		switch (trolleyNymber) {
			case 1:

				this.cycles.get(this.cycles.size()-1).impulsesTrolleyDetectors1.add(i);
				break;
				
			case 2:

				this.cycles.get(this.cycles.size()-1).impulsesTrolleyDetectors2.add(i);
				break;
				
			case 3:

				this.cycles.get(this.cycles.size()-1).impulsesTrolleyDetectors3.add(i);
				break;			
			
			case 4:

				this.cycles.get(this.cycles.size()-1).impulsesTrolleyDetectors4.add(i);				
				break;		
		}		

		
		
		
	}	
	
	
	
	/**
	 * Borrar cycles.
	 */
	@JsonIgnore	
	public void clearCycles() {
		// If no impulse was added since the last clear, cycles is still null and there is nothing
		// to clear.
		if (this.cycles != null)
			this.cycles.clear();
		this.cycles = null;
	}		
	
	
	
	
	
	
	/**
	 * S cycle.
	 *
	 * @param duration El duration
	 * @param realDuration El real duration
	 */
	@JsonIgnore	
	public void scycle(int duration,int realDuration) {
		
		
		// If cycles is null or empty the exception is swallowed and nothing happens, so a cycle
		// end before any impulse is ignored.
		try {
			this.cycles.get(this.cycles.size()-1).scycle(duration,realDuration);
			
			// Closing a cycle opens a fresh distribution so later impulses land in the new cycle
			// rather than the one just closed.
			this.cycles.add(new RTZ32_Realtime_Cycle_Distribution());
			
			// The history is capped at ten distributions, the open one included; the oldest is
			// dropped, so e.g. an eleventh entry removes index 0.
			if (this.cycles.size() > 10)
				this.cycles.remove(0);
		} catch (Exception excp) {}
		
	}

	
	

	
	
}
