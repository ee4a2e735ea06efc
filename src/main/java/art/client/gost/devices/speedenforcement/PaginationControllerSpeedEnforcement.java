package art.client.gost.devices.speedenforcement;

import art.client.gost.controllers.AbstractPaginationController;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.permissions.List_Detections;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Reads paging data from speed enforcement detection list responses, which come in the list form the access ones use.
 */
public class PaginationControllerSpeedEnforcement extends AbstractPaginationController
{
	public PaginationControllerSpeedEnforcement(Device device, List<Device> lDevices)
	{
		super(device, lDevices);
	}

	@Override
	protected Optional<Long> getTotalResults(InteropResponse response)
	{
		List_Detections lDetections = (List_Detections) response.getResponse();
		return Optional.ofNullable(lDetections.total);
	}

	@Override
	protected Optional<List<Object>> getDetections(InteropResponse response)
	{
		List_Detections lDetections = (List_Detections) response.getResponse();
		return Optional.of(new ArrayList<Object>(lDetections.detectionsSummary));
	}
}
