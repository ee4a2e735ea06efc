package art.client.permissions.interfaces;

import art.library.model.devices.Device;

/**
 * A window of one device: its permission is the device's, named by the device identifier.
 */
public interface ISessionPermissionsDevice extends IPermission
{
	public Device getDevice();

	@Override
	public default String getPermissionName()
	{
		// This throws NullPointerException when getDevice returns null.
		return getDevice().getIdentifier();
	}
}
