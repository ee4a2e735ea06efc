/*
 * Models one signal plan as JSON-serialisable data: numbered fixed and actuated phases in lPhase,
 * and links between phase numbers in lLink, each carrying its own transition phases. The
 * constructor and initialise build that data from an M_SubcontrollerConfiguration, the first with
 * placeholder times and the second with times taken from the plan's tables. getCycleTime and the
 * methods built on it sum phase and transition times. changeCycle, changeSplitTimes and
 * changeSplitPercentages use those sums to rewrite each phase's maximumTime, capped at 120. Path
 * methods walk links from phase to phase to pull loops out as separate plans, and the update and
 * remove methods keep phases and links consistent after edits.
 */
package art.library.model.devices.colors.controller.M.configuration;

import art.library.interop.serialization.Serialization;
import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@JsonRootName(value="Aluvisa plan")
public class ALUVISA_Plan {

	/**
	 * Plan number; initialise also uses it to pick each link's per-plan values through
	 * getLinkPlan.
	 */
	@JsonProperty(value = "Number") public int number = 0;
	
	/**
	 * Number of the M_Structure the phases and links were copied from, not the id used to look it
	 * up.
	 */
	@JsonProperty(value = "Structure") public int structure = 0;
	
	/**
	 * Only initialise and changeOffset write this; no time calculation here reads it.
	 */
	@JsonProperty(value = "Offset") public int offset = 0;	

	/**
	 * updatePhases(int) resets this to 0 when it is greater than the new phase total.
	 */
	@JsonProperty(value = "Control mode") public int controlMode = 0;	

	/**
	 * Built with all fixed phases first and then all actuated ones; split arrays index into this
	 * order, and rounding remainders always go to element 0.
	 */
	@JsonProperty(value = "Phases") public List<ALUVISA_Phase> lPhase = new ArrayList<ALUVISA_Phase>();
	
	/**
	 * Order matters: getPriorityLink returns the first link for a source, and getLinkPosition
	 * ranks links by this order.
	 */
	@JsonProperty(value = "Links") public List<ALUVISA_Link> lLink = new ArrayList<ALUVISA_Link>();

	/**
	 * Needed by Jackson for deserialisation and used by getPrimaryPath and getPaths to start empty
	 * sub-plans.
	 */
	public ALUVISA_Plan()
		{
		}

	/**
	 * Builds a plan skeleton for a structure without any time tables: fixed phases get minimum 1,
	 * extension 0 and maximum 1, and each transition gets maximum 3. Lookup failures for the
	 * structure or a stable phase propagate out. A transition whose colours cannot be read is left
	 * out, but its link is still added.
	 */
	@JsonIgnore
	public ALUVISA_Plan(M_SubcontrollerConfiguration subcontrollerConfiguration, int idStructure, int planNumber) throws Exception {

		M_Structure structure = subcontrollerConfiguration.getStructure(idStructure);
		
		this.structure = structure.number;
		this.number = planNumber;
		
		
		// Fixed phases are added before actuated phases, which sets the lPhase order relied on by
		// the split methods.
		for(int i=0; i < structure.lFixedPhase.size(); i++)
			{
			M_Phase m_phase = subcontrollerConfiguration.getPhaseStable(structure.lFixedPhase.get(i));
			
			ALUVISA_Phase phase = new ALUVISA_Phase();
			phase.number = m_phase.number;
			phase.type = ALUVISA_Phase.TYPE_FIXED;
			phase.minimumTime = 1;
			phase.extensionTime = 0;
			phase.maximumTime = 1;
			if(m_phase.k != null)
				{
				phase.k = new ALUVISA_Phase_K();
				phase.k.primary = m_phase.k.primary;
				phase.k.letter = m_phase.k.letter;
				phase.k.name = m_phase.k.name;
				}
				
			lPhase.add(phase);

			for(int j = 0; j < m_phase.lcolor.size(); j++)
				{
				ALUVISA_Color color =  new ALUVISA_Color();				
				// Colour j is paired with the j-th entry of ltrafficGroup, resolved to that
				// group's number, so the phase's colour list must line up index by index with the
				// group list.
				color.group = subcontrollerConfiguration.getTrafficGroup(subcontrollerConfiguration.ltrafficGroup.get(j)).number;
				color.color = m_phase.lcolor.get(j);
				phase.lColor.add(color);
				}

			}

		// Actuated phases take the same k and colour copy as fixed ones; their times are only set
		// inside the colour loop below.
		for (Integer idPhase : structure.lActuatedPhase)
			{
			M_Phase m_phase = subcontrollerConfiguration.getPhaseStable(idPhase);
			
			ALUVISA_Phase phase = new ALUVISA_Phase();
			phase.number = m_phase.number;
			phase.type = ALUVISA_Phase.TYPE_ACTUATED;
			if(m_phase.k != null)
				{
				phase.k = new ALUVISA_Phase_K();
				phase.k.primary = m_phase.k.primary;
				phase.k.letter = m_phase.k.letter;
				phase.k.name = m_phase.k.name;
				}
			
			lPhase.add(phase);

			for(int i = 0; i < m_phase.lcolor.size(); i++)
				{
				ALUVISA_Color color =  new ALUVISA_Color();
				color.group = subcontrollerConfiguration.getTrafficGroup(subcontrollerConfiguration.ltrafficGroup.get(i)).number;
				color.color = m_phase.lcolor.get(i);
				phase.lColor.add(color);
				
				phase.minimumTime = 1;
				phase.extensionTime = 0;
				}			
			}
		
		// Each structure link names an intergreen id, which resolves to a list of positions; every
		// position becomes one transition phase on the link.
		for (M_Link m_link : structure.lLink)
			{
			M_Intergreen m_transition =    subcontrollerConfiguration.getIntergreenPositions(m_link.intergreen);
            ALUVISA_Link link = new ALUVISA_Link();
            link.source = m_link.source;
            link.destination = m_link.destination;
            
            for(int i=0; i < m_transition.positions.size(); i++)
            	{
                ALUVISA_Phase intergreen = new ALUVISA_Phase();
                intergreen.type = ALUVISA_Phase.TYPE_TRANSITION;
                intergreen.maximumTime = 3;
                intergreen.number = m_transition.positions.get(i);

                // Transition colours come from the intergreen table for that position, not from
                // the stable phases.
                M_Phase M_phase = subcontrollerConfiguration.getIntergreen(m_transition.positions.get(i));

            	// The add to lTransition sits inside the try, so a transition whose colours throw
            	// partway is dropped entirely rather than kept half-filled.
            	try
            		{
                    for (int index = 0; index < M_phase.lcolor.size(); index++)
            			{
            			ALUVISA_Color color = new ALUVISA_Color();
            			// Unlike phase colours, the group stored here is the raw ltrafficGroup
            			// entry, not the number found through getTrafficGroup.
            			color.group = subcontrollerConfiguration.ltrafficGroup.get(index);
            			color.color = new Integer(M_phase.lcolor.get(index));
            			intergreen.lColor.add(color);
            			}

                    link.lTransition.add(intergreen);
            		}
            	catch(Exception e)
            		{
            		//Intergreen colours cannot be read, the intergreen is skipped
            		}
                
            	}

            // The link is kept even if every transition was skipped, leaving lTransition empty.
            lLink.add(link);

			}
		}

