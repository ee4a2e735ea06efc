package art.client.gost.invokes;

import art.client.gost.Gost;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

/**
 * Calls whose parameters the caller has built already, as the pagination of detections does.
 */
public class InvokesGost
{
	public static InteropResponse getInteropResponse(Device device, InteropParameters parameters) throws Exception
	{
		// Waits up to 60000 ms, one minute, for the answer, on the ART route.
		return device.invoke(InvokeUtils.ROUTE.ART.toString(), parameters, 60000, Gost.isConnectionExternal);
	}
}
