package art.library.model.devices.cctv.mura.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A named arrangement of windows on the wall; window captions are unique within it.
 */
@JsonPropertyOrder({"Name", "Group", "Windows"})
public class MuraConfigurationLayout {

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Group")
	public String group = null;

	// Kept in the order given; updateWindow replaces in place, so a window keeps its position.
	@JsonProperty("Windows")
	public List<MuraConfigurationLayoutWindow> lwindow = new ArrayList<MuraConfigurationLayoutWindow>();

	// The window with this caption, or null.
	@JsonIgnore
	public MuraConfigurationLayoutWindow getWindow(String caption) {
		for (MuraConfigurationLayoutWindow window : lwindow) {
			// Exact, case-sensitive match; if captions repeat, the first one wins.
			if (window.caption.equals(caption)) {
				return window;
			}
		}
		return null;
	}

	// Replaces the window with the same caption, or adds it.
	@JsonIgnore
	public void updateWindow(MuraConfigurationLayoutWindow window) {
		MuraConfigurationLayoutWindow previous = this.getWindow(window.caption);
		if (previous != null) {
			// Replacing at the same index keeps the window's place in the list and in the
			// serialized order.
			lwindow.set(lwindow.indexOf(previous), window);
		} else {
			lwindow.add(window);
		}
	}

	@JsonIgnore
	public void removeWindow(String caption) {
		// Removes every window with this caption; an unknown caption leaves the list unchanged.
		lwindow.removeIf(window -> window.caption.equals(caption));
	}
}