	/**
	 * Fills a plan from a stored M_Plan with real times. Minimum and extension come from the
	 * plan's minimum/extension table, and maximums from lPhaseTime, all indexed by positionPhase.
	 * Nothing is cleared first, so entries are appended to whatever lPhase and lLink already hold.
	 */
	@JsonIgnore
	public void initialise(M_SubcontrollerConfiguration subcontrollerConfiguration, M_Plan m_plan) throws Exception {

		M_Structure structure = subcontrollerConfiguration.getStructure(m_plan.structure);
		M_MinimumExtension m_minimumExtension =  subcontrollerConfiguration.getMinimumExtension(m_plan.minimumAndExtensionTimesTable);
		
		this.structure = structure.number;
		this.number = m_plan.number;
		this.offset = m_plan.offset;		
		this.controlMode = m_plan.controlMode;		
		
		// positionPhase runs across both loops: with 2 fixed and 1 actuated phase, the fixed
		// phases read table slots 0 and 1 and the actuated phase reads slot 2.
		int positionPhase = 0;
		for(int i=0; i < structure.lFixedPhase.size(); i++)
			{
			M_Phase m_phase = subcontrollerConfiguration.getPhaseStable(structure.lFixedPhase.get(i));
			
			ALUVISA_Phase phase = new ALUVISA_Phase();
			phase.number = m_phase.number;
			phase.type = ALUVISA_Phase.TYPE_FIXED;
			phase.minimumTime = m_minimumExtension.lMinimum.get(positionPhase);
			phase.extensionTime = m_minimumExtension.lExtension.get(positionPhase);
			// An extension of 0 or less is raised to 1, so every phase built here has an extension
			// of at least one.
			if(phase.extensionTime <= 0)
				{
				phase.extensionTime = 1;
				}
			// Maximum time comes from the plan's own phase time list at the same position as the
			// minimum and extension values.
			phase.maximumTime = m_plan.lPhaseTime.get(positionPhase);
			lPhase.add(phase);
			++positionPhase;

			if(m_phase.k != null)
				{
				phase.k = new ALUVISA_Phase_K();
				phase.k.primary = m_phase.k.primary;
				phase.k.letter = m_phase.k.letter;
				phase.k.name = m_phase.k.name;
				}

			for(int j = 0; j < m_phase.lcolor.size(); j++)
				{
				ALUVISA_Color color =  new ALUVISA_Color();				
				color.group = subcontrollerConfiguration.getTrafficGroup(subcontrollerConfiguration.ltrafficGroup.get(j)).number;
				color.color = m_phase.lcolor.get(j);
				phase.lColor.add(color);
				}

			}

		for (Integer idPhase : structure.lActuatedPhase)
			{
			M_Phase m_phase = subcontrollerConfiguration.getPhaseStable(idPhase);
			
			ALUVISA_Phase phase = new ALUVISA_Phase();
			phase.number = m_phase.number;
			phase.type = ALUVISA_Phase.TYPE_ACTUATED;
			phase.minimumTime = m_minimumExtension.lMinimum.get(positionPhase);
			phase.extensionTime = m_minimumExtension.lExtension.get(positionPhase);
			if(phase.extensionTime <= 0)
				{
				phase.extensionTime = 1;
				}
			phase.maximumTime = m_plan.lPhaseTime.get(positionPhase);
			lPhase.add(phase);
			++positionPhase;
			
			if(m_phase.k != null)
				{
				phase.k = new ALUVISA_Phase_K();
				phase.k.primary = m_phase.k.primary;
				phase.k.letter = m_phase.k.letter;
				phase.k.name = m_phase.k.name;
				}
			
			for(int i = 0; i < m_phase.lcolor.size(); i++)
				{
				ALUVISA_Color color =  new ALUVISA_Color();
				color.group = subcontrollerConfiguration.getTrafficGroup(subcontrollerConfiguration.ltrafficGroup.get(i)).number;
				color.color = m_phase.lcolor.get(i);
				phase.lColor.add(color);
				}			
			}

		
		for (M_Link m_link : structure.lLink)
			{
			M_Intergreen m_transition =    subcontrollerConfiguration.getIntergreenPositions(m_link.intergreen);
            ALUVISA_Link link = new ALUVISA_Link();
            link.source = m_link.source;
            link.destination = m_link.destination;

            // Per-plan link values are copied only when the link defines an entry for this plan's
            // number; otherwise link.k stays unset.
            M_Link_Plan m_link_plan = m_link.getLinkPlan(this.number);
            if(m_link_plan != null)
            	{
            	link.k = new ALUVISA_Link_K();
            	link.k.nw = m_link_plan.k.nw;
            	link.k.np = m_link_plan.k.np;
            	link.k.op = m_link_plan.k.op;
            	}
            
            for(int i=0; i < m_transition.positions.size(); i++)
            	{ 
        		{
                ALUVISA_Phase intergreen = new ALUVISA_Phase();
                intergreen.type = ALUVISA_Phase.TYPE_TRANSITION;
                // Intergreen time is looked up with a 1-based position, so the first transition of
                // a link asks for position 1.
                intergreen.maximumTime = subcontrollerConfiguration.getIntergreenTime(m_plan.transitionsToTimesTable, m_link.intergreen, (i+1));
                intergreen.number = m_transition.positions.get(i);

                // A failed intergreen lookup is rethrown and aborts initialise. A failure while
                // copying colours is caught inside, so the transition is still added with whatever
                // colours were copied before the failure.
                try
                	{
	                M_Phase M_phase = subcontrollerConfiguration.getIntergreen(m_transition.positions.get(i));
	                
	                try
	                	{
		                for (int index = 0; index < M_phase.lcolor.size(); index++)
			            	{
			            	ALUVISA_Color color = new ALUVISA_Color();
			            	color.group = subcontrollerConfiguration.ltrafficGroup.get(index);
			            	color.color = new Integer(M_phase.lcolor.get(index));
			            	intergreen.lColor.add(color);
			            	}
			            }
	                catch(Exception e_in)
	                	{
	                	//Intergreen is kept without colours
	                	}
                	}
                catch(Exception e)
                	{
                	//Phase does not exists
                	throw e;
                	}
                
                // Unlike the constructor, every position yields a transition here, with or without
                // colours.
                link.lTransition.add(intergreen);
            	}

                
            	}

            lLink.add(link);

			}

		}
	
	
	/*
	 * Get the cycle time according with the plan structure and definition:
	 * 	Fix phase is followed by fix phase
	 *	Fix phase is followed by actuated phase 
	 *	Fix phase is followed by actuated phases -> cycle enters in consideration
	 *	Actuated phase is followed by fix phase
	 * Include transition times.
	 */
	@JsonIgnore
	public int getCycleTime() throws Exception {

		// Sums the maximumTime of counted fixed phases, plus the transitions of links between
		// them, counting each destination once. Actuated phases are only counted when chosen as a
		// first destination. Example: fixed phase 1 at 30 and phase 2 at 20, link 1→2 with
		// transitions 3 and 2, link 2→1 with 4: 50 + 5 + 4 = 59. Any exception yields 0.
		try
			{			
			int i, j;
			
			// lphase holds fixed phases only, so the destination map below only ever pairs fixed
			// phases.
			List<ALUVISA_Phase> lphase = getFixedPhases();
			boolean existActuatedPhases = getActuatedPhases().size() > 0;

			// Discard lphasemissing that are not well structured -> Fixed phases followed by other fixed phase or actuated phases
			HashMap<Integer, Integer> hphasemissing = new HashMap<Integer, Integer>();
			
			// Map with fixed phases followed by more than one actuated phase
			HashMap<Integer, List<Integer>> hphasetwodestinations = new HashMap<Integer, List<Integer>>();
					
			// If exists actuated phases it is not necessary to check map of destination phases
			if(!existActuatedPhases)
				{
				// Records i→j only when the link is one-way (no j→i). When actuated phases exist,
				// this map stays empty and every fixed phase is counted plainly.
				for(i=0; i < lphase.size(); i++)
					{
					for(j=0; j < lphase.size(); j++)
						{
						if(lphase.get(i).number != lphase.get(j).number)
							{
							// Exists link between this two phases. Does not matter if actuated or fixed
							if(existLink(lphase.get(i), lphase.get(j)) && !existLink(lphase.get(j), lphase.get(i)))
								{
								List<Integer> list = hphasetwodestinations.get(lphase.get(i).number);
								if(list == null)
									{
									list = new ArrayList<Integer>();
									hphasetwodestinations.put(lphase.get(i).number, list);								
									}									
							
								list.add(lphase.get(j).number);
								}
							}
						}
					}
				}
			
			
			int cycleTime = 0;
			HashMap<Integer, Integer> hfixedphases = new HashMap<Integer, Integer>();
			HashMap<Integer, Integer> hactuatedphases = new HashMap<Integer, Integer>();
			List<ALUVISA_Phase> lfixedphases = new ArrayList<ALUVISA_Phase>();
			
			//Fixed phases and actuated phases
			for(i=0; i < lphase.size(); i++)
				{
				// hphasemissing is never filled here, so this branch never matches.
				if(hphasemissing.containsKey(lphase.get(i).number))
					{
					//Do not include insolated nodes
					}
				else
				if(hactuatedphases.containsKey(lphase.get(i).number))
					{
					//This actuated phase is already account
					}
				else
				if(hphasetwodestinations != null && hphasetwodestinations.get(lphase.get(i).number) != null && hphasetwodestinations.get(lphase.get(i).number).size() > 1)
					{
					//Exists more than one destination phase. Select the first one and discard the others
					
					//Account for the initial fix phase
					hfixedphases.put(lphase.get(i).number, lphase.get(i).number);
					lfixedphases.add(lphase.get(i));
					cycleTime += lphase.get(i).maximumTime;

					//Account for only the first actuated phase
					ALUVISA_Phase phase = getPhase(hphasetwodestinations.get(lphase.get(i).number).get(0));
					hfixedphases.put(phase.number, phase.number);
					lfixedphases.add(phase);
					cycleTime += phase.maximumTime;
					
					//Insert all actuated phases
					for(Integer number : hphasetwodestinations.get(lphase.get(i).number))
						{
						hactuatedphases.put(number.intValue(), number.intValue());
						}
					}
				else
					{
					//Include fixed phase, which is well structured
					hfixedphases.put(lphase.get(i).number, lphase.get(i).number);
					lfixedphases.add(lphase.get(i));
					cycleTime += lphase.get(i).maximumTime;
					}
				}
				
			
			//Only transition times to complete phases structure. Not account time again for previously accounted phases
			HashMap<Integer, Integer> hdestination = new HashMap<Integer, Integer>();

			// For each ordered pair with a link, the transitions are added only the first time
			// that destination is seen. Later links into the same phase add nothing.
			for(i=0; i < lfixedphases.size(); i++)
				{
				for(j=0; j < lfixedphases.size(); j++)
					{
					if(lfixedphases.get(i).number != lfixedphases.get(j).number)
						{
						ALUVISA_Link link = getLink(lfixedphases.get(i), lfixedphases.get(j));
						if(link != null)
							{
							if(!hdestination.containsKey(lfixedphases.get(j).number))
								{
								hdestination.put(lfixedphases.get(j).number, lfixedphases.get(j).number);

								for(ALUVISA_Phase phase : link.lTransition)
									{
									cycleTime += phase.maximumTime;
									}
								
								}
							}
						}
					}
				}

			// Returned value combines phase maximums and transition maximums in seconds-like units
			// as stored; getTransisionsTime splits it back apart.
			return cycleTime;
			}
		catch(Exception e)
			{
			}

		return 0;
		}
	
	
	@JsonIgnore
	public int getTransisionsTime() throws Exception {

		try
			{			
			int timePhase = 0;
			List<ALUVISA_Phase> lphase = getFixedPhases();			
	
			for(ALUVISA_Phase phase : lphase) {
				timePhase += phase.maximumTime;
				}

            return this.getCycleTime() - timePhase; 
			}
		catch(Exception e)
			{
			}

		return 0;
		}
	

