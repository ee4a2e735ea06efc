package art.client.permissions.Components;

import art.client.GUI.components.FlatSyncButton;
import art.client.permissions.interfaces.IPermission;

/**
 * A sync button that can only be enabled when the session may execute its permission.
 */
public class FlatSyncButtonPermissions extends FlatSyncButton
{
	private final IPermission	permission;

	public FlatSyncButtonPermissions(IPermission permission)
	{
		this(permission, "");
	}

	public FlatSyncButtonPermissions(IPermission permission, String text)
	{
		super(text);
		this.permission = permission;
		// This reapplies the check now that the permission field is set.
		setEnabled(true);
	}

	// The superclass constructor may call this before the permission is set.
	@Override
	public void setEnabled(boolean enabled)
	{
		// The permission is read on each call, so a session change shows only when setEnabled runs
		// again. A null permission means no restriction.
		super.setEnabled(enabled && (permission == null || permission.executable()));
	}
}
