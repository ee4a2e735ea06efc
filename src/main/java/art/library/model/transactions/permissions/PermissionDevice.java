package art.library.model.transactions.permissions;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Access to one device, by its identifier.
 */
public class PermissionDevice implements Comparable<PermissionDevice> {

	@JsonProperty("Device")
	public String device = null;

	@JsonIgnore
	@Override
	public int compareTo(PermissionDevice o) {
		// String.valueOf turns a null device into "null", so it sorts as that text instead of
		// throwing.
		return String.valueOf(this.device).compareTo(String.valueOf(o.device));
	}
}