	//Include fix phases, actuated phases and transition times. 
	@JsonIgnore
	public int getMinimumCycleTime() throws Exception {

		try
			{			
			int timeMinimumPhase = 0;
			int timeTransitionPhase = 0;
				
	
			for(ALUVISA_Phase phase : lPhase) 
				{
				timeMinimumPhase += phase.minimumTime;
				}

			timeTransitionPhase = this.getTransisionsTime();

            return timeMinimumPhase + timeTransitionPhase;
			}
		catch(Exception e)
			{
			}

		return 0;
		}	
	
	
	//Maximum cycle time: 120 seconds per phase plus transition times
	@JsonIgnore
	public int getMaximumCycleTime() throws Exception {

		try
			{			
			return (lPhase.size() * 120) + this.getTransisionsTime();  
			}
		catch(Exception e)
			{
			}

		return 256;
		}	
	
	/*
	Change the entire cycle time of the Plan structure. The time above the minimum times is distributed
	among all fixed and actuated phases in proportion to their current times.
	*/
	@JsonIgnore
	public boolean changeCycle(int cycleTime)  throws Exception {
		try
			{
			
			//Above maximum is not allowed
			if(cycleTime > this.getMaximumCycleTime())
				{
				return false;
				}
			else
			if(cycleTime == this.getMaximumCycleTime())
				{
				//Just return maximum available
				for(ALUVISA_Phase phase : lPhase) {
					phase.maximumTime = 120;
					}
				
				return true;
				}

			
			//Sum maximum and minimum times
			int minimumTime = 0;
			int maximumTime = 0;
			
			for(ALUVISA_Phase phase : lPhase) {
				minimumTime += phase.minimumTime;
				maximumTime += phase.maximumTime;
				}

			// Transition time is derived as the cycle total minus the sum of the fixed phase
			// maximums, as getTransisionsTime computes it.
			int transitionTime =  this.getTransisionsTime();
            
			if(cycleTime < minimumTime + transitionTime)
				{
				return false;
				}

			
            int timetosplit = cycleTime - (minimumTime + transitionTime);
            
            //Distribute times proportionally
            for(ALUVISA_Phase phase : lPhase) {
            	// The float ratio is truncated by the int cast, so the phase sums can fall short
            	// of the request; the next steps make up the difference.
            	phase.maximumTime = phase.minimumTime + (int)(timetosplit * ((float)phase.maximumTime / (float)maximumTime));
            	phase.maximumTime = Math.min(phase.maximumTime, 120);
				}	
            
			//Add the time lost by rounding to the first phase
            lPhase.get(0).maximumTime +=  Math.max(0, cycleTime - this.getCycleTime());

			//Do not permit phase time if major than 120
			lPhase.get(0).maximumTime = Math.min(lPhase.get(0).maximumTime, 120);
			
			return true;
			}
		catch(Exception e)
			{
			}
		
		return false;
		}
	
	
	//Reassign split times of the plan. Do not permit split time smallest thant minimum
	@JsonIgnore
	public boolean changeSplitTimes(int[] splitTimes)
		{
		//Distribute times accounting maximum and minimum
		try
			{	
			//Times are not equal to time fixed phases plus actuated phases
			if(splitTimes.length != lPhase.size())
				{
				return false;
				}

			//Check minimum values
			for(int i=0; i < lPhase.size(); i++)
				{
				if(splitTimes[i] < lPhase.get(i).minimumTime)
					{
					return false;
					}
				}
			

			//Set split values
			for(int i=0; i < lPhase.size(); i++)
				{
				lPhase.get(i).maximumTime = Math.min(splitTimes[i], 120);
				}
					
			return true;
			}
		catch(Exception e)
			{
			}
		
		return false;
		}	
	
	
	//Reassign split times of the plan. Do not permit split time smallest than minimum
	@JsonIgnore
	public boolean changeSplitPercentages(float[] splitPercentages)
		{
		//Distribute times accounting maximum and minimum
		try
			{	
			//One percentage of time per phase
			if(splitPercentages.length != lPhase.size())
				{
				return false;
				}
		
			//Check percentages values
			float checkPercentage = 0;
			for(int i=0; i < splitPercentages.length; i++)
				{
				checkPercentage += splitPercentages[i];
				}
			if(checkPercentage  != 100.0)
				{
				return false;
				}

			// The cycle is read before any change, so the percentages divide the current cycle
			// rather than setting a new length.
			int cycleTime = this.getCycleTime();
			float availableCycleTime = cycleTime - this.getTransisionsTime(); 
			
			//Set split values
			for(int i=0; i < lPhase.size(); i++)
				{
				lPhase.get(i).maximumTime = Math.max(lPhase.get(i).minimumTime, (int)(availableCycleTime * (splitPercentages[i]/100.0f)));
				lPhase.get(i).maximumTime = Math.min(lPhase.get(i).maximumTime, 120);
				}
			
			
			//Add the time lost by rounding to the first phase
            lPhase.get(0).maximumTime +=  Math.max(0, cycleTime - this.getCycleTime());
            
			//Do not permit phase time if major than 120
			lPhase.get(0).maximumTime = Math.min(lPhase.get(0).maximumTime, 120);

			return true;
			}
		catch(Exception e)
			{
			}
		
		return false;
		}	
	
	
	@JsonIgnore
	public void changeOffset(int offset)  throws Exception {
		this.offset = offset;
		}
	

