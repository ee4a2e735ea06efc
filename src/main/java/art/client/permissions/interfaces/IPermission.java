package art.client.permissions.interfaces;

import art.client.permissions.SessionPermissionsStore;

/**
 * Something the session may be allowed to visit, edit or execute, known by its permission name.
 */
public interface IPermission
{
	public String getPermissionName();

	/**
	 * Each check asks the store at call time; nothing is cached in the implementing object.
	 */
	public default boolean visitable()
	{
		return SessionPermissionsStore.getVisitPermissionFor(this);
	}

	public default boolean editable()
	{
		return SessionPermissionsStore.getEditPermissionFor(this);
	}

	public default boolean executable()
	{
		return SessionPermissionsStore.getExecutePermissionFor(this);
	}
}
