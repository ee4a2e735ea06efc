package art.library.model.transactions.permissions;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every feature the server knows.
 */
public class ListPermission {

	@JsonProperty("Features")
	public List<PermissionFeature> permissionsFeature = new ArrayList<PermissionFeature>();

	/**
	 * The groups of the features, once each, in the order they first appear.
	 */
	@JsonIgnore
	public List<PermissionGroup> getGroups() {
		// LinkedHashMap keeps first-seen order; later features of a group never replace its
		// description.
		Map<String, PermissionGroup> mgroup = new LinkedHashMap<String, PermissionGroup>();
		for (PermissionFeature feature : this.permissionsFeature) {
			// Features with a null group are gathered into one group under a null key.
			if (!mgroup.containsKey(feature.group)) {
				PermissionGroup group = new PermissionGroup();
				group.group = feature.group;
				group.description = feature.groupDescription;
				mgroup.put(feature.group, group);
			}
		}
		return new ArrayList<PermissionGroup>(mgroup.values());
	}
}
