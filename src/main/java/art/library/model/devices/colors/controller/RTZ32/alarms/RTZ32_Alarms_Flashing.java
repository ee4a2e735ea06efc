/*
 * Counts twelve flashing-mode alarm conditions. clear zeroes each of them. getServerityAlarm
 * returns the highest level among the active ones: the key input is 4, the computer and timetable
 * inputs are 2, and the remaining nine are 5. When none is active the result is 0.
 */
package art.library.model.devices.colors.controller.RTZ32.alarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
	"Alarm inputs key", "Alarm inputs computer", "Alarm inputs timetable", "Alarm incompatibility", "Alarm outputs", "Alarm lamp red",
	"Alarm table checksum", "Alarm bus I2C", "Alarm program", "Alarm cycle error", "Alarm incompatibilities unprotected", "Alarm watchdog"
})

public class RTZ32_Alarms_Flashing{

	public RTZ32_Alarms_Flashing(){

	}

	@JsonProperty("Alarm inputs key")
	public long alarm_flashing_inputs_key = 0;

	@JsonProperty("Alarm inputs computer")
	public long alarm_flashing_inputs_computer = 0;

	@JsonProperty("Alarm inputs timetable")
	public long alarm_flashing_inputs_timetable = 0;

	@JsonProperty("Alarm incompatibility")
	public long alarm_flashing_incompatibility = 0;

	@JsonProperty("Alarm outputs")
	public long alarm_flashing_outputs = 0;

	@JsonProperty("Alarm lamp red")
	public long alarm_flashing_lamp_red = 0;

	@JsonProperty("Alarm table checksum")
	public long alarm_flashing_table_checksum = 0;

	@JsonProperty("Alarm bus I2C")
	public long alarm_flashing_bus_I2C = 0;

	@JsonProperty("Alarm program")
	public long alarm_flashing_program = 0;

	@JsonProperty("Alarm cycle error")
	public long alarm_flashing_cycle_error = 0;

	@JsonProperty("Alarm incompatibilities unprotected")
	public long alarm_flashing_incompatibilities_unprotected = 0;

	@JsonProperty("Alarm watchdog")
	public long alarm_flashing_watchdog = 0;
	
	// Resets all twelve counters. table_checksum is reset later than its place in the
	// declarations, which does not change the outcome.
	@JsonIgnore
	public void clear(){

		alarm_flashing_inputs_key = 0;

		alarm_flashing_inputs_computer = 0;

		alarm_flashing_inputs_timetable = 0;

		alarm_flashing_incompatibility = 0;

		alarm_flashing_outputs = 0;

		alarm_flashing_lamp_red = 0;

		alarm_flashing_bus_I2C = 0;

		alarm_flashing_program = 0;

		alarm_flashing_cycle_error = 0;

		alarm_flashing_table_checksum = 0;

		alarm_flashing_incompatibilities_unprotected = 0;

		alarm_flashing_watchdog = 0;
	}
	
	
	// A counter is active when it is above zero. For example, key input plus computer input gives
	// max(4, 2) = 4.
	@JsonIgnore
	public int getServerityAlarm(){

		int result;

		result = 0x00;
		if(alarm_flashing_inputs_key > 0){

			result = Math.max(result, 4);
		}

		if(alarm_flashing_inputs_computer > 0){

			result = Math.max(result, 2);
		}

		if(alarm_flashing_inputs_timetable > 0){

			result = Math.max(result, 2);
		}

		// From here on every active alarm maps to 5, the highest level any check assigns. Once one
		// of them is active the result is 5.
		if(alarm_flashing_incompatibility > 0){

			result = Math.max(result, 5);
		}

		if(alarm_flashing_outputs > 0){

			result = Math.max(result, 5);
		}

		if(alarm_flashing_lamp_red > 0){

			result = Math.max(result, 5);
		}

		if(alarm_flashing_bus_I2C > 0){

			result = Math.max(result, 5);
		}

		if(alarm_flashing_program > 0){

			result = Math.max(result, 5);
		}

		if(alarm_flashing_cycle_error > 0){

			result = Math.max(result, 5);
		}

		if(alarm_flashing_table_checksum > 0){

			result = Math.max(result, 5);
		}

		if(alarm_flashing_incompatibilities_unprotected > 0){

			result = Math.max(result, 5);
		}

		if(alarm_flashing_watchdog > 0){

			result = Math.max(result, 5);
		}

		return result;
	}

}
