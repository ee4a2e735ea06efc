package art.library.model.devices.lpr.neural;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A plate-reading camera with a neural classifier; it has no window, only commands.
 */
public class NeuralCamera extends Device {

	/**
	 * Left empty since the type has no window to visit.
	 */
	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
	}

	/**
	 * Also empty; only getDeviceCommandsEmpty is filled for this type.
	 */
	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		NeuralCameraCommands neuralCameraCommands = new NeuralCameraCommands();
		// Stamps the identifier so an empty command still names its device.
		neuralCameraCommands.deviceIdentifier = this.getIdentifier();
		return neuralCameraCommands;
	}
}
