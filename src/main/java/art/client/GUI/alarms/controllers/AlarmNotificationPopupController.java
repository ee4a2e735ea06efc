package art.client.GUI.alarms.controllers;

import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.library.model.transactions.alarms.Alarm;

/**
 * Tells the user of a new alarm with a warning toast on an open window; with no window open the
 * alarm is not shown.
 */
public class AlarmNotificationPopupController
{
	/**
	 * A device identifier with no known device gives null, so the message then goes without the
	 * device prefix.
	 */
	public void createNewPopupWindow(Alarm alarm)
	{
		Device device = Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier);
		String message = (device != null ? device.toString() + ": " : "") + Shared.getMessage(alarm.alarmInformation.description);
		// Only the first window found showing gets the toast.
		GuiManager.getWindows().stream().filter(window -> window.isShowing()).findFirst().ifPresent(window -> FlatToast.showToast(window, message, FlatToast.WARNING_TOAST));
	}
}
