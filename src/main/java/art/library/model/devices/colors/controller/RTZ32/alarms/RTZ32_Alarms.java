/*
 * Holds counters for the controller's general alarms and two subgroups, normal and flashing. A
 * counter above zero marks its alarm as active. clear zeroes all twelve counters and then clears
 * both subgroups. getServerityAlarm reduces the whole group to one level: the highest level of any
 * active counter or either subgroup, or 0 when nothing is active.
 */
package art.library.model.devices.colors.controller.RTZ32.alarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
	"Alarm controller offline", "Alarm checksum table", "Alarm icompatibility green", "Alarm icompatibility not red", "Alarm damage group", "Alarm inout card",
	"Alarm flashing red lamp", "Alarm blown green lamp", "Alarm blown yellow lamp", "Alarm blown red lamp", "Alarm blown TW lamp",
	"Alarm automatic resend",
	"Normal", "Flashing"
})

public class RTZ32_Alarms{
	
	@JsonProperty("Alarm controller offline")
	public long alarm_controller_offline = 0;
	
	@JsonProperty("Alarm checksum table")
	public long alarm_checksum_table = 0;
	
	@JsonProperty("Alarm icompatibility green")
	public long alarm_icompatibility_green = 0;
	
	@JsonProperty("Alarm icompatibility not red")
	public long alarm_icompatibility_not_red = 0;
	
	@JsonProperty("Alarm damage group")
	public long alarm_damage_group = 0;
	
	@JsonProperty("Alarm inout card")
	public long alarm_inout_card = 0;
	
	@JsonProperty("Alarm flashing red lamp")
	public long alarm_flashing_red_lamp = 0;
	
	@JsonProperty("Alarm blown green lamp")
	public long alarm_blown_green_lamp = 0;
	
	@JsonProperty("Alarm blown yellow lamp")
	public long alarm_blown_yellow_lamp = 0;
	
	@JsonProperty("Alarm blown red lamp")
	public long alarm_blown_red_lamp = 0;
	
	@JsonProperty("Alarm blown TW lamp")
	public long alarm_blown_TW_lamp = 0;
	
	@JsonProperty("Alarm atomatic resend")
	public long alarm_automatic_resend = 0;
	
	//Normal
	@JsonProperty("Normal")
	public RTZ32_Alarms_Normal normal = new RTZ32_Alarms_Normal();
	
	//Flashing
	@JsonProperty("Flashing")
	public RTZ32_Alarms_Flashing flashing = new RTZ32_Alarms_Flashing();
	
	// normal and flashing are dereferenced without a check, so a subgroup set to null makes this
	// throw NullPointerException.
	@JsonIgnore
	public void clear(){
		
		alarm_checksum_table = 0;
		
		alarm_icompatibility_green = 0;
		
		alarm_icompatibility_not_red = 0;
		
		alarm_damage_group = 0;
		
		alarm_inout_card = 0;
		
		alarm_flashing_red_lamp = 0;
		
		alarm_blown_green_lamp = 0;
		
		alarm_blown_yellow_lamp = 0;
		
		alarm_blown_red_lamp = 0;
		
		alarm_blown_TW_lamp = 0;
		
		alarm_automatic_resend = 0;
		
		alarm_controller_offline = 0;
		
		//Normal
		normal.clear();
		
		//Flashing
		flashing.clear();
	}
	
	
	// Levels by alarm: offline is 3; checksum, the two incompatibility alarms, damage group and
	// inout card are 4; flashing red lamp is 5; blown lamps and automatic resend are 2. Because
	// each step uses Math.max, the order of the checks does not matter. For example, offline plus
	// blown green gives max(3, 2) = 3.
	@JsonIgnore
	public int getServerityAlarm(){
		
		int result;

		result = 0x00;
		
		// A count of zero or a negative count leaves the alarm inactive. Only positive values
		// raise the level.
		if(alarm_controller_offline > 0){
			
			result = Math.max(result, 3);
		}	
		
		if(alarm_checksum_table > 0){
			
			result = Math.max(result, 4);
		}
		
		if(alarm_icompatibility_green > 0){
			
			result = Math.max(result, 4);
		}
		
		if(alarm_icompatibility_not_red > 0){
			
			result = Math.max(result, 4);
		}
		
		if(alarm_damage_group > 0){
			
			result = Math.max(result, 4);
		}
		
		if(alarm_inout_card > 0){
			
			result = Math.max(result, 4);
		}
		
		if(alarm_flashing_red_lamp > 0){
			
			result = Math.max(result, 5);
		}
		
		if(alarm_blown_green_lamp > 0){
			
			result = Math.max(result, 2);
		}
		
		if(alarm_blown_yellow_lamp > 0){
			
			result = Math.max(result, 2);
		}
		
		if(alarm_blown_red_lamp > 0){
			
			result = Math.max(result, 2);
		}
		
		if(alarm_blown_TW_lamp > 0){
			
			result = Math.max(result, 2);
		}
		
		if(alarm_automatic_resend > 0){
			
			result = Math.max(result, 2);
		}
		
		//Normal
		int resultNormal = normal.getServerityAlarm();
		if(resultNormal > result){
			
			result = resultNormal;
		}
		
		//Flashing
		int resultFlashing = flashing.getServerityAlarm();
		if(resultFlashing > result){
			
			result = resultFlashing;
		}
		return result;
	}
}
