package art.library.model.devices.cctv.mura;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A videowall: monitors showing windows, each fed by a source (a camera, an input or a sequence).
 * Its configuration holds the layouts and sources, its realtime the layout shown now.
 */
public class Mura extends Device {

	/**
	 * There is no constructor here, so every part, graphics included, stays null until filled.
	 */
	@JsonIgnore
	@Override
	public MuraInformation getDeviceInformation() {
		return (MuraInformation) this.information;
	}

	@JsonIgnore
	@Override
	public MuraConfiguration getDeviceConfiguration() {
		return (MuraConfiguration) this.configuration;
	}

	@JsonIgnore
	@Override
	public MuraRealtime getDeviceRealtime() {
		return (MuraRealtime) this.realtime;
	}

	// The layout on the wall now.
	@JsonIgnore
	public MuraConfigurationLayout getCurrentLayout() {
		// Realtime must be set, or this throws NullPointerException.
		return this.getDeviceRealtime().layout;
	}

	// A videowall has no window of its own; it is driven from the map window.
	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
	}

	/**
	 * The videowall has no window to load commands into.
	 */
	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		MuraCommands muraCommands = new MuraCommands();
		// Stamps the identifier so an empty command still names its device.
		muraCommands.deviceIdentifier = this.getIdentifier();
		return muraCommands;
	}
}
