package art.library.model.transactions.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A group of features, with its description.
 */
@JsonPropertyOrder({"Group", "Description"})
public class PermissionGroup {

	// Built by ListPermission.getGroups from the first feature seen in each group.
	@JsonProperty("Group")
	public String group = null;

	@JsonProperty("Description")
	public String description = null;
}
