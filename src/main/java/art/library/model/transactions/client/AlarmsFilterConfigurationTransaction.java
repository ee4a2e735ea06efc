package art.library.model.transactions.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * An alarms panel saved in a workspace: its tab name, the side of the map window it sits on and
 * its filters. An empty list leaves that criterion unset.
 */
@JsonPropertyOrder({"Filter name", "Orientation", "Device groups", "Device names", "Device types", "Alarm names",
	"Table filters", "Activation initial", "Activation end"})
public class AlarmsFilterConfigurationTransaction {

	@JsonProperty("Filter name")
	public String filterName = null;

	// Translated "North", "South", "East" or "West".
	@JsonProperty("Orientation")
	public String layoutDistributionOrientation = null;

	@JsonProperty("Device groups")
	public List<String> lDeviceGroupsFilter = new ArrayList<String>();

	@JsonProperty("Device names")
	public List<String> lDeviceNameFilter = new ArrayList<String>();

	@JsonProperty("Device types")
	public List<String> lDeviceTypesFilter = new ArrayList<String>();

	@JsonProperty("Alarm names")
	public List<String> lAlarmNameFilter = new ArrayList<String>();

	// Typed as Object, so Jackson reads it back as plain maps and lists, not a specific class.
	@JsonProperty("Table filters")
	public Object tableFilters = null;

	// Activation timestamps bounding the filter; null when none was saved.
	@JsonProperty("Activation initial")
	public Long timestampActivationInitial = null;

	@JsonProperty("Activation end")
	public Long timestampActivationEnd = null;
}
