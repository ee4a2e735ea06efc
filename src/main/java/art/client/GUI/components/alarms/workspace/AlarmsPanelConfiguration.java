package art.client.GUI.components.alarms.workspace;

import art.client.GUI.components.alarms.filtering.refactor.AlarmsFilter;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state of one alarms panel of the map window: its user filters, the tab selected and the
 * side of the window it is docked on.
 */
public class AlarmsPanelConfiguration {

	/**
	 * Side of the map window, in the order of the option panels: north, south, west, east.
	 */
	public enum DISTRIBUTION {
		/**
		 * dist is the value stored in panelDistribution.
		 */
		NORTH(0), SOUTH(1), WEST(2), EAST(3);

		public final int dist;

		DISTRIBUTION(int dist) {
			this.dist = dist;
		}
	}

	/**
	 * These JSON names are the keys in saved workspaces. Renaming one stops older saves from
	 * loading that field.
	 */
	@JsonProperty(value = "Filters")
	public List<AlarmsFilter> lFilters = new ArrayList<>();

	@JsonProperty(value = "Selected tab")
	public Integer selectedTab;

	@JsonProperty(value = "Distribution")
	public Integer panelDistribution = 0;

	public AlarmsPanelConfiguration() {
	}
}
