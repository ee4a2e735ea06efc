/*
 * Fetches a page of traces, or real-time traces, from a device. It sends a "get" invoke with
 * direct-device parameters and unwraps the TraceResult, reporting failure as an empty Optional.
 */
package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.TraceResult;

import java.util.Optional;

public class InvokesApplication
{	
	/**
	 * Fixed page size, sent as the limit on every getTraces request.
	 */
	public static final int TRACES_LIMIT = 100;

	/**
	 * from, to and offset are sent as decimal strings; any exception, including a failed cast of
	 * the response, gives an empty result.
	 */
	public static Optional<TraceResult> getTraces(Device device, long from, long to, int offset)
	{
		Optional<TraceResult> resultOpt = Optional.empty();
		
		InteropParameters parameters = Invokes.getInteropParametersNoService("getTraces");
		parameters.addParameter(new InteropParameter("identifier", device.getIdentifier()));
		parameters.addParameter(new InteropParameter("from", String.valueOf(from)));
		parameters.addParameter(new InteropParameter("to", String.valueOf(to)));
		parameters.addParameter(new InteropParameter("offset", String.valueOf(offset)));
		parameters.addParameter(new InteropParameter("limit", String.valueOf(TRACES_LIMIT)));
		
		try 
		{
			resultOpt = Optional.of((TraceResult) device.invoke("get", parameters, 15000, Shared.isConnectionExternal).getResponse());
		}
		catch(Exception exception)
		{
			//nothing to do
		}
		
		return resultOpt;
	}
	
	/**
	 * Sends only a timestamp; only a SerializationException becomes an empty result, so a failed
	 * cast reaches the caller.
	 */
	public static Optional<TraceResult> getTracesRealtime(Device device, long from)
	{
		Optional<TraceResult> resultOpt = Optional.empty();
		
		InteropParameters parameters = Invokes.getInteropParametersNoService("getTraces");
		parameters.addParameter(new InteropParameter("timestamp", String.valueOf(from)));
		
		try 
		{
			resultOpt = Optional.of((TraceResult) device.invoke("get", parameters, 15000, Shared.isConnectionExternal).getResponse());
		}
		catch(SerializationException exception)
		{
			//nothing to do
		}
		
		return resultOpt;
	}
}
