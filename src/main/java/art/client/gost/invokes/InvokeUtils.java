/*
 * Shared request plumbing for device invokes. An implementing enum supplies a ROUTE and an
 * IReflectionMethod. getResponse starts from the session parameters for that method name, adds
 * every non-null parameter and an optional body, then calls device.invoke with the route string
 * and a timeout argument of 60000. getValue unwraps the response payload and casts it to whatever
 * type the caller expects.
 */
package art.client.gost.invokes;

import art.client.gost.Gost;
import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public interface InvokeUtils
{
	public enum ROUTE
	{
		ART("art"), GET("get");

		private final String route;

		ROUTE(String route)
		{
			this.route = route;
		}

		public String toString()
		{
			return route;
		}
	}

	public enum METHOD implements IReflectionMethod
	{
		LIST_MAPS("listMaps"),
		GET_MAP("getMap"),
		/**
		 * GET_DEVICE_WHEN and GET_DEVICE_NEXT both map to the same "getDevices" method name.
		 */
		DELETE_MAP("deleteMap"), GET_DEVICE_WHEN("getDevices"), GET_DEVICE_NEXT("getDevices");

		private final String methodName;

		METHOD(String method)
		{
			this.methodName = method;
		}

		public String toString()
		{
			return methodName;
		}
	}

	default InteropParameter getInteropIdentifier(Object obj)
	{
		return new InteropParameter("identifier", obj.toString());
	}

	/**
	 * The cast is unchecked, so a wrong target type fails only where the caller uses the value. A
	 * null payload makes Optional.of throw a NullPointerException.
	 */
	default <T> Optional<T> getValue(Device device, Object bodyContent, InteropParameter... parameters) throws Exception
	{
		return Optional.of((T) getResponse(device, bodyContent, parameters).get().getResponse());
	}

	default <T> Optional<T> getValue(Device device, InteropParameter... parameters) throws Exception
	{
		return getValue(device, null, parameters);
	}

	default Optional<InteropResponse> getResponse(Device device, Object bodyContent, InteropParameter... parameters) throws Exception
	{
		InteropParameters interopParameters = getInteropParameters(getMethod().toString());
		// Null entries are skipped, so callers can pass null for optional parameters instead of
		// building a shorter array.
		Stream.of(parameters).filter(Objects::nonNull).forEach(interopParameters::addParameter);
		if (bodyContent != null)
			interopParameters.addBodycontent(bodyContent);
		return Optional.of(device.invoke(getRoute().toString(), interopParameters, 60000, Gost.isConnectionExternal));
	}

	default Optional<InteropResponse> getResponse(Device device, InteropParameter... parameters) throws Exception
	{
		return getResponse(device, null, parameters);
	}

	/**
	 * Each request starts from the configuration's session parameters for the given operation
	 * name.
	 */
	public static InteropParameters getInteropParameters(String operation)
	{
		return Gost.getConfiguration().getSessionParameters(operation);
	}

	public ROUTE getRoute();

	public IReflectionMethod getMethod();

}
