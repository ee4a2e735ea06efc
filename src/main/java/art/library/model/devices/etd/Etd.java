package art.library.model.devices.etd;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A traffic data station (ETD): counts, speeds and classifies vehicles per lane and section.
 */
public class Etd extends Device {

	@JsonIgnore
	@Override
	public EtdInformation getDeviceInformation() {
		// Each getter casts the base part: a null part comes back as null, and a part of another
		// class throws ClassCastException.
		return (EtdInformation) this.information;
	}

	@JsonIgnore
	@Override
	public EtdStatus getDeviceStatus() {
		return (EtdStatus) this.status;
	}

	@JsonIgnore
	@Override
	public EtdRealtime getDeviceRealtime() {
		return (EtdRealtime) this.realtime;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	// A station takes no commands.
	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		// Null rather than an empty command, since a station takes no commands; callers must check
		// for null.
		return null;
	}
}
