/*
 * Plain phase record: a number, colors indexed by traffic group position and an optional K label,
 * read by ALUVISA_Phase's update methods.
 */
package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Phase")
public class M_Phase {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Colors")
	public List<Integer> lcolor = new ArrayList<Integer>();
	@JsonProperty(value = "K")
	public M_Phase_K k = null;
	
	/**
	 * Trims or pads with 0 to total entries, so 4 colors with a total of 2 keeps the first two.
	 */
	@JsonIgnore
	public void updateGroups (int total) {
		int totalRemove = lcolor.size()-total;
		int totalAdding = total-lcolor.size();
		for (int i=0; i<totalRemove; i++)
			lcolor.remove(lcolor.size()-1);
		for (int i=0; i<totalAdding; i++)
	  	lcolor.add(new Integer(0));
	}
	
	/**
	 * Same rendering as ALUVISA_Phase.toString: the name first, else primary with the letter.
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
