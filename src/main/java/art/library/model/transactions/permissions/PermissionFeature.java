package art.library.model.transactions.permissions;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One feature that can be granted: a name within a group, each with its description.
 */
@JsonPropertyOrder({"Group", "Group description", "Name", "Description"})
public class PermissionFeature implements Comparable<PermissionFeature> {

	@JsonProperty("Group")
	public String group = null;

	@JsonProperty("Group description")
	public String groupDescription = null;

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Description")
	public String description = null;

	@JsonIgnore
	@Override
	public PermissionFeature clone() {
		// Copies field by field; a field added to this class must be copied here too.
		PermissionFeature result = new PermissionFeature();
		result.group = this.group;
		result.groupDescription = this.groupDescription;
		result.name = this.name;
		result.description = this.description;
		return result;
	}

	// By group, then by name.
	@JsonIgnore
	@Override
	public int compareTo(PermissionFeature o) {
		// A null group or name sorts as the text "null".
		int result = String.valueOf(this.group).compareTo(String.valueOf(o.group));
		return (result != 0) ? result : String.valueOf(this.name).compareTo(String.valueOf(o.name));
	}
}
