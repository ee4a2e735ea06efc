/*
 * Wraps a Holiday for storage in the HOLIDAY_CALENDAR table, with one row per date keyed by year,
 * month and day. The date parts and weekday are copied out of the Holiday into their own columns,
 * while the Holiday itself goes as JSON into the VALUE column named by the Table annotation. The
 * SQL annotation lists PostgreSQL statements that create the table, tune autovacuum and index
 * year.
 */
package art.library.model.transactions.holidaycalendar;

import art.library.persistence.annotations.Column;
import art.library.persistence.annotations.SQL;
import art.library.persistence.annotations.Table;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@Table(name = "HOLIDAY_CALENDAR", json = "VALUE")
@SQL(postgresql={"CREATE TABLE IF NOT EXISTS HOLIDAY_CALENDAR (year INTEGER NOT NULL, month INTEGER NOT NULL, day INTEGER NOT NULL, weekday INTEGER NOT NULL, value JSONB, PRIMARY KEY (year, month, day))",
		"ALTER TABLE HOLIDAY_CALENDAR SET (autovacuum_enabled = true, toast.autovacuum_enabled = true)",
		"ALTER TABLE HOLIDAY_CALENDAR SET (autovacuum_vacuum_scale_factor = 0.0)",
		"ALTER TABLE HOLIDAY_CALENDAR SET (autovacuum_vacuum_threshold = 1000)",
		"ALTER TABLE HOLIDAY_CALENDAR SET (autovacuum_analyze_scale_factor = 0.0)",
		"ALTER TABLE HOLIDAY_CALENDAR SET (autovacuum_analyze_threshold = 1000)",
		"CREATE INDEX IF NOT EXISTS holiday_calendar_year ON HOLIDAY_CALENDAR (year)"
})
@JsonPropertyOrder({"Year", "Month", "Day", "Weekday", "Device"})
public class HolidayPersistence {
	// JsonIgnore keeps the key columns out of the JSON document, so they exist only as columns.
	@JsonIgnore
	@Column(name = "Year", primary = true)
	public int year;
	@JsonIgnore
	@Column(name = "Month", primary = true)
	public int month;
	@JsonIgnore
	@Column(name = "Day", primary = true)
	public int day;
	@JsonIgnore
	@Column(name = "Weekday", primary = false)
	public int weekday;
	@JsonProperty("Holiday")
	public Holiday holiday = null;
	
	public HolidayPersistence() {
		
	}
	// Copies the date fields from the Holiday and keeps the object itself; a null argument throws
	// before any field is set.
	@JsonIgnore
	public HolidayPersistence(Holiday e) throws Exception {
		this.year = e.year;
		this.month = e.month;
		this.day = e.day;
		this.weekday = e.weekday;
		this.holiday = e;
	}
	// Each element must be a HolidayPersistence or the cast throws; order is kept, and null
	// holidays are passed through.
	@JsonIgnore
	public static List<?> getHolidays(List<Object> list) {
		List<Holiday> result = new ArrayList<Holiday>();
		for(Object object : list) {
			result.add(((HolidayPersistence) object).holiday);
		}
		return result;
	}
	
	public Holiday getHoliday() {
		return holiday;
	}
	public void setHoliday(Holiday holiday) {
		this.holiday = holiday;
	}
}
