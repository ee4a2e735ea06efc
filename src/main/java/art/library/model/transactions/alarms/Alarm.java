package art.library.model.transactions.alarms;

import art.library.model.devices.user.UserAlarmConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One raising of a device alarm, from activation to deactivation (0 while active), with the
 * settings of the logged user for it.
 */
@JsonPropertyOrder({"Information", "User configuration", "Severity", "Activation", "Deactivation", "Validation", "Confirmation"})
public class Alarm {

	@JsonProperty("Information")
	public AlarmInformation alarmInformation = null;

	@JsonProperty("User configuration")
	public UserAlarmConfiguration alarmUserConfiguration = null;

	@JsonProperty("Severity")
	public int severity = 0;

	@JsonProperty("Activation")
	public long timestampActivation = 0;

	@JsonProperty("Deactivation")
	public long timestampDeactivation = 0;

	// When an operator validated or confirmed it; 0 until then.
	@JsonProperty("Validation")
	public long timestampValidation = 0;

	@JsonProperty("Confirmation")
	public long timestampConfirmation = 0;


	@JsonIgnore
	public boolean isActive() {
		// 0 is the marker for still active, so a deactivation stamped 0 would read as active.
		return timestampDeactivation == 0;
	}

	@JsonIgnore
	public void deactivate(long timestamp) {
		// Passing 0 makes the alarm active again.
		this.timestampDeactivation = timestamp;
	}

	@JsonIgnore
	public boolean wasValidated() {
		return timestampValidation > 0;
	}

	@JsonIgnore
	public boolean wasConfirmed() {
		return timestampConfirmation > 0;
	}

	// Without user settings the alarm counts as enabled.
	@JsonIgnore
	public boolean isEnabled() {
		return (alarmUserConfiguration == null) || !alarmUserConfiguration.disable;
	}

	// Class, device and alarm name, as UserAlarmConfiguration.getIdentifier builds it.
	@JsonIgnore
	public String getIdentifier() {
		// Needs alarmInformation set; a null one throws NullPointerException here.
		return alarmInformation.clazz + "." + alarmInformation.deviceIdentifier + "." + alarmInformation.alarmName;
	}

	// Tells apart successive raisings of the same alarm.
	@JsonIgnore
	public String getUniqueIdentifier() {
		return getIdentifier() + "." + timestampActivation;
	}

	// Seconds left before the pop-up is due, from the user's notification delay; 0 once due.
	@JsonIgnore
	public long getCountDownNotification() {
		// No user settings means no delay, so the countdown is 0 at once.
		return getCountDown(alarmUserConfiguration == null ? 0 : alarmUserConfiguration.notificationDelay);
	}

	// Seconds left before the sound is due, from the user's sound delay; 0 once due.
	@JsonIgnore
	public long getCountDownSonority() {
		return getCountDown(alarmUserConfiguration == null ? 0 : alarmUserConfiguration.soundDelay);
	}

	@JsonIgnore
	private long getCountDown(int delaySeconds) {
		// Timestamps are in milliseconds, like System.currentTimeMillis. Integer division drops
		// the fraction, so 2999 ms counts as 2 s.
		long elapsed = (System.currentTimeMillis() - timestampActivation) / 1000;
		// A delay of 30 with 12 s elapsed gives 18. Past the delay the result stays 0, never
		// negative.
		return Math.max(0, delaySeconds - elapsed);
	}

	// Time active as hours:minutes:seconds, up to now while still active, e.g. "01:05:09".
	@JsonIgnore
	public String getDuration() {
		long end = isActive() ? System.currentTimeMillis() : timestampDeactivation;
		// Clamped at 0, so a clock behind the activation gives 00:00:00 rather than a negative
		// time.
		long seconds = Math.max(0, (end - timestampActivation) / 1000);
		// 3909 s gives 01:05:09. Hours are not capped at 24, so 90000 s gives 25:00:00.
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}
}
