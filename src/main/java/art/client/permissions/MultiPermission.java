package art.client.permissions;

import java.util.stream.Stream;

/**
 * The permissions of several window classes, for a menu that shows when any of them may be opened.
 */
public class MultiPermission
{
	private final Class<?>[]	lclass;

	public MultiPermission(Class<?>... lclass)
	{
		this.lclass = lclass;
	}

	public boolean anyVisitable()
	{
		// With no classes this is false. Each class is looked up again on every call.
		return Stream.of(lclass).anyMatch(clazz -> Permission.getPermissionFor(clazz).visitable());
	}
}
