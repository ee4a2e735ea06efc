package art.client.gost.invokes;

import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.model.devices.Device;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection;

import java.util.Optional;

/**
 * Calls for speed enforcement detections by their number.
 */
public class InvokesSpeedEnforcement
{

	public enum INVOKE implements InvokeUtils
	{
		/**
		 * The method name sent is what the constant's toString gives, here "getDetection".
		 */
		GET_DETECTION(ROUTE.ART, "getDetection");

		private final ROUTE route;

		private final IReflectionMethod method;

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

	public static Optional<SpeedEnforcement_Detection> getDetection(Device device, long number) throws Exception
	{
		// The detection number goes in the "identifier" parameter, as text.
		return INVOKE.GET_DETECTION.getValue(device, new InteropParameter("identifier", String.valueOf(number)));
	}

	/**
	 * Any failure gives an empty Optional.
	 */
	public static Optional<SpeedEnforcement_Detection> getDetectionNoException(Device device, long number)
	{
		// Exceptions from getDetection become an empty Optional, so a failure and a missing
		// detection look alike.
		try
		{
			return getDetection(device, number);
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

}
