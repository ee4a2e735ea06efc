package art.client.permissions;

import art.client.permissions.interfaces.IPermission;

/**
 * The permissions of whole modules, and the three things a permission may grant.
 */
public class PermissionConstants
{
	/**
	 * The name is the one the session's permission features carry; BYPASS is always granted.
	 */
	public enum PERMISSION implements IPermission
	{
		BYPASS("Bypass"),
		PROCEDURES("Procedures"),
		SCHEDULETASKS("Schedule tasks"),
		DEBUG("Debug");

		private final String name;

		private PERMISSION(String name)
		{
			this.name = name;
		}

		@Override
		public String getPermissionName()
		{
			// This text, not the constant's name, identifies the permission; for example,
			// SCHEDULETASKS gives "Schedule tasks".
			return name;
		}
	}

	/**
	 * Sent by name ("VISIT", "EDIT", "EXECUTE") when the session is asked for a feature.
	 */
	public enum PERMISSION_FEATURE
	{
		/**
		 * The constant names are what is sent, so renaming one changes the request.
		 */
		VISIT,
		EDIT,
		EXECUTE
	}
}