	/**
	 * Returns the first non-transition phase with that number, or throws an exception carrying the
	 * configured message with %1 replaced by the number.
	 */
	@JsonIgnore
	public ALUVISA_Phase getPhase(int number) throws Exception {

		for (ALUVISA_Phase phase : lPhase)
			{
			if(phase.number == number && phase.type != ALUVISA_Phase.TYPE_TRANSITION)
				{
				return phase;
				}
			
			}

		throw new Exception(Model.configuration.getMessage("Phase %1 does nos exists").replace("%1", "" + number));
		
		}
	
	@JsonIgnore
	public ALUVISA_Link getLink(ALUVISA_Phase source, ALUVISA_Phase destination) {

		for (ALUVISA_Link link : lLink)
			{
			if(link.source == source.number && link.destination == destination.number)
				{
				return link;
				}
			
			}

		return null;
		
		}
	
	
	@JsonIgnore
	public ALUVISA_Link getLink(int source, int destination) {
		for (ALUVISA_Link link : lLink)
			if(link.source == source && link.destination == destination)
				{
				return link;
				}
			
		return null;
		}


	
	@JsonIgnore
	public ALUVISA_Link getPriorityLink(int source) {
		for (ALUVISA_Link link : lLink)
			if(link.source == source)
				{
				return link;
				}

		return null;
		}
	
