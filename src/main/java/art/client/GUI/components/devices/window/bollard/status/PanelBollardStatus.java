/*
 * Shows a bollard's lock state, position and three loop states as read-only text rows built from
 * numeric codes. On each reload the lock code is read from the device status and the position and
 * loop codes from its realtime data. Each code is turned into a localized label by a small switch,
 * and missing data becomes Unknown. Because timer calls reload, the rows are refreshed on every
 * tick.
 */
package art.client.GUI.components.devices.window.bollard.status;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.bollard.BollardRealtime;
import art.library.model.devices.bollard.BollardStatus;
import art.library.model.devices.bollard.realtime.BollardRealtimeGeneral;
import art.library.model.devices.bollard.status.BollardStatusGeneral;

import java.awt.BorderLayout;

public class PanelBollardStatus extends ArticPanel {
	/**
	 * Placeholder code passed to the label lookups when status or realtime data is missing; it
	 * matches no case, so the row reads Unknown.
	 */
	private static final int UNKNOWN_STATUS = Integer.MIN_VALUE;

	private final Device device; //Device
	private FlatTableInput tableDetailedStatus;

	public PanelBollardStatus(Device device){
		this.device = device;
		initialise();
	}

	/**
	 * Initialize components
	 */
	private void initialise(){
		//Components
		tableDetailedStatus = new FlatTableInput(200);
		tableDetailedStatus.addTitle(Shared.getMessage("Detailed status"));
		tableDetailedStatus.addTextField(Shared.getMessage("Position"), 24);
		tableDetailedStatus.addTextField(Shared.getMessage("Locked"), 24);
		tableDetailedStatus.addTextField(Shared.getMessage("Loop input"), 24);
		tableDetailedStatus.addTextField(Shared.getMessage("Loop output"), 24);
		tableDetailedStatus.addTextField(Shared.getMessage("Loop control point"), 24);
		tableDetailedStatus.setEditable(false);
		tableDetailedStatus.revalidate();
		tableDetailedStatus.repaint();

		setLayout(new BorderLayout());
		add(tableDetailedStatus.getScrollPane(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	@Override
	public void reload() {
		// Status and realtime are read separately, so a missing status blanks only the lock row,
		// and missing realtime data blanks only the position and loop rows.
		BollardStatus status = (BollardStatus)device.getDeviceStatus();
		BollardRealtime realtime = (BollardRealtime)device.getDeviceRealtime();

		BollardStatusGeneral bollardStatusGeneral = status != null ? status.general : null;
		BollardRealtimeGeneral bollardRealtimeGeneral = null;

		if(realtime != null){
			bollardRealtimeGeneral = realtime.general;
		}

		tableDetailedStatus.setValue(
			Shared.getMessage("Locked"),
			getBollardLock(bollardStatusGeneral != null ? bollardStatusGeneral.lock : UNKNOWN_STATUS)
		);

		tableDetailedStatus.setValue(
			Shared.getMessage("Position"),
			getBollardPosition(bollardRealtimeGeneral != null ? bollardRealtimeGeneral.position : UNKNOWN_STATUS)
		);

		tableDetailedStatus.setValue(
			Shared.getMessage("Loop input"),
			getLoopStatus(bollardRealtimeGeneral != null ? bollardRealtimeGeneral.loopInput : UNKNOWN_STATUS)
		);

		tableDetailedStatus.setValue(
			Shared.getMessage("Loop output"),
			getLoopStatus(bollardRealtimeGeneral != null ? bollardRealtimeGeneral.loopOutput : UNKNOWN_STATUS)
		);

		tableDetailedStatus.setValue(
			Shared.getMessage("Loop control point"),
			getLoopStatus(bollardRealtimeGeneral != null ? bollardRealtimeGeneral.loopControlPoint : UNKNOWN_STATUS)
		);
	}

	@Override
	public void grants(){
	}

	@Override
	public void help() {
	}

	@Override
	public void timer(){
		reload();
	}

	@Override
	public void print(){
	}

	@Override
	public void edit(boolean value){
	}

	@Override
	public void selection(){
	}

	@Override
	public void deselection(){
	}

	/**
	 * Maps the position code to a label: for example 3 gives Going down and 5 gives Moving; 0,
	 * negative values and anything above 5 give Unknown.
	 */
	private static String getBollardPosition(int position){
		switch (position) {
			case 1:
				return Shared.getMessage("Bollard up");
			case 2:
				return Shared.getMessage("Bollard down");
			case 3:
				return Shared.getMessage("Going down");
			case 4:
				return Shared.getMessage("Going up");
			case 5:
				return Shared.getMessage("Moving");
			default:
				return Shared.getMessage("Unknown");
		}
	}

	/**
	 * Code 1 is locked and 2 unlocked; every other value, including the placeholder, is Unknown.
	 */
	private static String getBollardLock(int lock){
		switch (lock) {
			case 1:
				return Shared.getMessage("Locked");
			case 2:
				return Shared.getMessage("Unlocked");
			default:
				return Shared.getMessage("Unknown");
		}
	}

	/**
	 * Shared by the input, output and control point rows, which all use the same codes: 1 active,
	 * 2 inactive, anything else Unknown.
	 */
	private static String getLoopStatus(int loop) {
		switch (loop) {
			case 1:
				return Shared.getMessage("Active");
			case 2:
				return Shared.getMessage("Inactive");
			default:
				return Shared.getMessage("Unknown");
		}
	}
}
