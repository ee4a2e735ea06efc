package art.library.model.devices;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Base of every device: its parts (information, status, alarms, configuration, realtime) and the
 * times each part was last updated. Subclasses fill the parts with their own types and cast them
 * back in the typed getters.
 */
@JsonPropertyOrder({"Information", "Status", "Alarms", "Configuration", "Realtime",
	"Last information update", "Last status update", "Last configuration update", "Last alarms update"})
public abstract class Device {

	// Public: lists, tables and editors read and replace the parts straight on the device.
	@JsonProperty("Information")
	public DeviceInformation information = null;

	@JsonProperty("Status")
	public DeviceStatus status = null;

	@JsonProperty("Alarms")
	public DeviceAlarms alarms = null;

	@JsonProperty("Configuration")
	public DeviceConfiguration configuration = null;

	@JsonProperty("Realtime")
	public DeviceRealtime realtime = null;

	// Drawing helper, rebuilt by each constructor; never sent.
	@JsonIgnore
	protected DeviceGraphics graphics = null;

	@JsonProperty("Last information update")
	protected long lastTimestampInformationUpdate = 0;

	@JsonProperty("Last status update")
	protected long lastTimestampStatusUpdate = 0;

	@JsonProperty("Last configuration update")
	protected long lastTimestampConfigurationUpdate = 0;

	@JsonProperty("Last alarms update")
	protected long lastTimestampAlarmsUpdate = 0;


	/**
	 * Calls the visitor's method for the device's own type.
	 */
	public abstract void accept(Visitor visitor);

	public abstract void accept(Visitor visitor, DeviceCommands deviceCommands);

	/**
	 * Commands of the device's own type with nothing set, stamped with its identifier.
	 */
	public abstract DeviceCommands getDeviceCommandsEmpty();


	@JsonIgnore
	public String getIdentifier() {
		// Throws NullPointerException while information is null; getGroup does the same.
		return this.information.getIdentifier();
	}

	@JsonIgnore
	public DeviceInformation getDeviceInformation() {
		return this.information;
	}

	@JsonIgnore
	public DeviceStatus getDeviceStatus() {
		return this.status;
	}

	@JsonIgnore
	public DeviceAlarms getDeviceAlarms() {
		return this.alarms;
	}

	@JsonIgnore
	public DeviceConfiguration getDeviceConfiguration() {
		return this.configuration;
	}

	@JsonIgnore
	public DeviceRealtime getDeviceRealtime() {
		return this.realtime;
	}

	@JsonIgnore
	public void setDeviceRealtime(DeviceRealtime realtime) {
		this.realtime = realtime;
	}

	// The class name is the key for device lists, symbols and translations.
	@JsonIgnore
	public String getClassName() {
		return this.getClass().getName();
	}

	@JsonIgnore
	public String getGroup() {
		return this.information.group;
	}

	// Without a status the device counts as unknown.
	@JsonIgnore
	public int getStatus() {
		if (this.status == null) {
			return DeviceStatus.STATUS_UNKNOWN;
		}
		return this.status.status;
	}

	@JsonIgnore
	public int getServerityAlarm() {
		// With no alarms object the severity is 0.
		if (this.alarms == null) {
			return 0;
		}
		return this.alarms.getServerityAlarm();
	}


