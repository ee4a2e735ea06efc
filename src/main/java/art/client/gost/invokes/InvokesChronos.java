/*
 * Client-side calls to a Chronos licence-plate device. The set of operations and the request
 * shapes are the same as for access enforcement, but listing and fetching return the Chronos
 * detection types. Each INVOKE constant pairs the ART route with a method name wrapped in an
 * anonymous IReflectionMethod. The static helpers call InvokeUtils.getResponse or getValue. Each
 * has a NoException twin that maps any Exception to an empty Optional.
 */
package art.client.gost.invokes;

import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.lpr.chronos.types.Chronos_Detection;
import art.library.model.devices.lpr.chronos.types.Chronos_List_Detections;

import java.util.Optional;

public class InvokesChronos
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
		 * Captures the method name in an IReflectionMethod, because InvokeUtils uses its
		 * toString() as the session operation name.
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

	/**
	 * Returns the raw InteropResponse, so the caller can handle the printed output in the chosen
	 * format.
	 */
	public static Optional<InteropResponse> printDetection(Device device, long detectionNumber, String format) throws Exception
	{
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

	public static Optional<Chronos_List_Detections> listDetections(Device device, String filter, int offset, int limit) throws Exception
	{
		// A null filter is passed as null and dropped by getResponse. The offset travels under the
		// name "number". For example, offset 0 and limit 50 send number=0 and limit=50.
		return INVOKE.LIST_DETECTIONS.getValue(device, filter != null ? new InteropParameter("filter", filter) : filter, new InteropParameter("number", String.valueOf(offset)), new InteropParameter("limit", String.valueOf(limit)));
	}

	public static Optional<Chronos_List_Detections> listDetectionsNoException(Device device, String filter, int offset, int limit)
	{
		try
		{
			return listDetections(device, filter, offset, limit);
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

	public static Optional<Chronos_Detection> getDetection(Device device, long number) throws Exception
	{
		// The number is sent as the "identifier" parameter and the payload is cast to
		// Chronos_Detection.
		return INVOKE.GET_DETECTION.getValue(device, new InteropParameter("identifier", String.valueOf(number)));
	}

	public static Optional<Chronos_Detection> getDetectionNoException(Device device, long number)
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
	 * The state argument uses the access-enforcement state type, and the Boolean result is an
	 * unchecked cast of the payload.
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

	/**
	 * The request goes to the device passed in, with the plate upper-cased, so a null plate throws
	 * before sending.
	 */
	public static Optional<Boolean> hasPermission(Device device, String timestamp, String identifier, String plate) throws Exception
	{
		return INVOKE.HAS_PERMISSION.getValue(device, new InteropParameter("timestamp", timestamp), new InteropParameter("identifier", identifier), new InteropParameter("plate", plate.toUpperCase()));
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
	 * Any failure, including a null plate, becomes an empty Optional.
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
