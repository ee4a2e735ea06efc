package art.client.permissions.Components;

import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatToggleButton;

/**
 * A toggle (an "Edit" button) that can only be enabled when the session may edit its permission.
 */
public class FlatToggleButtonPermissions extends FlatToggleButton
{
	private final IPermission	permission;

	public FlatToggleButtonPermissions(String text, IPermission permission)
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
		// Edit permission is read on each call, so it is applied only when setEnabled runs again.
		super.setEnabled(enabled && (permission == null || permission.editable()));
	}
}
