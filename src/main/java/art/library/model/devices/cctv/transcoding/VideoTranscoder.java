package art.library.model.devices.cctv.transcoding;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Re-streams cameras to other sites: its information lists the cameras it shares, its status the
 * ones currently not shared.
 */
public class VideoTranscoder extends Device {

	@JsonIgnore
	@Override
	public VideoTranscoderInformation getDeviceInformation() {
		// The cast expects the information to be a VideoTranscoderInformation; any other type
		// throws ClassCastException.
		return (VideoTranscoderInformation) this.information;
	}

	@JsonIgnore
	@Override
	public VideoTranscoderStatus getDeviceStatus() {
		return (VideoTranscoderStatus) this.status;
	}

	// No window and no commands.
	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
	}

	/**
	 * The visitor is ignored here too, so commands for a transcoder go nowhere.
	 */
	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		// Returns null, not empty commands; callers must handle a transcoder that has none.
		return null;
	}
}
