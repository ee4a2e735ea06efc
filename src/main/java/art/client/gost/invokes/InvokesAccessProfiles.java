package art.client.gost.invokes;

import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;

import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * Access profiles of the gost management server: calendars of day timetables, hourly timetables
 * and the contracts that give vehicles access.
 */
public class InvokesAccessProfiles
{

	/**
	 * Each constant pairs a route with the server method name it calls; every access profile call
	 * goes by the ART route.
	 */
	public enum INVOKE implements InvokeUtils
	{
		LIST_CALENDARS(ROUTE.ART, "listCalendars"),
		ADD_CALENDAR(ROUTE.ART, "addCalendar"),
		UPDATE_CALENDAR(ROUTE.ART, "updateCalendar"),
		DELETE_CALENDAR(ROUTE.ART, "deleteCalendar"),
		GET_CALENDAR_YEAR(ROUTE.ART, "getCalendarYear"),
		SET_CALENDAR_YEAR(ROUTE.ART, "setCalendarYear"),
		DELETE_CALENDAR_YEAR(ROUTE.ART, "deleteCalendarYear"),
		LIST_TIMETABLES(ROUTE.ART, "listTimetables"),
		ADD_TIMETABLE(ROUTE.ART, "addTimetable"),
		GET_TIMETABLE(ROUTE.ART, "getTimetable"),
		DELETE_TIMETABLE(ROUTE.ART, "deleteTimetable"),
		LIST_CONTRACTS(ROUTE.ART, "listContracts"),
		ADD_CONTRACT(ROUTE.ART, "addContract"),
		UPDATE_CONTRACT(ROUTE.ART, "updateContract"),
		GET_CONTRACT(ROUTE.ART, "getContract"),
		GET_LAST_CONTRACT(ROUTE.ART, "getLastContract"),
		LIST_CONTRACT_TYPES(ROUTE.ART, "listContractTypes");

		private final ROUTE route;

		private final IReflectionMethod method;

