package art.client.GUI.components.window.permissions.management;

import art.library.model.transactions.permissions.PermissionDevice;
import art.library.model.transactions.permissions.PermissionDeviceFeature;
import art.library.model.transactions.permissions.PermissionFeature;

import java.util.List;

/**
 * Told when a permissions tab changes the permissions of the profile being edited.
 */
public abstract class UpdatePermissionsListener {

	public abstract void updateFeaturePermissions(List<PermissionFeature> lPermissionFeature);

	public abstract void updateDevicePermissions(List<PermissionDeviceFeature> lPermissionDeviceFeature);

	/**
	 * PanelPermissionsDevice sends the complete read list and then the complete write list on
	 * every change, never only the difference.
	 */
	public abstract void updateDevicePermissionsRead(List<PermissionDevice> lPermissionDeviceRead);

	public abstract void updateDevicePermissionsWrite(List<PermissionDevice> lPermissionDeviceWrite);
}
