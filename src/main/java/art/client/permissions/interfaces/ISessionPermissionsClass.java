package art.client.permissions.interfaces;

import art.client.permissions.SessionPermissionsStore;

/**
 * A window whose permission is the one its class is registered with.
 */
public interface ISessionPermissionsClass extends IPermission
{
	@Override
	public default String getPermissionName()
	{
		// The runtime class is used, which may be a subclass of the class that implements this
		// interface.
		return SessionPermissionsStore.getPermissionForClass(this.getClass()).getPermissionName();
	}
}
