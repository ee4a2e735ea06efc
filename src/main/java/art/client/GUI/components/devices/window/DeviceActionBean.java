package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;

import java.util.stream.Stream;

/**
 * Row of the results table: the commands sent and the actions the server answered with.
 * Result code 1 means the command was carried out.
 */
public class DeviceActionBean {

	public long timestamp;
	public String commands;
	public int resultCode;
	public String result;

	private final DeviceCommands deviceCommands;
	private final DeviceAction[] actions;

	public DeviceActionBean(DeviceCommands deviceCommands, Object[] actions) {
		this.timestamp = System.currentTimeMillis();
		this.deviceCommands = deviceCommands;
		// Null actions give an empty array; entries that are not DeviceAction, null among them,
		// are dropped.
		this.actions = (actions == null) ? new DeviceAction[0] : Stream.of(actions).filter(DeviceAction.class::isInstance).map(DeviceAction.class::cast).toArray(DeviceAction[]::new);
		// The commands column shows the translated simple class name, not the values sent.
		this.commands = (deviceCommands == null) ? "" : Shared.getMessage(deviceCommands.getClass().getSimpleName());
		this.resultCode = getResultCode();
		this.result = getResultMessage();
	}

	public DeviceCommands getDeviceCommands() {
		return deviceCommands;
	}

	public DeviceAction[] getActions() {
		return actions;
	}

	/**
	 * 1 when every action answered 1; otherwise the code of the first action that failed, or -1
	 * when no action came back.
	 */
	public int getResultCode() {
		if (actions.length == 0) {
			// With no answer the row never reads as executed.
			return -1;
		}
		// Example: codes 1, 3, 1 give 3; codes 1, 1 give 1.
		return Stream.of(actions).mapToInt(action -> action.resultCode).filter(code -> code != 1).findFirst().orElse(1);
	}

	public String getResultMessage() {
		int code = getResultCode();
		if (code == 1) {
			return Shared.getMessage("Action executed");
		}
		return Shared.getMessage("Action not executed") + " (" + Shared.getMessage("Result code") + " " + code + ")";
	}
}
