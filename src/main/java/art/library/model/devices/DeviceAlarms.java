package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarms of a device. Each alarm is a public long field named alarm_*, holding the time it was
 * raised, or 0 while it is not active. Subclasses add their own and raise the severity.
 */
public class DeviceAlarms {

	/**
	 * One alarm field: its name, its value and the severity it gives on its own.
	 */
	public static class MyAlarm {
		public String name;
		public long timestamp;
		public int severity;

		public MyAlarm(String name, long timestamp, int severity) {
			this.name = name;
			this.timestamp = timestamp;
			this.severity = severity;
		}
	}

	@JsonProperty("Alarm offline")
	public long alarm_offline = 0;

	// Raised while the device (or user) is disabled; it adds no severity.
	@JsonProperty("Alarm disabled")
	public long alarm_disabled = 0;


	@JsonIgnore
	public void clear() {
		this.alarm_offline = 0;
		this.alarm_disabled = 0;
	}

	// 0 means no alarm, 5 the most severe.
	@JsonIgnore
	public int getServerityAlarm() {
		// Only the offline alarm raises severity here.
		if (this.alarm_offline > 0) {
			return 5;
		}
		return 0;
	}

	/**
	 * Every alarm field of the class and its parents, active or not. The severity of each is what
	 * getServerityAlarm gives for a fresh object with only that alarm raised.
	 */
	@JsonIgnore
	public List<MyAlarm> getAlarms() {
		List<MyAlarm> result = new ArrayList<MyAlarm>();
		// Walks up to Object, so alarm fields of parent classes are listed too.
		for (Class<?> clazz = this.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				// The Java name counts, not the JSON name: only non-static long fields whose names
				// start with "alarm".
				if (!field.getName().startsWith("alarm") || (field.getType() != long.class) || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					// A field that cannot be read from here, such as a private one, throws and is
					// left out.
					long timestamp = field.getLong(this);
					int severity = 0;
					try {
						// Needs a no-arg constructor. clear undoes what the constructor raised,
						// then only this field is set; 1 stands for any time.
						DeviceAlarms single = this.getClass().getDeclaredConstructor().newInstance();
						single.clear();
						field.setLong(single, 1);
						severity = single.getServerityAlarm();
					} catch (Exception e) {
						// Without such a constructor, every alarm gets the object's current
						// severity.
						severity = this.getServerityAlarm();
					}
					result.add(new MyAlarm(field.getName(), timestamp, severity));
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	@JsonIgnore
	public int getTotalAlarms() {
		return (int) this.getAlarms().stream().filter(alarm -> alarm.timestamp > 0).count();
	}

	@JsonIgnore
	public String getAlarmsMessage() {
		if (this.getTotalAlarms() == 0) {
			return "No alarms";
		}
		return "Active alarms";
	}
}
