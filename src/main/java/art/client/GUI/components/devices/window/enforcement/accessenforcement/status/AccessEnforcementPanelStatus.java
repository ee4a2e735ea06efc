/*
 * Displays the device's detection counters (vehicles, violations, discardings) in a read-only
 * three-row table. getPanelContent builds the table. reload needs that table to exist and
 * refreshes it only when the device reports a newer update timestamp than the last one shown.
 */
package art.client.GUI.components.devices.window.enforcement.accessenforcement.status;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.gost.Gost;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.gost.access.AccessEnforcement;

import java.awt.Component;

@SuppressWarnings("serial")
public class AccessEnforcementPanelStatus extends AbstractGenericDevicePanel<AccessEnforcement>implements IAsyncInit, IWorkspaceComponent {

	/**
	 * Timestamp of the last device state shown. Starting at Long.MIN_VALUE lets the first reload
	 * refresh for any later device timestamp.
	 */
	private long lastTimestampUptdate = Long.MIN_VALUE;
	private FlatTableInput tableInputStatus;

	public AccessEnforcementPanelStatus(AccessEnforcement device) {
		super(device);
	}

	@Override
	protected void initialise() {
	}

	@Override
	public Component getPanelContent() {
		try {
			ArticFlatPanel panel = new ArticFlatPanel();
			this.tableInputStatus = new FlatTableInput(150);
			this.tableInputStatus.addTitle(Shared.getMessage("Detailed status"), 26);
			this.tableInputStatus.addTextField(Gost.getMessage("Vehicles"));
			this.tableInputStatus.addTextField(Gost.getMessage("Violations"));
			this.tableInputStatus.addTextField(Gost.getMessage("Discardings"));
			this.tableInputStatus.setEditable(false);
			panel.setCenterComponent(this.tableInputStatus.getScrollPane());
			return panel;
		} catch (Exception ex) {
			// If building the table throws, an error panel is shown instead, and tableInputStatus
			// may stay unset.
			return new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), ex);
		}
	}

	@Override
	public void reload() {
		// For example, with 100 stored, a device timestamp of 100 skips the refresh, while 150
		// clears, refills and stores 150.
		if (this.lastTimestampUptdate < this.device.getLastTimestampUpdate()) {
			clearTableValues();
			// With no detections the rows stay blank, yet the timestamp below still advances, so
			// that same state is not processed again.
			if (this.device.getDeviceStatus().detections != null) {
				this.tableInputStatus.setValue(Gost.getMessage("Vehicles"), this.device.getDeviceStatus().detections.vehicles);
				this.tableInputStatus.setValue(Gost.getMessage("Violations"), this.device.getDeviceStatus().detections.violations);
				this.tableInputStatus.setValue(Gost.getMessage("Discardings"), this.device.getDeviceStatus().detections.discardings);
			}
			this.lastTimestampUptdate = this.device.getLastTimestampUpdate();
		}
	}

	public void clearTableValues() {
		this.tableInputStatus.getComponentsNames().forEach(name -> this.tableInputStatus.setValue(name, ""));
	}

	@Override
	public String getWorkspaceComponentIdentifier() {
		return "AccessEnforcementPanelStatus";
	}
}
