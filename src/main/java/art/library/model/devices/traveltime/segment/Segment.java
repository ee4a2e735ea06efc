package art.library.model.devices.traveltime.segment;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a travel time segment.
 */
public class Segment extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Segment() {
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Segment subclasses.
	@JsonIgnore
	@Override
	public SegmentStatus getDeviceStatus() {
		// Returns null while status is unset; callers must still check currentData, which is null
		// before the first travel time.
		return (SegmentStatus) this.status;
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
		// Built although accept ignores commands, so a caller still gets a SegmentCommands naming
		// this device.
		SegmentCommands segmentCommands = new SegmentCommands();
		// Stamps the identifier so an empty command still names its device.
		segmentCommands.deviceIdentifier = this.getIdentifier();
		return segmentCommands;
	}
}