	@JsonIgnore
	public int getLinkPosition(ALUVISA_Link link) {
		
		int number = 0;
		
		for(int i=0; i < lLink.size(); i++)
			{
			if(lLink.get(i).source == link.source)
				{
				number++;
				
				if(lLink.get(i).destination == link.destination)
					{
					return number;
					}				
				}
			}

		return 0;
		}

	@JsonIgnore
	public List<ALUVISA_Phase> getFixedPhases() {

	List<ALUVISA_Phase> result = new ArrayList<ALUVISA_Phase>();
	
		for (ALUVISA_Phase phase : lPhase) {
			if(phase.type == ALUVISA_Phase.TYPE_FIXED) {
				result.add(phase);
				}
			}

		return result;
		}
	
	@JsonIgnore
	public List<ALUVISA_Phase> getActuatedPhases() {

		List<ALUVISA_Phase> result = new ArrayList<ALUVISA_Phase>();
		
			for (ALUVISA_Phase phase : lPhase) {
				if(phase.type == ALUVISA_Phase.TYPE_ACTUATED) {
					result.add(phase);
					}
				}
	
			return result;
			}

	@JsonIgnore
	public ALUVISA_Plan getPrimaryPath() {
		
		ALUVISA_Plan result = new ALUVISA_Plan();
		
		result.number = this.number;
		result.structure = this.structure;
		result.offset = this.offset;
		result.controlMode = this.controlMode;
		
		try
			{
			ALUVISA_Link link = this.getPriorityLink(lPhase.get(0).number);
						
			result.lPhase.add(lPhase.get(0));
			result.lLink.add(link);
			
			while(link.destination != lPhase.get(0).number)
				{
				result.lPhase.add(getPhase(link.destination));
				link = this.getPriorityLink(link.destination);
				
				// A link already in the result means the walk has entered a loop that skips the
				// first phase, so the partial path is returned.
				if(result.getLink(link.source, link.destination) != null)
					{
					//Repeat yet phase. This is not a priority path
					return result;
					}

				result.lLink.add(link);
				
				}
			}
		catch(Exception e)
			{
			}
		
		
		return result;		
		}
		
	
	@JsonIgnore
    public List<ALUVISA_Plan> getPaths() {

		List<ALUVISA_Plan> result = new ArrayList<ALUVISA_Plan>();		
		List<Path> lpath = new ArrayList<Path>();
		
		int initialsource = -1;
			
		for (ALUVISA_Link link : lLink)
			{
			
			// initialsource is set on the first link, so only that link starts the search; later
			// iterations do nothing.
			if(initialsource < 0)
				{
				initialsource = link.source;
				Path path = new Path();
				getPaths(link, path, lpath, initialsource);
				}
			
			}

		for (Path path : lpath)
			{
			try
				{
				ALUVISA_Plan plan = new ALUVISA_Plan();
				plan.number = this.number;
				plan.structure = this.structure;
				plan.offset = this.offset;
				plan.controlMode = this.controlMode;
				
				// Consecutive phase numbers of the closed path give each link; for [1,2,3,1], the
				// pairs are 1→2, 2→3 and 3→1. existPhase keeps each source phase only once.
				for(int i=0; i < path.lphase.size() - 1; i++)
					{
					ALUVISA_Link link = this.getLink(path.lphase.get(i), path.lphase.get(i+1));
					ALUVISA_Phase phase = this.getPhase(link.source);
					plan.lLink.add(link);
					if(!plan.existPhase(phase.number))
						{
						plan.lPhase.add(phase);
						}
					
					}

				result.add(plan);
				}
			catch(Exception e)
				{
				}
			}
		
		return result;
		}
	
