/*
 * Alarm counters for a Chronos device, each serialized under a readable JSON name, and the rule
 * that turns them into a severity level. A counter above zero counts as active. clear zeroes every
 * counter and then runs the base clear. getServerityAlarm raises the inherited severity to the
 * highest level reached by any active group: 5 for database, storage, detection, configuration and
 * camera faults, 4 for intrusion and power faults, and 3 for an open door or maintenance terminal.
 */
package art.library.model.devices.lpr.chronos;

import art.library.model.devices.DeviceAlarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "Alarm database", "Alarm storage", "Alarm detections",
	"Alarm intrusion", "Alarm color camera", "Alarm black camera", "Alarm infrared light",
	"Alarm configuration", "Alarm UPS not connected",
	"Alarm main power", "Alarm low batteries", "Alarm UPS",
	"Alarm open door", "Alarm maintenance terminal"})
public class ChronosAlarms extends DeviceAlarms {
	
	
	// Each counter is a long where zero means inactive and any positive value raises severity.
	@JsonProperty("Alarm database")
	public long alarm_database = 0;

	@JsonProperty("Alarm storage")
	public long alarm_storage = 0;
	
	@JsonProperty("Alarm detections")
	public long alarm_detections = 0;
	
	
	@JsonProperty("Alarm intrusion")
	public long alarm_intrusion = 0;

	@JsonProperty("Alarm color camera")
	public long alarm_color_camera = 0;
	
	@JsonProperty("Alarm black camera")
	public long alarm_black_camera = 0;
	
	@JsonProperty("Alarm infrared light")
	public long alarm_infrared_light = 0;
	
	@JsonProperty("Alarm configuration")
	public long alarm_configuration = 0;
	

	@JsonProperty("Alarm UPS battery not connected")
	public long alarm_ups_battery_not_connected = 0;
	
	@JsonProperty("Alarm main power")
	public long alarm_main_power = 0;

	@JsonProperty("Alarm low batteries")
	public long alarm_low_batteries = 0;

	
	@JsonProperty("Alarm UPS")
	public long alarm_ups = 0;
	
	
	@JsonProperty("Alarm open door")
	public long alarm_open_door = 0;
	
	@JsonProperty("Alarm maintenance terminal")
	public long alarm_maintenance_terminal = 0;
	
	

	
	@JsonIgnore
	@Override
	public void clear() {
		this.alarm_database = 0;
		this.alarm_storage = 0;
		this.alarm_detections = 0;
		this.alarm_intrusion = 0;
		this.alarm_color_camera = 0;
		this.alarm_black_camera = 0;
		this.alarm_infrared_light = 0;
		this.alarm_configuration = 0;
		this.alarm_ups_battery_not_connected = 0;
		this.alarm_main_power = 0;
		this.alarm_low_batteries = 0;
		this.alarm_ups = 0;
		this.alarm_open_door = 0;
		this.alarm_maintenance_terminal = 0;
		// The base reset runs after the local counters, so the inherited alarm state is cleared as
		// well.
		super.clear();
	}

	
	@JsonIgnore
	@Override
	public int getServerityAlarm() {

		// Starting from the base value means the rules below can only raise an inherited severity,
		// never lower it.
		int result = super.getServerityAlarm();
		
		if ((this.alarm_database > 0) || (this.alarm_storage > 0) || (this.alarm_detections > 0) || (this.alarm_configuration > 0)) {
			result = Math.max(result, 5);
		}
		
		if ((this.alarm_color_camera > 0) || (this.alarm_black_camera > 0) || (this.alarm_infrared_light > 0)) {
			result = Math.max(result, 5);
		}
		
		// Example: with only alarm_main_power = 2 and a base of 0 the result is 4; adding
		// alarm_storage = 1 lifts it to 5, since Math.max keeps the highest level.
		if ((this.alarm_intrusion > 0) || (this.alarm_ups_battery_not_connected > 0) || (this.alarm_main_power > 0) || (this.alarm_low_batteries > 0) || (this.alarm_ups > 0)) {
			result = Math.max(result, 4);
		}

		
		if ((this.alarm_open_door > 0) || (this.alarm_maintenance_terminal > 0)) {
			result = Math.max(result, 3);
		}
		
		return result;
	}
	

	
}
