/*
 * Models one phase as a number, a type code, timing limits, a color list and an optional K label,
 * all serialized by Jackson. The update methods rebuild the colors from a stable phase or
 * intergreen found in the subcontroller configuration, pairing each color with a traffic group by
 * index. updateGroups, updateColor, getColorGroup and getGroupColorTime edit or read colors by
 * group number. toString shows the K label when there is one.
 */
package art.library.model.devices.colors.controller.M.configuration;

import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Aluvisa phase")
public class ALUVISA_Phase {
	/**
	 * Codes stored in type; ALUVISA_ConflictiveTransition uses TYPE_SHUTDOWN and TYPE_TRANSITION.
	 */
	public static final byte TYPE_FIXED = 0;
	public static final byte TYPE_ACTUATED = 1;
	public static final byte TYPE_TRANSITION = 2;
	public static final byte TYPE_START = 3;
	public static final byte TYPE_SHUTDOWN = 4;
	
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Type")
	public int type = 0;
	@JsonProperty(value = "Maximum time")
	public int maximumTime = 1;
	@JsonProperty(value = "Minimum time")
	public int minimumTime = 1;
	@JsonProperty(value = "Extension time")
	public int extensionTime = 1;
	@JsonProperty(value = "Colors")
	public List<ALUVISA_Color> lColor = new ArrayList<ALUVISA_Color>();
	@JsonProperty(value = "K")
	public ALUVISA_Phase_K k = null;
	
	public ALUVISA_Phase () {}
	
	/**
	 * Creates one color of 0 for each traffic group, and number and type keep their defaults.
	 */
	@JsonIgnore
	public ALUVISA_Phase (M_SubcontrollerConfiguration subcontrollerConfiguration) {
		for (int i=0; i<subcontrollerConfiguration.ltrafficGroup.size(); i++) {
			ALUVISA_Color color = new ALUVISA_Color();
			color.group = subcontrollerConfiguration.ltrafficGroup.get(i);
			color.color = 0;
			lColor.add(color);
		}
	}
	
	/**
	 * Copies a stable phase as a fixed phase with minimum and maximum time 1 and extension 0. Each
	 * group is resolved through getTrafficGroup. With no try here, a failed lookup reaches the
	 * caller.
	 */
	@JsonIgnore
	public ALUVISA_Phase (M_SubcontrollerConfiguration subcontrollerConfiguration, int number)	throws Exception {
	  M_Phase m_phase = subcontrollerConfiguration.getPhaseStable(number);
	  this.number = m_phase.number;
	  type = TYPE_FIXED;
	  minimumTime = 1;
	  extensionTime = 0;
	  maximumTime = 1;
	  if (m_phase.k != null) {
	  	k = new ALUVISA_Phase_K();
	  	k.primary = m_phase.k.primary;
	  	k.letter = m_phase.k.letter;
	  	k.name = m_phase.k.name;
	  }
	  else
	  	k = null;
	  for (int j=0; j<m_phase.lcolor.size(); j++) {
	  	ALUVISA_Color color = new ALUVISA_Color();
			color.group = subcontrollerConfiguration.getTrafficGroup(subcontrollerConfiguration.ltrafficGroup.get(j)).number;
			color.color = m_phase.lcolor.get(j);
			lColor.add(color);
	  }
	}
	
	/**
	 * Pads with color 0 or trims to total entries, then renumbers the groups from first. For
	 * example, first 5 and total 3 give groups 5, 6 and 7.
	 */
	@JsonIgnore
	public void updateGroups (int first, int total) {
		int totalRemove = lColor.size()-total;
		int totalAdding = total-lColor.size();
		for (int i=0; i<totalRemove; i++)
			lColor.remove(lColor.size()-1);
		for (int i=0; i<totalAdding; i++) {
			ALUVISA_Color color = new ALUVISA_Color();
			color.group = 0;
			color.color = 0;
	  	lColor.add(color);
		}
		for (int i=0; i<lColor.size(); i++)
			lColor.get(i).group = first+i;
	}
	
	/**
	 * number is set before the lookup, so a failed lookup leaves the new number with an empty
	 * color list.
	 */
	@JsonIgnore
	public void updatePhaseStableNumber (M_SubcontrollerConfiguration subcontrollerConfiguration, int number) {
	  this.number = number;
	  lColor.clear();
	  try {
	    M_Phase m_phase = subcontrollerConfiguration.getPhaseStable(number);
	    if (m_phase.k != null) {
	    	k = new ALUVISA_Phase_K();
	    	k.primary = m_phase.k.primary;
	    	k.letter = m_phase.k.letter;
	    	k.name = m_phase.k.name;
	    }
	    else
	    	k = null;
	    for (int j=0; j<m_phase.lcolor.size(); j++) {
	    	ALUVISA_Color color = new ALUVISA_Color();
				color.group = subcontrollerConfiguration.ltrafficGroup.get(j);
				color.color = new Integer(m_phase.lcolor.get(j));
				lColor.add(color);
	  	}
	  }
	  catch (Exception error) {}
	}
	
