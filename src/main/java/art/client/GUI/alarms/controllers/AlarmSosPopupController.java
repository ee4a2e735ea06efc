package art.client.GUI.alarms.controllers;

import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.sos.Sos;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the user once of each call waiting at an SOS post: a call is known by the time of its
 * pending-call alarm, so a new call on the same post is told again.
 */
public class AlarmSosPopupController
{
	/**
	 * Last pending-call time already told, per SOS identifier; entries are never removed.
	 */
	private static final Map<String, Long>	mnotifiedCall	= new HashMap<String, Long>();

	public static synchronized void sosWithPendingCall(Sos sos)
	{
		// Newest time of either pending-call alarm, or 0 when the post has none.
		long timestamp = sos.getDeviceAlarms().getAlarms().stream().filter(a -> a.name.equalsIgnoreCase("alarm_pending_call") || a.name.equalsIgnoreCase("alarm_maintenance_pending_call")).mapToLong(a -> a.timestamp).max().orElse(0);
		// The time is stored before the check, so the map always holds the latest one.
		Long notified = mnotifiedCall.put(sos.getIdentifier(), timestamp);
		// The same time as last told means the call is already known; the first call seen on a
		// post is always told.
		if (notified != null && notified == timestamp)
			return;
		String message = Shared.getMessage("Pending call") + ": " + sos.toString();
		GuiManager.getWindows().stream().filter(window -> window.isShowing()).findFirst().ifPresent(window -> FlatToast.showToast(window, message, FlatToast.WARNING_TOAST, true));
	}
}