	@JsonIgnore
	private void getPaths(ALUVISA_Link link, Path path, List<Path> lpath, int initialsource)
		{

		if(path.existsLink(link))
			{
			return;
			}
		
		path.llink.add(link);

		// Reaching the start closes the path and records it; the search does not continue past it.
		if(link.destination == initialsource)
			{
			//Close path (loop destination with source
			path.close();
			lpath.add(path);
			return;
			}
		
		for (ALUVISA_Link newlink : lLink)
			{
			Path newpath = new Path(path);
			
			if(newlink.source == link.destination)
				{
				getPaths(newlink, newpath, lpath, initialsource);
				}
			
			}
		
		}

	
	/**
	 * Working record for getPaths: llink holds links in walk order until close turns them into
	 * lphase.
	 */
	private class Path
		{
		public List<Integer> lphase = new ArrayList<Integer>();
		public List<ALUVISA_Link> llink = new ArrayList<ALUVISA_Link>();
		
		public Path()
			{
			}

		/**
		 * Copies the link list only; lphase is not copied, and it stays empty until close.
		 */
		public Path(Path path)
			{
			for(ALUVISA_Link link : path.llink)
				{
				this.llink.add(link);
				}
			}
			
		public boolean existsLink(ALUVISA_Link link)
			{
			for(ALUVISA_Link currentlink : this.llink)
				{
				if(currentlink.source == link.source && currentlink.destination == link.destination)
					{
					return true;
					}
				}
			
			return false;
			}
	
		
		//Add links to phases
		public void close()
			{
			for(ALUVISA_Link link : this.llink)
				{
				this.lphase.add(Integer.valueOf(link.source));
				}
			this.lphase.add(llink.get(0).source);

			llink = null;
			}
		
		}
	

	
	
	/*
	 * Return the full list of phases + transition phases
	 * */
	@JsonIgnore
	public List<ALUVISA_Phase> getPathSequence() {
		
		List<ALUVISA_Phase> result = new ArrayList<ALUVISA_Phase>();

		try {
			for(ALUVISA_Link link : this.lLink) {
				result.add(this.getPhase(link.source));
				result.addAll(link.lTransition);
				}
		} catch(Exception e)
			{
			}

		return result;
		
		}

	
	/*
	 * Check whether a phase with the given number exists
	 * */
	@JsonIgnore
	public boolean existPhase(int number)
		{
		
		for(ALUVISA_Phase phase : this.lPhase)
			{
			if(phase.number == number)
				{
				return true;
				}
			}
		
		return false;
		}
	
	
	@JsonIgnore
	public boolean existLink(ALUVISA_Phase source, ALUVISA_Phase destination) {
		for(ALUVISA_Link link : this.lLink)
			{
			if(link.source == source.number && link.destination == destination.number)
				{
				return true;
				}
			}

		return false;
		}


	
	@JsonIgnore
	public void addLink(ALUVISA_Link link) throws Exception {
		this.lLink.add(Serialization.clone(link));
		}


