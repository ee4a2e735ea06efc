package art.client.gost.devices.redenforcement;

import art.client.gost.controllers.AbstractPaginationController;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.gost.red.types.RedEnforment_Result_Detections;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Reads paging data from red-light detection results.
 */
public class PaginationControllerRedEnforcement extends AbstractPaginationController
{
	public PaginationControllerRedEnforcement(Device device, List<Device> lDevices)
	{
		super(device, lDevices);
	}

	@Override
	protected Optional<Long> getTotalResults(InteropResponse response)
	{
		RedEnforment_Result_Detections lDetections = (RedEnforment_Result_Detections) response.getResponse();
		return Optional.ofNullable(lDetections.totalDetections);
	}

	@Override
	protected Optional<List<Object>> getDetections(InteropResponse response)
	{
		RedEnforment_Result_Detections lDetections = (RedEnforment_Result_Detections) response.getResponse();
		return Optional.of(new ArrayList<Object>(lDetections.detections));
	}
}
