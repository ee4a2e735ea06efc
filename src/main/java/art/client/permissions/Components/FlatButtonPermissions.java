package art.client.permissions.Components;

import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatButton;

/**
 * A button that can only be enabled when the session may execute its permission.
 */
public class FlatButtonPermissions extends FlatButton
{
	private final IPermission	permission;

	public FlatButtonPermissions(IPermission permission)
	{
		this(permission, "");
	}

	public FlatButtonPermissions(IPermission permission, String text)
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
		// The permission is read on each call, so a change in the session shows only when
		// setEnabled runs again. A null permission means no restriction.
		super.setEnabled(enabled && (permission == null || permission.executable()));
	}
}
