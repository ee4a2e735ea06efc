/*
 * Creates, reads and deletes holidays on the device behind the "transactions" server controller.
 * Each enum constant carries the route and method name that the InvokeUtils request helpers use.
 * Every operation has a throwing form and a NoException form that turns any failure into an empty
 * Optional.
 */
package art.client.invokes;

import art.client.controllers.ControllerServer;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.transactions.holidaycalendar.Holiday;

import java.util.Optional;

public class InvokesCalendar extends Invokes
{
	/**
	 * Each constant exposes its method name only through the toString of an anonymous
	 * IReflectionMethod.
	 */
	private enum INVOKE implements InvokeUtils {
		CREATE_HOLIDAY(InvokeUtils.ROUTE.ART, "createHoliday"), 
		READ_HOLIDAY_YEAR(InvokeUtils.ROUTE.ART, "readHolidayYear"),	
		DELETE_HOLIDAY_YEAR(InvokeUtils.ROUTE.ART, "deleteHolidayYear");
		
		private final InvokeUtils.ROUTE route;
        private final IReflectionMethod method;
        
		private INVOKE(InvokeUtils.ROUTE route, String method)
		{
			this.route = route;
			this.method = new IReflectionMethod()
			{
				@Override
				public String toString() {
					return method;
				}
			};
        }
        
		@Override
		public InvokeUtils.ROUTE getRoute() { return this.route; }
		
		@Override
		public IReflectionMethod getMethod() { return this.method; }
	}
	
	public static Optional<Boolean> createHoliday(Holiday[] holiday) throws Exception
	{
		return INVOKE.CREATE_HOLIDAY.getValue(InvokesCalendar.getTransactionsServer(), holiday);
	}
	
	public static Optional<Holiday[]> readHolidayYear(int year) throws Exception
	{
		// An empty response makes get() throw, and so does a null value passed to Optional.of;
		// readHolidayYearNoException maps both to empty.
		Optional<InteropResponse> response = INVOKE.READ_HOLIDAY_YEAR.getResponse(InvokesCalendar.getTransactionsServer(), new InteropParameter("year", String.valueOf(year)));
		return Optional.of(response.get().getValue(Holiday[].class));
	}
	
	public static Optional<Boolean> deleteHolidayYear(int year) throws Exception
	{
		return INVOKE.DELETE_HOLIDAY_YEAR.getValue(InvokesCalendar.getTransactionsServer(), new InteropParameter("year", String.valueOf(year)));
	}
	
	public static Optional<Boolean> createHolidayNoException(Holiday[] holiday) 
	{
		try
		{
			return createHoliday(holiday);
		}
		catch (Exception e)
		{
			return Optional.empty();
		}
	}
	
	public static Optional<Holiday[]> readHolidayYearNoException(int year)
	{
		try
		{
			return readHolidayYear(year);
		}
		catch (Exception e)
		{
			return Optional.empty();
		}
	}
	
	public static Optional<Boolean> deleteHolidayYearNoException(int year) 
	{
		try
		{
			return deleteHolidayYear(year);
		}
		catch (Exception e)
		{
			return Optional.empty();
		}
	}
	
	/**
	 * Finds the controller registered for the "transactions" service and returns the device
	 * matching that controller's configured identifier; a missing controller throws, which the
	 * NoException methods absorb.
	 */
	private static Device getTransactionsServer()
	{
		ControllerServer controller = Shared.model.getControllerByServerServiceName("transactions");
		return Shared.model.modelDevices.getDevice(controller.getConfiguration().identifier);
	}
}
