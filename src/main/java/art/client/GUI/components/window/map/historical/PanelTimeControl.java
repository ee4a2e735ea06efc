package art.client.GUI.components.window.map.historical;

import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

/**
 * Time range of a historical view: "Get data" reads from the transactions server the states the
 * devices of a class had between the two times and keeps them per device identifier.
 */
public class PanelTimeControl extends FlatPanel {

	private final String classname;
	private final HashMap<String, HistoricalDevice> mHistorical;
	private final JSpinner spinnerFrom;
	private final JSpinner spinnerTo;
	private final Runnable onData;

	// classname: the device class whose states are read
	public PanelTimeControl(String classname, HashMap<String, HistoricalDevice> mHistorical, Runnable onData) {
		this.classname = classname;
		this.mHistorical = mHistorical;
		this.onData = onData;
		// The default range is the last hour. For example, opened at 10:30, it runs from 09:30 to
		// 10:30.
		Calendar calendar = Calendar.getInstance();
		Date to = calendar.getTime();
		calendar.add(Calendar.HOUR_OF_DAY, -1);
		spinnerFrom = getSpinner(calendar.getTime());
		spinnerTo = getSpinner(to);

		FlatButton buttonGetData = new FlatButton(Shared.getMessage("Get data"));
		buttonGetData.addActionListener(evt -> getData());

		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(new FlatLabel(Shared.getMessage("From")));
		add(spinnerFrom);
		add(new FlatLabel(Shared.getMessage("To")));
		add(spinnerTo);
		add(buttonGetData);
	}

	private static JSpinner getSpinner(Date date) {
		// No minimum or maximum; the arrows step one minute. The start value keeps the seconds of
		// the current time, which the minute format hides.
		JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.MINUTE));
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm"));
		return spinner;
	}

	public long getFrom() {
		return ((Date) spinnerFrom.getValue()).getTime();
	}

	public long getTo() {
		return ((Date) spinnerTo.getValue()).getTime();
	}

	public void getData() {
		// An equal or reversed range is refused before anything is cleared, so the data already
		// shown stays.
		if (getFrom() >= getTo()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("The start must be before the end"), FlatToast.WARNING_TOAST);
			return;
		}
		// Cleared before the read, so a failed read leaves it empty and the views show nothing.
		mHistorical.clear();
		try {
			// The read runs on the calling thread, which for the button is the event thread.
			Object result = InvokesTransactions.getObject(classname, getFrom(), getTo());
			// The server may answer with an array, a single object or null. All three become an
			// array, and elements that are not devices are skipped.
			Object[] lObjects = result instanceof Object[] ? (Object[]) result : (result == null ? new Object[0] : new Object[] { result });
			for (Object object : lObjects) {
				if (object instanceof Device) {
					Device device = (Device) object;
					// States are grouped per identifier in the order they are received.
					mHistorical.computeIfAbsent(device.getIdentifier(), identifier -> new HistoricalDevice()).ldevice.add(device);
				}
			}
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Historical data cannot be read") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		// Runs after a failed read too, so the views show the emptied data.
		onData.run();
	}

	/**
	 * The time range over the table of every state read, for the devices of a class.
	 */
	public static FlatPanel getHistoricalPanel(String classname) {
		// The states are private to this pair of panels; no other view sees them.
		HashMap<String, HistoricalDevice> mHistorical = new HashMap<>();
		PanelTableHistorical panelTableHistorical = new PanelTableHistorical(mHistorical);
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new PanelTimeControl(classname, mHistorical, panelTableHistorical::reload), BorderLayout.NORTH);
		panel.add(panelTableHistorical, BorderLayout.CENTER);
		return panel;
	}

	@Override
	public String toString() {
		// Minute precision, the same as the spinners.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(getFrom())) + " - " + format.format(new Date(getTo()));
	}

	/**
	 * The states one device had in the time range, oldest first.
	 */
	public static class HistoricalDevice {
		public List<Device> ldevice = new ArrayList<>();
	}
}
