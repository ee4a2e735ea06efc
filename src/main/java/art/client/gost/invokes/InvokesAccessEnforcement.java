/*
 * Client-side calls to an access-enforcement device. Each INVOKE constant pairs the ART route with
 * a method name, which it wraps in an anonymous IReflectionMethod whose toString returns that
 * name. The static helpers build InteropParameters and pass them to the InvokeUtils defaults.
 * getResponse returns the raw response; getValue returns the cast payload. Each helper has a
 * NoException twin that turns any Exception, including a NullPointerException from a null
 * argument, into an empty Optional.
 */
package art.client.gost.invokes;

import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.gost.types.permissions.List_Detections;

import java.util.Optional;

public class InvokesAccessEnforcement
{

	public enum INVOKE implements InvokeUtils
	{
		LIST_DETECTIONS(ROUTE.ART, "listDetections"),
		SET_DETECTION(ROUTE.ART, "setDetection"),
		HAS_PERMISSION(ROUTE.ART, "getPermission"),
		GET_DETECTION(ROUTE.ART, "getDetection"),
		PRINT_DETECTION(ROUTE.ART, "printDetection"),
		GET_ATEX(ROUTE.ART, "getVehicleATEX5");

		private final ROUTE route;

		private final IReflectionMethod method;

		/**
		 * The method name is captured in an anonymous IReflectionMethod, because InvokeUtils reads
		 * only its toString() to pick the session operation.
		 */
		private INVOKE(ROUTE route, String method)
		{
			this.route = route;
			this.method = new IReflectionMethod()
			{

				@Override
				public String toString()
				{
					return method;
				}
			};
		}

		@Override
		public ROUTE getRoute()
		{
			return route;
		}

		@Override
		public IReflectionMethod getMethod()
		{
			return method;
		}

	}

	public static Optional<InteropResponse> printDetection(Device device, long detectionNumber, String format) throws Exception
	{
		// Returns the whole InteropResponse rather than a payload, so the caller can read the
		// printed output in the requested format.
		return INVOKE.PRINT_DETECTION.getResponse(device, new InteropParameter("number", String.valueOf(detectionNumber)), new InteropParameter("format", format));
	}

	public static Optional<InteropResponse> printDetectionNoException(Device device, long detectionNumber, String format)
	{
		try
		{
			return printDetection(device, detectionNumber, format);
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

	public static Optional<List_Detections> listDetections(Device device, String filter, int offset, int limit) throws Exception
	{
		// When filter is null, the null argument is dropped by getResponse. The offset is sent
		// under the parameter name "number", not "offset". For example, offset 20 and limit 10
		// send number=20 and limit=10.
		return INVOKE.LIST_DETECTIONS.getValue(device, filter != null ? new InteropParameter("filter", filter) : filter, new InteropParameter("number", String.valueOf(offset)), new InteropParameter("limit", String.valueOf(limit)));
	}

	public static Optional<List_Detections> listDetectionsNoException(Device device, String filter, int offset, int limit)
	{
		try
		{
			return listDetections(device, filter, offset, limit);
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

	public static Optional<AccessEnforcement_Detection> getDetection(Device device, long number) throws Exception
	{
		// The detection number is sent as the "identifier" parameter, as a decimal string.
		return INVOKE.GET_DETECTION.getValue(device, new InteropParameter("identifier", String.valueOf(number)));
	}

	public static Optional<AccessEnforcement_Detection> getDetectionNoException(Device device, long number)
	{
		try
		{
			return getDetection(device, number);
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

	/**
	 * The Boolean result comes from an unchecked cast of the response payload.
	 */
	public static Optional<Boolean> setDetection(Device device, int number, AccessEnforcement_Detection_State state) throws Exception
	{
		// The number is sent with the state as the body.
		return INVOKE.SET_DETECTION.getValue(device, state, new InteropParameter("number", String.valueOf(number)));
	}

	public static Optional<Boolean> setDetectionNoException(Device device, int number, AccessEnforcement_Detection_State state)
	{
		try
		{
			return setDetection(device, number, state);
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

	// the request goes to the device looked up by the identifier, not to the given device
	public static Optional<Boolean> hasPermission(Device device, String timestamp, String identifier, String plate) throws Exception
	{
		// The plate is upper-cased before sending, so a null plate throws before any request is
		// made. The looked-up device must exist, or the invoke fails.
		return INVOKE.HAS_PERMISSION.getValue(Shared.model.modelDevices.getDevice(identifier), new InteropParameter("timestamp", timestamp),
				new InteropParameter("identifier", identifier), new InteropParameter("plate", plate.toUpperCase()));
	}

	public static Optional<Boolean> hasPermissionNoException(Device device, String timestamp, String identifier, String plate)
	{
		try
		{
			return hasPermission(device, timestamp, identifier, plate);
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

	/**
	 * The plate is upper-cased and the timestamp is sent as a decimal string.
	 */
	public static Optional<VehicleATEX5> getAtex(Device device, String plate, long timestamp) throws Exception
	{
		return INVOKE.GET_ATEX.getValue(device, new InteropParameter("plate", plate.toUpperCase()), new InteropParameter("timestamp", String.valueOf(timestamp)));
	}

	/**
	 * Any failure, including a null plate, yields an empty Optional instead of an exception.
	 */
	public static Optional<VehicleATEX5> getAtexNoException(Device device, String plate, long timestamp)
	{
		try
		{
			return getAtex(device, plate, timestamp);
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

}
