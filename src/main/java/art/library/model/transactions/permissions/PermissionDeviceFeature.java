package art.library.model.transactions.permissions;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One feature granted on one device.
 */
@JsonPropertyOrder({"Device", "Feature"})
public class PermissionDeviceFeature implements Comparable<PermissionDeviceFeature> {

	@JsonProperty("Device")
	public String device = null;

	@JsonProperty("Feature")
	public String feature = null;

	// By device, then by feature.
	@JsonIgnore
	@Override
	public int compareTo(PermissionDeviceFeature o) {
		// A null device or feature compares as the text "null", so sorting never throws on it.
		int result = String.valueOf(this.device).compareTo(String.valueOf(o.device));
		return (result != 0) ? result : String.valueOf(this.feature).compareTo(String.valueOf(o.feature));
	}
}
