package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Structure of table D: its fixed and actuated stable phases and the links between them.
 */
@JsonRootName(value = "Structure")
public class M_Structure {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Fixed phases")
	public List<Integer> lFixedPhase = new ArrayList<Integer>();
	@JsonProperty(value = "Actuated phases")
	public List<Integer> lActuatedPhase = new ArrayList<Integer>();
	@JsonProperty(value = "Links")
	public List<M_Link> lLink = new ArrayList<M_Link>();
	
	/**
	 * Returns the first link from source to destination, or null if there is none. Direction
	 * matters, so (2, 1) does not find a (1, 2) link.
	 */
	@JsonIgnore
	public M_Link getLink (int source, int destination) {
		for (M_Link link: lLink)
			if ((link.source == source) && (link.destination == destination))
				return link;
		return null;
	}
}
