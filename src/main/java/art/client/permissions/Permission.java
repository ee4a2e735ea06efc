package art.client.permissions;

import art.client.permissions.interfaces.IPermission;

/**
 * The permission a window class needs.
 */
public class Permission
{
	/**
	 * Every lookup goes through SessionPermissionsStore, keyed by the class given.
	 */
	public static IPermission getPermissionFor(Class<?> clazz)
	{
		return SessionPermissionsStore.getPermissionForClass(clazz);
	}
}