	/**
	 * Indexes the stable phase list and falls back to entry 0 when position is out of range. An
	 * empty list throws and leaves the colors cleared.
	 */
	@JsonIgnore
	public void updatePhaseStablePosition (M_SubcontrollerConfiguration subcontrollerConfiguration, int position) {
	  lColor.clear();
	  try {
	  	M_Phase m_phase = null;
	  	if (position < subcontrollerConfiguration.lphaseStable.size())
	  		m_phase = subcontrollerConfiguration.lphaseStable.get(position);
	  	else
	  		m_phase = subcontrollerConfiguration.lphaseStable.get(0);
	  	this.number = m_phase.number;
	  	if (m_phase.k != null) {
	    	k = new ALUVISA_Phase_K();
	    	k.primary = m_phase.k.primary;
	    	k.letter = m_phase.k.letter;
	    	k.name = m_phase.k.name;
	    }
	    else
	    	k = null;
	    for (int j=0; j<m_phase.lcolor.size(); j++) {
	    	ALUVISA_Color color = new ALUVISA_Color();
				color.group = subcontrollerConfiguration.ltrafficGroup.get(j);
				color.color = new Integer(m_phase.lcolor.get(j));
				lColor.add(color);
	  	}
	  }
	  catch (Exception error) {}
	}
	
	/**
	 * Works like updatePhaseStableNumber, but reads from the intergreen table.
	 */
	@JsonIgnore
	public void updateIntergreenNumber (M_SubcontrollerConfiguration subcontrollerConfiguration, int number) {
	  this.number = number;
	  lColor.clear();
	  try {
	    M_Phase m_phase = subcontrollerConfiguration.getIntergreen(number);
	    if (m_phase.k != null) {
	    	k = new ALUVISA_Phase_K();
	    	k.primary = m_phase.k.primary;
	    	k.letter = m_phase.k.letter;
	    	k.name = m_phase.k.name;
	    }
	    else
	    	k = null;
	    for (int j=0; j<m_phase.lcolor.size(); j++) {
	    	ALUVISA_Color color = new ALUVISA_Color();
				color.group = subcontrollerConfiguration.ltrafficGroup.get(j);
				color.color = new Integer(m_phase.lcolor.get(j));
	      lColor.add(color);
	  	}
	  }
	  catch (Exception error) {}
	}
	
	/**
	 * addAll stores the same color objects, so later changes to them show here.
	 */
	@JsonIgnore
	public void updateColors (List<ALUVISA_Color> lColor) {
		this.lColor.clear();
		this.lColor.addAll(lColor);	
	}
	
	/**
	 * Updates every entry whose group matches, and adds nothing when none matches.
	 */
	@JsonIgnore
	public void updateColor (int groupNumber, int colorNumber) {
		for (ALUVISA_Color color: lColor) {
			if (color.group == groupNumber)
				color.color = colorNumber;
		}	
	}
	
	@JsonIgnore
	public void clear() {
		number = 0;
		lColor.clear();
	}
	
	@JsonIgnore
	public String getKeyMinimumExtensionTimes () {
		return ""+minimumTime+":"+extensionTime;
	}
	
	/**
	 * Returns the first matching group's color, or 0 when the group is absent.
	 */
	public int getColorGroup (int group) {
	  try {
	    for (ALUVISA_Color color: lColor)
			  if (color.group == group)
			  	return color.color;
	  }
	  catch (Exception error) {}
		return 0;
	}
	
	/**
	 * Returns maximumTime when the group's color equals any value in lcolors, otherwise 0. Each
	 * Short is unboxed for the comparison.
	 */
	public int getGroupColorTime (int group, List<Short> lcolors)	throws Exception {
	  try {
	    for (ALUVISA_Color color: lColor)
			  if (color.group == group)
			  	for (Short value: lcolors)
			  	  if (color.color == value) 
			  	  	return maximumTime;
	  }
	  catch (Exception error) {}
		return 0;
	}
	
	/**
	 * name takes priority. Otherwise, adding 96 turns letter 1 into 'a', so primary 2, letter 3
	 * and number 7 give "2c (7)".
	 */
	@Override
	@JsonIgnore
	public String toString () {
	  if ((k != null) && (k.name != null))
	    return k.name+" ("+number+")";
	  if ((k != null) && (k.primary > 0) && (k.letter > 0))
	    return ""+k.primary+Character.toString((char)(k.letter+96))+" ("+number+")";
	  return ""+number;
	}
}
