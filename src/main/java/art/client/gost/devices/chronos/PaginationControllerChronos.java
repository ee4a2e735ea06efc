/*
 * Supplies the Chronos-specific parts of pagination: reading the total result count and the
 * current page of detection summaries from a detection-list response.
 */
package art.client.gost.devices.chronos;

import art.client.gost.controllers.AbstractPaginationController;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.lpr.chronos.types.Chronos_List_Detections;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class PaginationControllerChronos extends AbstractPaginationController
{
	public PaginationControllerChronos(Device device, List<Device> lDevices)
	{
		super(device, lDevices);
	}

	@Override
	protected Optional<Long> getTotalResults(InteropResponse response)
	{
		// The cast assumes the response carries a Chronos_List_Detections. Any other payload type
		// throws a ClassCastException.
		Chronos_List_Detections lDetections = (Chronos_List_Detections) response.getResponse();
		return Optional.of(lDetections.total);
	}

	@Override
	protected Optional<List<Object>> getDetections(InteropResponse response)
	{
		Chronos_List_Detections lDetections = (Chronos_List_Detections) response.getResponse();
		// Copying into a new ArrayList widens the summary list to the List<Object> type that the
		// base signature requires.
		return Optional.of(new ArrayList<Object>(lDetections.detectionsSummary));
	}
}
