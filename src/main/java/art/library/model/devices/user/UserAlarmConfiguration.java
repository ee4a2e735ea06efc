/*
 * Holds alarm settings for one device alarm (colors, sound, notification, disabling and email
 * flags, with their delays), read and written as JSON by Jackson under the quoted property names.
 * getIdentifier builds a dotted key from class, device identifier and alarm name, and Jackson
 * leaves it out of the JSON.
 */
package art.library.model.devices.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserAlarmConfiguration {
	
	@JsonProperty("Class")
	public String clazz;
	@JsonProperty("Device identifier")
	public String deviceIdentifier;
	@JsonProperty("Alarm name")
	public String alarmName;
	@JsonProperty("Alarm description")
	public String alarmDescription;
	@JsonProperty("Validation")
	public boolean validation;
	@JsonProperty("Confirmation")
	public boolean confirmation;
	@JsonProperty("Foreground")
	public int foreground = 0;
	@JsonProperty("Background")
	public int background = -1;
	@JsonProperty("Sound")
	public boolean sound;
	@JsonProperty("Sound delay")
	public int soundDelay;
	@JsonProperty("Notification")
	public boolean notification;
	@JsonProperty("Notification delay")
	public int notificationDelay;
	@JsonProperty("Disable")
	public boolean disable;
	@JsonProperty("Delay disable")
	public int disableDelay;
	@JsonProperty("Email notification")
	public boolean emailNotification;
	
	@JsonIgnore
	public String getIdentifier() {
		// For example, clazz "A", deviceIdentifier "7" and alarmName "X" give "A.7.X"; a null part
		// is written as "null" by string concatenation.
		return clazz + "." + deviceIdentifier + "." + alarmName;
	}
}
