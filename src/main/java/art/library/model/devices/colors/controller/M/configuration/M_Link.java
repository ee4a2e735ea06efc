package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Link of a structure from one stable phase to another through an intergreen.
 */
@JsonRootName(value = "Link")
public class M_Link {
	/**
	 * Source and destination are stable phases of the structure. M_Structure.getLink finds a link
	 * by this ordered pair.
	 */
	@JsonProperty(value = "Source")
	public int source = 0;
	@JsonProperty(value = "Destination")
	public int destination = 0;
	@JsonProperty(value = "Intergreen")
	public int intergreen = 0;
	@JsonProperty(value = "Plans")
	public List<M_Link_Plan> lPlan = new ArrayList<M_Link_Plan>();
	
	/**
	 * Returns the first entry for this plan, or null when the link has no parameters for that
	 * plan.
	 */
	@JsonIgnore
	public M_Link_Plan getLinkPlan (int plan) {
		for (M_Link_Plan linkPlan: lPlan)
			if (linkPlan.plan == plan)
				return linkPlan;
		return null;
	}
}
