package art.client.gost.devices.speedenforcement;

import art.client.gost.devices.accessenforcement.PaginationControllerAccessEnforcement;
import art.library.model.devices.Device;

import java.util.List;

/**
 * Reads paging data from speed enforcement detection list responses, which come in the list form
 * the access ones use.
 */
public class PaginationControllerSpeedEnforcement extends PaginationControllerAccessEnforcement
{
	/**
	 * Only the constructor is here; total and detections are read as List_Detections by the access
	 * controller.
	 */
	public PaginationControllerSpeedEnforcement(Device device, List<Device> lDevices)
	{
		super(device, lDevices);
	}
}
