/*
 * Counts seven normal-mode alarm conditions. clear zeroes each of them. getServerityAlarm maps
 * every active counter to level 2, so the result is either 0 or 2.
 */
package art.library.model.devices.colors.controller.RTZ32.alarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
	"Alarm lamp green", "Alarm lamp yellow", "Alarm lamp red",
	"Alarm incompatibilities unprotected", "Alarm synchronism", "Alarm synchronized", "Alrms correlation"
})

public class RTZ32_Alarms_Normal{

	public RTZ32_Alarms_Normal(){

	}

	@JsonProperty("Alarm lamp green")
	public long alarm_normal_lamp_green = 0;

	@JsonProperty("Alarm lamp yellow")
	public long alarm_normal_lamp_yellow = 0;

	@JsonProperty("Alarm lamp red")
	public long alarm_normal_lamp_red = 0;

	@JsonProperty("Alarm incompatibilities unprotected")
	public long alarm_normal_incompatibilities_unprotected = 0;

	@JsonProperty("Alarm synchronism")
	public long alarm_normal_synchronism = 0;

	@JsonProperty("Alarm synchronized")
	public long alarm_normal_synchronized = 0;

	@JsonProperty("Alrms correlation")
	public long alarm_normal_correlation = 0;
	
	// Resets all seven counters, so a following severity check returns 0.
	@JsonIgnore
	public void clear(){

		alarm_normal_lamp_green = 0;

		alarm_normal_lamp_yellow = 0;

		alarm_normal_lamp_red = 0;

		alarm_normal_incompatibilities_unprotected = 0;

		alarm_normal_synchronism = 0;

		alarm_normal_synchronized = 0;

		alarm_normal_correlation = 0;
	}
	
	
	// Because every check uses the same level, the result depends only on whether any counter is
	// above zero. One active alarm or seven both give 2.
	@JsonIgnore
	public int getServerityAlarm(){

		int result;

		result = 0x00;

		// Counts of zero or less are ignored.
		if(alarm_normal_lamp_green > 0){

			result = Math.max(result, 2);
		}

		if(alarm_normal_lamp_yellow > 0){

			result = Math.max(result, 2);
		}

		if(alarm_normal_lamp_red > 0){

			result = Math.max(result, 2);
		}

		if(alarm_normal_incompatibilities_unprotected > 0){

			result = Math.max(result, 2);
		}

		if(alarm_normal_synchronism > 0){

			result = Math.max(result, 2);
		}

		if(alarm_normal_synchronized > 0){

			result = Math.max(result, 2);
		}

		if(alarm_normal_correlation > 0){

			result = Math.max(result, 2);
		}

		return result;
	}

}