	// Value of the named alarm field (e.g. "alarm_offline"): when it was raised, 0 if not active.
	@JsonIgnore
	public long getAlarm(String name) {
		try {
			// getField finds public fields, inherited ones included. A missing or non-numeric
			// field, or null alarms, gives 0.
			return this.alarms.getClass().getField(name).getLong(this.alarms);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Raises the named alarm now, or clears it, and marks the alarms as updated; a name the alarms
	 * do not have changes nothing.
	 */
	@JsonIgnore
	public void setAlarm(String name, boolean value) {
		try {
			// One timestamp serves as the alarm value and as the update mark, so the two match.
			long timestamp = System.currentTimeMillis();
			// When this throws, the alarms update time is left as it was.
			this.alarms.getClass().getField(name).setLong(this.alarms, value ? timestamp : 0);
			this.setLastTimestampAlarmsUpdate(timestamp);
		} catch (Exception e) {
		}
	}


	@JsonIgnore
	public long getLastTimestampInformationUpdate() {
		return lastTimestampInformationUpdate;
	}

	@JsonIgnore
	public void setLastTimestampInformationUpdate(long timestamp) {
		this.lastTimestampInformationUpdate = timestamp;
	}

	@JsonIgnore
	public long getLastTimestampStatusUpdate() {
		return lastTimestampStatusUpdate;
	}

	@JsonIgnore
	public void setLastTimestampStatusUpdate(long timestamp) {
		this.lastTimestampStatusUpdate = timestamp;
	}

	@JsonIgnore
	public long getLastTimestampConfigurationUpdate() {
		return lastTimestampConfigurationUpdate;
	}

	@JsonIgnore
	public void setLastTimestampConfigurationUpdate(long timestamp) {
		this.lastTimestampConfigurationUpdate = timestamp;
	}

	@JsonIgnore
	public long getLastTimestampAlarmsUpdate() {
		return lastTimestampAlarmsUpdate;
	}

	@JsonIgnore
	public void setLastTimestampAlarmsUpdate(long timestamp) {
		this.lastTimestampAlarmsUpdate = timestamp;
	}

	// The latest of the four part updates; the client asks the server for changes after it.
	@JsonIgnore
	public long getLastTimestampUpdate() {
		// For example, updates at 100, 250, 0 and 180 give 250.
		return Math.max(Math.max(lastTimestampInformationUpdate, lastTimestampStatusUpdate), Math.max(lastTimestampConfigurationUpdate, lastTimestampAlarmsUpdate));
	}


	/**
	 * Sends the call to the device's own server, the external address when external is set.
	 */
	@JsonIgnore
	public InteropResponse invoke(String route, InteropParameters parameters, int timeout, boolean external) throws SerializationException {
		DeviceInformation information = this.getDeviceInformation();
		try {
			if (external) {
				// An answer of any other class throws ClassCastException, which is not wrapped in
				// a SerializationException.
				return (InteropResponse) Serialization.invoke(route, parameters, information.serverAddressExternal, information.serverPortExternal, timeout);
			}
			return (InteropResponse) Serialization.invoke(route, parameters, information.serverAddress, information.serverPort, timeout);
		} catch (IOException e) {
			// A connection failure reaches the caller like any other failed call.
			throw new SerializationException(e.getMessage(), e);
		}
	}

	// Internal address, default timeout.
	@JsonIgnore
	public InteropResponse invoke(String route, InteropParameters parameters) throws SerializationException {
		// 15000 ms, for the connect and for each read.
		return this.invoke(route, parameters, 15000, false);
	}

	/**
	 * Same call on its own thread; the answer and any error are dropped.
	 */
	@JsonIgnore
	public void invokeAsync(String route, InteropParameters parameters, int timeout, boolean external) {
		new Thread(() -> {
			try {
				this.invoke(route, parameters, timeout, external);
			} catch (Exception e) {
			}
		}).start();
	}


	// Name first, then identifier.
	@Override
	public String toString() {
		try {
			// Null information ends in the catch below and gives "?".
			if (this.information.name != null) {
				return this.information.name;
			}
			return this.information.getIdentifier();
		} catch (Exception e) {
			return "?";
		}
	}


	// Dates travel as ISO 8601 in GMT, e.g. 0 gives 1970-01-01T00:00:00.000Z.
	public static String getDate(long timestamp) {
		// A new format on each call, because SimpleDateFormat is not thread-safe and is never
		// shared.
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return ISO8601DATEFORMAT.format(timestamp);
	}

	// Reverse of getDate; a malformed date gives -1.
	public static long getTimestamp(String date) {
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			return ISO8601DATEFORMAT.parse(date).getTime();
		} catch (Exception e) {
			return -1;
		}
	}
}
