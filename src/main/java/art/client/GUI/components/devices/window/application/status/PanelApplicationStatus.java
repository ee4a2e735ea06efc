package art.client.GUI.components.devices.window.application.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.application.Application;
import art.library.model.devices.application.ApplicationStatus;

/**
 * Status tab of a server application: general status, alarms and graphic, with its process and
 * its threads beside them.
 */
public class PanelApplicationStatus extends PanelDeviceStatus {

	private PanelApplicationStatusProcessInformation panelProcess;

	public PanelApplicationStatus(Application device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		panelProcess = new PanelApplicationStatusProcessInformation();
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addTab(Shared.getMessage("Process"), panelProcess);
		// The threads tab stays empty until the first complete status arrives.
		flatTabbedPane.addTab(Shared.getMessage("Threads"), new FlatPanel());
		addGeneralStatus(flatTabbedPane, this::reloadDetail);
	}

	private void reloadDetail() {
		if (device.getDeviceStatus() instanceof ApplicationStatus) {
			ApplicationStatus status = (ApplicationStatus) device.getDeviceStatus();
			// The process panel reads every part of the status, so one still without them is not
			// shown.
			if (status.system == null || status.runtime == null || status.memory == null || status.thread == null) {
				// Returning keeps the values shown last.
				return;
			}
			panelProcess.reload(status);
			// The threads panel shows the status it is built with, so each status gets a new one.
			flatTabbedPane.setComponentAt(1, new PanelApplicationStatusGeneralThread(status));
		}
	}
}
