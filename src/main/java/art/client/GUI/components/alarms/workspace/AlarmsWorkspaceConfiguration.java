package art.client.GUI.components.alarms.workspace;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarms panels of a map window, saved in the workspace under "alarm_tabs".
 */
public class AlarmsWorkspaceConfiguration {

	/**
	 * Empty list when the workspace saved no panels.
	 */
	@JsonProperty(value = "Panels")
	public List<AlarmsPanelConfiguration> lWorkspacePanels = new ArrayList<>();

	public AlarmsWorkspaceConfiguration() {
	}
}
