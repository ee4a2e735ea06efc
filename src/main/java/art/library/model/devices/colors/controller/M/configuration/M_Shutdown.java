package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Shutdown (or startup) sequence as the controller holds it: the colors of every group in each
 * step and the time of the step.
 */
@JsonRootName(value = "Shutdown")
public class M_Shutdown {
	@JsonProperty(value = "Structure")
	public int structure = 0;
	@JsonProperty(value = "Type")
	public int type = 0;
	@JsonProperty(value = "Colors")
	public List<List<Integer>> lColor = new ArrayList<List<Integer>>();
	@JsonProperty(value = "Times")
	public List<Integer> lTime = new ArrayList<Integer>();
	
	@JsonIgnore
	public void load (ALUVISA_Shutdown shutdown) {
		// Clearing first stops a second load from appending to the first. lColor and lTime always
		// end with one entry per phase.
		lColor.clear();
		lTime.clear();
		structure = shutdown.structure;
		type = shutdown.type;
		for (ALUVISA_Phase phase: shutdown.lPhase) {
			List<Integer> colors = new ArrayList<Integer>();
			// One color per group, in the order of phase.lColor.
			for (ALUVISA_Color color: phase.lColor)
				colors.add(new Integer(color.color));
			lColor.add(colors);
			// The time of a step is the maximum time of its phase.
			lTime.add(new Integer(phase.maximumTime));
		}
	}
}