	@JsonIgnore
	public void updateGroups(int first, int total) {
		for (ALUVISA_Phase phase : lPhase)
			{
			phase.updateGroups(first, total);
			}
		}
	
	
	@JsonIgnore
	public void updatePhase(M_SubcontrollerConfiguration subcontrollerConfiguration, int currentNumber, int newNumber) {

		try
			{
			if(this.existPhase(newNumber))
				{
				return;
				}
			
			ALUVISA_Phase phase = getPhase(currentNumber);
			phase.updatePhaseStableNumber(subcontrollerConfiguration, newNumber);
			
			//Remove links if exists
			List<ALUVISA_Link> remove = new ArrayList<ALUVISA_Link>();
			for (ALUVISA_Link link : lLink)
				{
				if(link.source != currentNumber &&
					link.destination != currentNumber &&
					link.source != newNumber &&
					link.destination != newNumber) {
					continue;
					}
				
				remove.add(link);
				}
			
			lLink.removeAll(remove);
			}
		catch(Exception e)
			{
			}
		}

	
	@JsonIgnore
	public void updatePhase(M_Phase m_phase) {
		try
			{
			for (ALUVISA_Phase aluvisaPhase : this.lPhase)
				{
				if(aluvisaPhase.number == m_phase.number)
					{
					for(int i=0; i < aluvisaPhase.lColor.size(); i++)
						{
						aluvisaPhase.lColor.get(i).color = m_phase.lcolor.get(i);
						}
					}
				}
			}
		catch(Exception e)
			{
			}
		}

	
	@JsonIgnore
	public void updatePhases(M_SubcontrollerConfiguration subcontrollerConfiguration, int fixedTotal, int actuatedTotal) 
		{
		int i, j;

		//127 phases as maximum
		int total = Math.min(127, (fixedTotal + actuatedTotal));

		// At most one of these counts is positive; a negative count skips its loop.
		int totalRemove = this.lPhase.size() - total;
		int totalAdding = total - this.lPhase.size();
		
		for (i=0; i < totalRemove; i++)
			{
			lPhase.remove(this.lPhase.size() - 1);
			}
		
		for (i=0; i < totalAdding; i++)
			{
			ALUVISA_Phase phase = new ALUVISA_Phase();
			phase.maximumTime = 1;
			phase.minimumTime = 1;
			phase.extensionTime = 0;
			phase.updatePhaseStableNumber(subcontrollerConfiguration, 1);
			lPhase.add(phase);
			}
		
		//Update numbers and types
		for (i=0; i < this.lPhase.size(); i++)
			{
			lPhase.get(i).number = (i+1);
			if(i < fixedTotal)
				{
				lPhase.get(i).type = ALUVISA_Phase.TYPE_FIXED;
				}
			else
				{
				lPhase.get(i).type = ALUVISA_Phase.TYPE_ACTUATED;
				}
			

            
            try
            	{
            	// k and colours are cleared only after the stable phase is found, so a phase with
            	// no stable entry keeps its previous k and colours.
            	M_Phase m_phase = subcontrollerConfiguration.getPhaseStable(lPhase.get(i).number);

        		lPhase.get(i).k = null;
        		lPhase.get(i).lColor.clear();
        		if(m_phase.k != null)
        			{
        			lPhase.get(i).k = new ALUVISA_Phase_K(); 
        			lPhase.get(i).k.primary = m_phase.k.primary;
        			lPhase.get(i).k.letter = m_phase.k.letter;
        			lPhase.get(i).k.name = m_phase.k.name;
        			}
        		
                for (j = 0; j < m_phase.lcolor.size(); j++)
                	{
                    ALUVISA_Color color = new ALUVISA_Color();
                	color.group = subcontrollerConfiguration.ltrafficGroup.get(j);
                	color.color = new Integer(m_phase.lcolor.get(j));
                	lPhase.get(i).lColor.add(color);
                	}
            	}
            catch(Exception e)
            	{
            	//Phase does not exists
            	}

			}

		//Remove links if exists
		List<ALUVISA_Link> remove = new ArrayList<ALUVISA_Link>();
		// Links whose source or destination number no longer exists after renumbering are dropped.
		for (ALUVISA_Link link : lLink)
			{
			if(this.existPhase(link.source)  &&
					this.existPhase(link.destination))
					{								
					//Nothing to do
					}
			else
				{
				remove.add(link);				
				}
			}
		
		lLink.removeAll(remove);

		}

	
	@JsonIgnore
	public void updatePhases(int total)
		{
		
		//Find highest phases to remove
		List<ALUVISA_Phase> lremovePhase = new ArrayList<ALUVISA_Phase>();
		List<ALUVISA_Link> lremoveLink = new ArrayList<ALUVISA_Link>();
		
		for (ALUVISA_Phase phase : this.lPhase)
			{
			if(phase.number > total)
				{
				lremovePhase.add(phase);
				
				for (ALUVISA_Link link : this.lLink)
					{
					if(link.source > total ||
						link.destination > total)
						{								
						lremoveLink.add(link);
						}
					}
				}
			}
		
		lPhase.removeAll(lremovePhase);
		lLink.removeAll(lremoveLink);

		//Change for automatic if phase changed
		if(controlMode > total)
			{
			controlMode = 0;
			}
		}


	@JsonIgnore
	public void updateIntergreens(int total)
		{
		
		//Find highest phases to remove
		List<ALUVISA_Link> lremoveLink = new ArrayList<ALUVISA_Link>();

		for (ALUVISA_Link link : this.lLink) {
			link.updateIntergreens(total);
			}
		
		lLink.removeAll(lremoveLink);
		}


	@JsonIgnore
	public void updateIntergreen(M_Phase m_phase) {
		try
			{
			for (ALUVISA_Link link : this.lLink)
				{
				for (ALUVISA_Phase intergreen : link.lTransition)
					{
					if(intergreen.number == m_phase.number)
						{
						for(int i=0; i < intergreen.lColor.size(); i++)
							{
							intergreen.lColor.get(i).color = m_phase.lcolor.get(i);
							}					
						}
					}
				}
			}
		catch(Exception e)
			{
			}
		}


	@JsonIgnore
	public void updateStructure(int structure) {
		if(this.structure == structure) {
			return;
			}
		
		this.structure = structure;
	}

	
	@JsonIgnore
	public void removePhase(int number) {
		for (ALUVISA_Phase phase : this.lPhase)
			{
			if(phase.number == number)
				{
				this.lPhase.remove(phase);
				return;
				}
			}
		}

	
	@JsonIgnore
	public void removeLink(int source, int destination) {
		for (ALUVISA_Link link : this.lLink)
			{
			if(link.source == source &&
			   link.destination == destination)
				{
				this.lLink.remove(link);
				return;
				}
			}
		}


	/*
	 * Put the link forward in the link position. Cannot be the last position or same as last
	 */	
	@JsonIgnore
	public void moveForwardStructureLink(ALUVISA_Link currentLink) {
		int currentPosition = 0;
		for(int i = 0; i < lLink.size(); i++)
			{
			if(lLink.get(i).source == currentLink.source && lLink.get(i).destination == currentLink.destination) 
				{
				currentPosition = i;
				break;
				}
			}
				
		//Move to last position no possible
		for(int i = currentPosition + 1; i < lLink.size(); i++)
			{
			ALUVISA_Link link = lLink.get(i);
			if(link.source == currentLink.source)
				{
				this.lLink.set(i, currentLink);
				this.lLink.set(currentPosition, link);
				break;
				}
			}
		}		
	
