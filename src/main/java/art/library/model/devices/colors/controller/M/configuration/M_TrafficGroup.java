package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Traffic group of table A: its type, lamp profiles and supervision, and the groups it is
 * incompatible with (table E) with their minimum intergreens.
 */
@JsonRootName(value = "Traffic group")
public class M_TrafficGroup {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Type")
	public int type = 0;
	@JsonProperty(value = "Red lamp profile")
	public int redLampProfile = 0;
	@JsonProperty(value = "Yellow lamp profile")
	public int yellowLampProfile = 0;
	@JsonProperty(value = "Green lamp profile")
	public int greenLampProfile = 0;
	@JsonProperty(value = "Yellow flash color")
	public int yellowFlashColor = 0;
	@JsonProperty(value = "Lamp supervision")
	public boolean lampSupervision = false;
	/**
	 * Never null after construction, unless the JSON sets "Lamps" to null.
	 */
	@JsonProperty(value = "Lamps")
	public M_Lamps lamps = new M_Lamps();
	/**
	 * These are incompatible group numbers. Their minimum intergreens are kept in a separate list,
	 * so the two lists are not kept in step.
	 */
	@JsonProperty(value = "Incompatibilities")
	public List<Integer> lincompatibility = new ArrayList<Integer>();
	@JsonProperty(value = "Incompatibility greens")
	public List<M_IncompatibilityIntergreen> lincompatibilityGreens = new ArrayList<M_IncompatibilityIntergreen>();
	/**
	 * Stays null when the JSON has no "K".
	 */
	@JsonProperty(value = "K")
	public M_TrafficGroup_K k = null;
	
	// Minimum intergreen towards the destination group, replacing the one it had
	@JsonIgnore
	public void setIncompatibilityIntergreen (int destinationGroup, int minimumTime) {
		// Updates the first entry for this destination in place, so entries stay one per
		// destination when only this method adds them.
		for (M_IncompatibilityIntergreen intergreen: lincompatibilityGreens) {
			if (intergreen.destinationGroup == destinationGroup) {
				intergreen.minimumTime = minimumTime;
				return;
			}
		}
		// Appended at the end. lincompatibility is left untouched, so this does not mark the
		// destination group as incompatible.
		M_IncompatibilityIntergreen intergreen = new M_IncompatibilityIntergreen();
		intergreen.destinationGroup = destinationGroup;
		intergreen.minimumTime = minimumTime;
		lincompatibilityGreens.add(intergreen);
	}
}