		private INVOKE(ROUTE route, String method)
		{
			this.route = route;
			// The method is known by name alone: toString returns the name given, e.g.
			// "listCalendars" for LIST_CALENDARS.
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
	 * Any failure gives an empty Optional.
	 */
	private static <T> Optional<T> noException(Callable<Optional<T>> call)
	{
		// Every exception is caught, so to the caller a failed call and an empty answer look the
		// same.
		try
		{
			return call.call();
		} catch (Exception e)
		{
			return Optional.empty();
		}
	}

	private static InteropParameter calendar(Access_Calendar calendar)
	{
		// A calendar is sent by its identifier alone, as text.
		return new InteropParameter("calendar", String.valueOf(calendar.identifier));
	}

	// Calendars

	public static Optional<Access_Calendar[]> listCalendarsNoException(Device device)
	{
		return noException(() -> INVOKE.LIST_CALENDARS.getValue(device));
	}

	public static Optional<Boolean> addCalendarNoException(Device device, Access_Calendar calendar)
	{
		// The whole calendar object is passed, unlike delete and the year calls, which send only
		// its identifier.
		return noException(() -> INVOKE.ADD_CALENDAR.getValue(device, calendar));
	}

	public static Optional<Boolean> updateCalendarNoException(Device device, Access_Calendar calendar)
	{
		return noException(() -> INVOKE.UPDATE_CALENDAR.getValue(device, calendar));
	}

	/**
	 * The server answers true when the calendar was removed, given here as the text "true" that
	 * the calendar panels compare.
	 */
	public static Optional<String> deleteCalendar(Device device, Access_Calendar calendar) throws Exception
	{
		// Unlike the NoException calls, exceptions here reach the caller; a Boolean true in the
		// answer becomes the text "true".
		return INVOKE.DELETE_CALENDAR.getValue(device, calendar(calendar)).map(Object::toString);
	}

	public static Optional<Access_Calendar_Year> getCalendarYearNoException(Device device, Access_Calendar calendar, int year)
	{
		return noException(() -> INVOKE.GET_CALENDAR_YEAR.getValue(device, calendar(calendar), new InteropParameter("year", String.valueOf(year))));
	}

	public static Optional<Boolean> setCalendarYearNoException(Device device, Access_Calendar calendar, Access_Calendar_Year calendarYear)
	{
		// The year parameter is taken from calendarYear.year, so the object sent and the year sent
		// always agree.
		return noException(() -> INVOKE.SET_CALENDAR_YEAR.getValue(device, calendarYear, calendar(calendar), new InteropParameter("year", String.valueOf(calendarYear.year))));
	}

	public static Optional<String> deleteCalendarYearNoException(Device device, Access_Calendar calendar, int year)
	{
		return noException(() -> INVOKE.DELETE_CALENDAR_YEAR.getValue(device, calendar(calendar), new InteropParameter("year", String.valueOf(year))).map(Object::toString));
	}

	// Timetables

	public static Optional<Access_Calendar_Timetable[]> listTimetablesNoException(Device device)
	{
		return noException(() -> INVOKE.LIST_TIMETABLES.getValue(device));
	}

	/**
	 * Adds the timetable, or replaces the one with its identifier.
	 */
	public static Optional<Boolean> addTimetableNoException(Device device, Access_Calendar_Timetable timetable)
	{
		return noException(() -> INVOKE.ADD_TIMETABLE.getValue(device, timetable));
	}

	public static Optional<Access_Calendar_Timetable> getTimetableNoException(Device device, long identifier)
	{
		// A timetable is fetched by the identifier alone, sent as text.
		return noException(() -> INVOKE.GET_TIMETABLE.getValue(device, new InteropParameter("identifier", String.valueOf(identifier))));
	}

	public static Optional<String> deleteTimetableNoException(Device device, Access_Calendar_Timetable timetable)
	{
		// The timetable is sent by its identifier only; the answer comes back as text, e.g.
		// "true".
		return noException(() -> INVOKE.DELETE_TIMETABLE.getValue(device, new InteropParameter("identifier", String.valueOf(timetable.identifier))).map(Object::toString));
	}

	// Contracts

	/**
	 * One page of contracts; a blank filter or order is left out of the request.
	 */
	public static Optional<Access_Contract_Summary[]> listContractsNoException(Device device, long offset, long limit, String filter, String order)
	{
		// A null, empty or spaces-only filter or order passes null in its place; e.g. offset 40
		// with limit 20 asks for the third page of 20.
		return noException(() -> INVOKE.LIST_CONTRACTS.getValue(device,
				new InteropParameter("limit", String.valueOf(limit)),
				(filter != null && !filter.trim().isEmpty()) ? new InteropParameter("filter", filter) : null,
				(order != null && !order.trim().isEmpty()) ? new InteropParameter("order", order) : null,
				new InteropParameter("offset", String.valueOf(offset))));
	}

	/**
	 * addContract and updateContract let their exceptions through instead of giving an empty
	 * Optional.
	 */
	public static Optional<Boolean> addContract(Device device, Access_Contract contract) throws Exception
	{
		return INVOKE.ADD_CONTRACT.getValue(device, contract);
	}

	public static Optional<Boolean> updateContract(Device device, Access_Contract contract) throws Exception
	{
		return INVOKE.UPDATE_CONTRACT.getValue(device, contract);
	}

	public static Optional<Access_Contract> getContractNoException(Device device, Access_Contract_Summary contract)
	{
		// Only the identifier of the summary is sent; the full contract comes back.
		return noException(() -> INVOKE.GET_CONTRACT.getValue(device, new InteropParameter("identifier", String.valueOf(contract.identifier))));
	}

	/**
	 * The last contract of the person of the contract given (by its NIF/CIF), to fill a new one.
	 */
	public static Optional<Access_Contract> getLastContractNoException(Device device, Access_Contract contract)
	{
		return noException(() -> INVOKE.GET_LAST_CONTRACT.getValue(device, contract));
	}

	public static Optional<String[]> listContractTypesNoException(Device device)
	{
		return noException(() -> INVOKE.LIST_CONTRACT_TYPES.getValue(device));
	}
}
