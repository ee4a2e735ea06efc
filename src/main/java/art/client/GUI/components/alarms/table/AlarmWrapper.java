package art.client.GUI.components.alarms.table;

import art.client.models.Shared;
import art.library.model.devices.Device;
import art.library.model.transactions.alarms.Alarm;

import java.util.Optional;

/**
 * Row of the alarms table: the alarm plus the device columns, read from the device the alarm
 * belongs to. A device missing from the model gives empty device columns.
 */
public class AlarmWrapper {

	public final Alarm alarm;

	public AlarmWrapper(Alarm alarm) {
		this.alarm = alarm;
	}

	/**
	 * The device is looked up in the model on every call, so a row follows devices added or
	 * removed after it was made.
	 */
	public Optional<Device> getDeviceOpt() {
		return Optional.ofNullable(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier));
	}

	public String getType() {
		return getDeviceOpt().map(device -> Shared.getMessage(device.getClassName())).orElse("");
	}

	public String getGroup() {
		return getDeviceOpt().map(Device::getGroup).orElse("");
	}

	public String getDevice() {
		// With no device in the model, the raw identifier is shown so the row still names its
		// device.
		return getDeviceOpt().map(Device::toString).orElse(alarm.alarmInformation.deviceIdentifier);
	}

	public String getRoad() {
		return getDeviceOpt().map(device -> device.getDeviceInformation().road).orElse("");
	}

	public String getKilometer() {
		return getDeviceOpt().map(device -> device.getDeviceInformation().kilometricPoint).orElse("");
	}

	public String getAlarmName() {
		// Unlike the device columns, this needs no device in the model.
		return Shared.getMessage(alarm.alarmInformation.getAlarmName());
	}
}
