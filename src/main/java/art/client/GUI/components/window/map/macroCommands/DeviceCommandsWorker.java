package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.vms.general.VmsGeneral;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Sends the commands of a macro to their devices, at most maxThreads at a time, and adds one row
 * per device to the results table (result code 0 when the device is unknown or the send failed).
 * run() returns when every device has answered or the send was cancelled; then the listener is
 * told.
 */
public class DeviceCommandsWorker implements Runnable {

	// a copy, so editing the macro while it is sent does not change the send
	private final List<DeviceCommands> lcommand;
	private final int maxThreads;
	private final FlatTableVerticalFilter tableResults;
	private ActionListener actionListener;
	/**
	 * Set by cancel() from another thread and read by the pool threads.
	 */
	private volatile boolean cancelled = false;
	/**
	 * A copy-on-write list, so cancel() can walk it from another thread while run() is still
	 * adding to it.
	 */
	private final List<Future<?>> lFuture = new CopyOnWriteArrayList<>();

	public DeviceCommandsWorker(DeviceMacro macro, int maxThreads, FlatTableVerticalFilter tableResults) {
		this.lcommand = new ArrayList<>(macro.lcommand);
		// A maxThreads below 1 is taken as 1.
		this.maxThreads = Math.max(1, maxThreads);
		this.tableResults = tableResults;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * The table the results are listed in: one row per device, its name and result code.
	 */
	public static FlatTableVerticalFilter newTableResults() {
		FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter();
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device"), "deviceInformation.name", 0.7f, false, true, SwingConstants.LEFT));
		tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Result code"), "resultCode", 0.3f, false, true, SwingConstants.CENTER));
		tableResults.initialise();
		tableResults.setEditable(false);
		tableResults.allowEditing(false);
		return tableResults;
	}

	// run() returns at once; a device that has not answered yet is no longer waited for
	public void cancel() {
		// The flag stops commands still queued; cancelling the futures interrupts sends already
		// under way.
		cancelled = true;
		lFuture.forEach(future -> future.cancel(true));
	}

	@Override
	public void run() {
		// The pool is no larger than the number of commands, and at least 1 for an empty macro.
		// For example, maxThreads 8 with 3 commands gives 3 threads.
		ExecutorService executor = Executors.newFixedThreadPool(Math.min(maxThreads, Math.max(1, lcommand.size())));
		for (DeviceCommands commands : lcommand) {
			lFuture.add(executor.submit(() -> send(commands)));
		}
		// Waits in submission order. Every exception is ignored, including the one a cancelled
		// future throws at once, so after cancel() this loop ends quickly.
		for (Future<?> future : lFuture) {
			try {
				future.get();
			} catch (Exception e) {
			}
		}
		executor.shutdown();
		// The listener is called on the worker's thread, not on the event thread.
		if (actionListener != null) {
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cancelled ? "cancelled" : "done"));
		}
	}

	private void send(DeviceCommands commands) {
		// Commands still queued when cancel() is called return here without sending anything.
		if (cancelled) {
			return;
		}
		Device device = Shared.model.modelDevices.getDevice(commands.deviceIdentifier);
		DeviceAction action = new DeviceAction();
		if (device == null) {
			// An unknown device still gets a row, holding only its identifier.
			action.deviceInformation = new DeviceInformation();
			action.deviceInformation.identifier = commands.deviceIdentifier;
		} else {
			action.deviceInformation = device.getDeviceInformation();
			try {
				InteropParameters parameters = Invokes.getParametersWithBodyContent("unknown", "sendCommands", commands);
				// The timeout is in milliseconds: 45 s for VMS signs, 15 s for every other device.
				InteropResponse response = device.invoke("set", parameters, 1000 * (device instanceof VmsGeneral ? 45 : 15), Shared.isConnectionExternal);
				action.resultCode = new DeviceActionBean(Serialization.clone(commands), response.getValue()).getResultCode();
			} catch (Exception e) {
				action.resultCode = 0;
			}
		}
		// No row is added after a cancel. The table is a Swing component, so rows are added on the
		// event thread.
		if (!cancelled) {
			SwingUtilities.invokeLater(() -> {
				tableResults.tableData.addData(action);
				tableResults.repaint();
			});
		}
	}
}
