package art.library.model.devices.qrreader;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a QR code reader.
 */
public class QrReader extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public QrReader() {
		// Graphics is built even though no window shows this type.
		this.graphics = new DeviceGraphics(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// No window shows this type, so there is nothing to visit.
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
		// No window of this type takes commands to load.
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		// A command object is still returned, unlike types that return null.
		QrReaderCommands qrReaderCommands = new QrReaderCommands();
		// Stamps the identifier so an empty command still names its device.
		qrReaderCommands.deviceIdentifier = this.getIdentifier();
		return qrReaderCommands;
	}
}