	/*
	 * Put the link backwards in the link position. Cannot be the first position or same as last
	 */	
	@JsonIgnore
	public void moveBackwardsStructureLink(ALUVISA_Link currentLink) {
		int currentPosition = 0;
		for(int i = 0; i < lLink.size(); i++)
			{
			if(lLink.get(i).source == currentLink.source && lLink.get(i).destination == currentLink.destination) 
				{
				currentPosition = i;
				break;
				}
			}
				
		//Move to first position no possible
		for(int i = currentPosition - 1; i >= 0; i--)
			{
			ALUVISA_Link link = lLink.get(i);
			if(link.source == currentLink.source)
				{
				lLink.set(i, currentLink);
				lLink.set(currentPosition, link);
				break;
				}
			}
		}	
	
	@JsonIgnore
	public String getKeyLinks() {
		
		String result = "";
		
		for (ALUVISA_Link link : lLink)
			{
			result += ", ";
			result += link.getKey() + ":" + link.getKeyTime();
			}
		
		return result;	
		}


	@JsonIgnore
	public String getKeyMinimumExtensionTimes() {
		
		String result = "";
		
		for (ALUVISA_Phase phase : lPhase)
			{
			result += ", ";
			result += phase.getKeyMinimumExtensionTimes();
			}
		
		return result;	
		}
	
	
	/**
	 * Same counting rules as getCycleTime, including first-destination handling and counting each
	 * destination's transitions once. It sums each counted phase's and transition's
	 * getGroupColorTime for the group and colours instead of maximumTime. Any exception gives 0.
	 */
	public int getGroupColorTime(int number, List<Short> lcolor) throws Exception {

		try
			{			
			int i, j;
			
			List<ALUVISA_Phase> lphase = getFixedPhases();
			boolean existActuatedPhases = getActuatedPhases().size() > 0;

			// Discard lphasemissing that are not well structured -> Fixed phases followed by other fixed phase or actuated phases
			HashMap<Integer, Integer> hphasemissing = new HashMap<Integer, Integer>();
			
			// Map with fixed phases followed by more than one actuated phase
			HashMap<Integer, List<Integer>> hphasetwodestinations = new HashMap<Integer, List<Integer>>();
					
			// If exists actuated phases it is not necessary to check map of destination phases
			if(!existActuatedPhases)
				{
				for(i=0; i < lphase.size(); i++)
					{
					for(j=0; j < lphase.size(); j++)
						{
						if(lphase.get(i).number != lphase.get(j).number)
							{
							// Exists link between this two phases. Does not matter if actuated or fixed
							if(existLink(lphase.get(i), lphase.get(j)) && !existLink(lphase.get(j), lphase.get(i)))
								{
								List<Integer> list = hphasetwodestinations.get(lphase.get(i).number);
								if(list == null)
									{
									list = new ArrayList<Integer>();
									hphasetwodestinations.put(lphase.get(i).number, list);								
									}									
							
								list.add(lphase.get(j).number);
								}
							}
						}
					}
				}
			
			
			int colorTime = 0;
			HashMap<Integer, Integer> hfixedphases = new HashMap<Integer, Integer>();
			HashMap<Integer, Integer> hactuatedphases = new HashMap<Integer, Integer>();
			List<ALUVISA_Phase> lfixedphases = new ArrayList<ALUVISA_Phase>();
			
			//Fixed phases and actuated phases
			for(i=0; i < lphase.size(); i++)
				{
				if(hphasemissing.containsKey(lphase.get(i).number))
					{
					//Do not include insolated nodes
					}
				else
				if(hactuatedphases.containsKey(lphase.get(i).number))
					{
					//This actuated phase is already account
					}
				else
				if(hphasetwodestinations != null && hphasetwodestinations.get(lphase.get(i).number) != null && hphasetwodestinations.get(lphase.get(i).number).size() > 1)
					{
					//Exists more than one destination phase. Select the first one and discard the others
					
					//Account for the initial fix phase
					hfixedphases.put(lphase.get(i).number, lphase.get(i).number);
					lfixedphases.add(lphase.get(i));
					colorTime += lphase.get(i).getGroupColorTime(number, lcolor);

					//Account for only the first actuated phase
					ALUVISA_Phase phase = getPhase(hphasetwodestinations.get(lphase.get(i).number).get(0));
					hfixedphases.put(phase.number, phase.number);
					lfixedphases.add(phase);
					colorTime += phase.getGroupColorTime(number, lcolor);
					
					//Insert all actuated phases
					for(Integer idphase : hphasetwodestinations.get(lphase.get(i).number))
						{
						hactuatedphases.put(idphase.intValue(), idphase.intValue());
						}
					}
				else
					{
					//Include fixed phase, which is well structured
					hfixedphases.put(lphase.get(i).number, lphase.get(i).number);
					lfixedphases.add(lphase.get(i));
					colorTime += lphase.get(i).getGroupColorTime(number, lcolor);
					}
				}
				
			
			//Only transition times to complete phases structure. Not account time again for previously accounted phases
			HashMap<Integer, Integer> hdestination = new HashMap<Integer, Integer>();

			for(i=0; i < lfixedphases.size(); i++)
				{
				for(j=0; j < lfixedphases.size(); j++)
					{
					if(lfixedphases.get(i).number != lfixedphases.get(j).number)
						{
						ALUVISA_Link link = getLink(lfixedphases.get(i), lfixedphases.get(j));
						if(link != null)
							{
							if(!hdestination.containsKey(lfixedphases.get(j).number))
								{
								hdestination.put(lfixedphases.get(j).number, lfixedphases.get(j).number);

								for(ALUVISA_Phase phase : link.lTransition)
									{
									colorTime += phase.getGroupColorTime(number, lcolor);
									}
								
								}
							}
						}
					}
				}

			return colorTime;
			}
		catch(Exception e)
			{
			}

		return 0;
		}
	
	}
