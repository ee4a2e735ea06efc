package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Calls described by a route and a method, sent to the server of a device (its application device)
 * with the standard parameters and the default timeout.
 */
public interface InvokeUtils
{
	/**
	 * toString gives the route text passed to Device.invoke; for example ROUTE.GET gives "get".
	 */
	public enum ROUTE
	{
		ART("art"), GET("get");

		private final String route;

		ROUTE(String route)
		{
			this.route = route;
		}

		@Override
		public String toString()
		{
			return route;
		}
	}

	public ROUTE getRoute();

	public IReflectionMethod getMethod();

	/**
	 * The first value of the answer, cast to what the caller expects.
	 */
	@SuppressWarnings("unchecked")
	public default <T> Optional<T> getValue(Device device, Object bodyContent, InteropParameter... parameters) throws Exception
	{
		// Erasure means this cast checks nothing here, so a wrong T fails with ClassCastException
		// where the caller uses the value. A null answer gives an empty Optional.
		return Optional.ofNullable((T) getResponse(device, bodyContent, parameters).get().getResponse());
	}

	public default <T> Optional<T> getValue(Device device, InteropParameter... parameters) throws Exception
	{
		return getValue(device, null, parameters);
	}

	/**
	 * Null parameters are skipped; the body is added only when there is one.
	 */
	public default Optional<InteropResponse> getResponse(Device device, Object bodyContent, InteropParameter... parameters) throws Exception
	{
		// The first argument is always "unknown"; the operation is whatever the method's toString
		// returns.
		InteropParameters interopParameters = Invokes.getParameters("unknown", getMethod().toString());
		// Null elements are dropped, so callers may pass optional parameters inline without
		// checking them.
		Stream.of(parameters).filter(Objects::nonNull).forEach(interopParameters::addParameter);
		if (bodyContent != null)
			interopParameters.addBodycontent(bodyContent);
		// Optional.of is never empty here, because a null from invoke would throw
		// NullPointerException instead.
		return Optional.of(device.invoke(getRoute().toString(), interopParameters, Invokes.timeout, Shared.isConnectionExternal));
	}

	public default Optional<InteropResponse> getResponse(Device device, InteropParameter... parameters) throws Exception
	{
		return getResponse(device, null, parameters);
	}
}
