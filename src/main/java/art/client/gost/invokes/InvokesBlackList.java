/*
 * Client-side calls for blacklist management on a device: list vehicles and reasons, and get, set
 * or delete one vehicle. Each INVOKE constant pairs the ART route with a method name wrapped in an
 * IReflectionMethod. The static helpers build parameters and call InvokeUtils.getValue. Each has a
 * NoException twin that swallows any Exception and returns an empty Optional.
 */
package art.client.gost.invokes;

import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.black.Blacklist;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;

import java.util.Optional;

public class InvokesBlackList
{

	public enum INVOKE implements InvokeUtils
	{
		LIST_BLACKLIST_VEHICLES(ROUTE.ART, "listBlacklistVehicles"),
		SET_BLACKLIST_VEHICLE(ROUTE.ART, "setBlacklistVehicle"),
		GET_BLACKLIST_VEHICLE(ROUTE.ART, "getBlacklistVehicle"),
		LIST_BLACKLIST_REASONS(ROUTE.ART, "listBlacklistReasons"),
		DELETE_BLACKLIST_VEHICLE(ROUTE.ART, "deleteBlacklistVehicle");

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

	public static Optional<Blacklist> listVehicles(Device device, long offset, long limit, String filter, String order) throws Exception
	{
		// A filter or order that is null or only whitespace becomes a null parameter, which
		// getResponse leaves out. Limit and offset are always sent. For example, filter " " and
		// order "plate" send limit, order and offset only.
		Optional<Blacklist> listVehiclesOpt = INVOKE.LIST_BLACKLIST_VEHICLES.getValue(
				device,
				new InteropParameter("limit", String.valueOf(limit)),
				(filter != null && !filter.trim().equals("")) ? new InteropParameter("filter", String.valueOf(filter)) : null,
				(order != null && !order.trim().equals("")) ? new InteropParameter("order", String.valueOf(order)) : null,
				new InteropParameter("offset", String.valueOf(offset))

		);
		// Re-wraps the value obtained through get(). Any failure in the call is thrown out of this
		// method.
		return Optional.of(listVehiclesOpt.get());
	}

	/**
	 * The empty catch falls through to the final return, so every failure gives an empty Optional.
	 */
	public static Optional<Blacklist> listVehiclesNoException(Device device, long offset, long limit, String filter, String order)
	{
		try
		{
			return listVehicles(device, offset, limit, filter, order);
		} catch (Exception ex)
		{
		}

		return Optional.empty();
	}

	public static Optional<String[]> listBlacklistReasons(Device device) throws Exception
	{
		// No parameters beyond the session defaults are sent; the reasons come back as a String
		// array.
		return INVOKE.LIST_BLACKLIST_REASONS.getValue(device);
	}

	public static Optional<String[]> listBlacklistReasonsNoException(Device device)
	{
		try
		{
			return listBlacklistReasons(device);
		} catch (Exception ex)
		{
		}

		return Optional.empty();
	}

	public static Optional<Blacklist_Vehicle> getVehicle(Device device, Blacklist_Vehicle vehicle) throws Exception
	{
		// Only the vehicle's identifier is sent. A null vehicle throws before the request, and the
		// NoException variant turns that into an empty Optional.
		return INVOKE.GET_BLACKLIST_VEHICLE.getValue(device, new InteropParameter("identifier", String.valueOf(vehicle.identifier)));
	}

	public static Optional<Blacklist_Vehicle> getVehicleNoException(Device device, Blacklist_Vehicle vehicle)
	{
		try
		{
			return getVehicle(device, vehicle);
		} catch (Exception ex)
		{
		}

		return Optional.empty();
	}

	public static Optional<Object> addVehicle(Device device, Blacklist_Vehicle vehicle) throws Exception
	{
		// The whole vehicle is sent as the request body, with no query parameters.
		return INVOKE.SET_BLACKLIST_VEHICLE.getValue(device, vehicle);
	}

	public static Optional<Object> addVehicleNoException(Device device, Blacklist_Vehicle vehicle)
	{
		try
		{
			return addVehicle(device, vehicle);
		} catch (Exception ex)
		{
		}

		return Optional.empty();
	}

	public static Optional<Object> deleteVehicle(Device device, Blacklist_Vehicle vehicle) throws Exception
	{
		// Deletion is keyed by identifier alone; the other fields of the vehicle are not sent.
		return INVOKE.DELETE_BLACKLIST_VEHICLE.getValue(device, new InteropParameter("identifier", String.valueOf(vehicle.identifier)));
	}

	public static Optional<Object> deleteVehicleNoException(Device device, Blacklist_Vehicle vehicle)
	{
		try
		{
			return deleteVehicle(device, vehicle);
		} catch (Exception ex)
		{
		}

		return Optional.empty();
	}

}
