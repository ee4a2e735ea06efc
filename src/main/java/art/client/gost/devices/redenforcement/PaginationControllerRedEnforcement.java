package art.client.gost.devices.redenforcement;

import art.client.gost.controllers.AbstractPaginationController;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Summary;
import art.library.model.devices.gost.red.types.RedEnforment_Result_Detections;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Reads paging data from red-light detection results, whose full detections the table lists as
 * summaries.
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
		// The total is read from totalDetections here, not from total as in the access and speed
		// lists.
		return Optional.ofNullable(lDetections.totalDetections);
	}

	@Override
	protected Optional<List<Object>> getDetections(InteropResponse response)
	{
		RedEnforment_Result_Detections lDetections = (RedEnforment_Result_Detections) response.getResponse();
		List<Object> lSummaries = new ArrayList<>();
		// Each full detection becomes a summary; plate, state and record come from its last state,
		// so they show where the detection stands now.
		for (RedEnforcement_Detection detection : lDetections.detections)
		{
			RedEnforcement_Detection_Summary summary = new RedEnforcement_Detection_Summary();
			RedEnforcement_Detection_State state = detection.getLastState();
			summary.number = detection.number;
			summary.timestamp = detection.timestamp;
			summary.deviceIdentifier = detection.device.getIdentifier();
			summary.deviceName = detection.device.name;
			summary.plate = state.vehicle.getPlate();
			summary.state = state.state;
			// stateName is the description of the state code, taken from
			// RedEnforcement_Detection_State.
			summary.stateName = RedEnforcement_Detection_State.getDescription(state.state);
			// A last state with no violation leaves record null.
			summary.record = (state.violation != null) ? state.violation.record : null;
			lSummaries.add(summary);
		}
		return Optional.of(lSummaries);
	}
}
