package art.client.GUI.components.devices.window.application.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.application.Application;
import art.library.model.devices.application.ApplicationStatus;

/**
 * Status tab of a server application: general status, alarms and graphic, with its process and
 * its threads beside them.
 */
public class PanelApplicationStatus extends PanelDeviceStatus {

	private PanelApplicationStatusProcessInformation panelProcess;
	private PanelApplicationStatusGeneralThread panelThread;

	public PanelApplicationStatus(Application device) {
		super(device);
		initialise();
		reload();
	}

	@Override
	protected void initialise() {
		panelProcess = new PanelApplicationStatusProcessInformation();
		panelThread = new PanelApplicationStatusGeneralThread((ApplicationStatus) device.getDeviceStatus());
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addTab(Shared.getMessage("Process"), panelProcess);
		flatTabbedPane.addTab(Shared.getMessage("Threads"), panelThread);
		addGeneralStatus(flatTabbedPane);
	}

	@Override
	public void reload() {
		super.reload();
		if (device.getDeviceStatus() instanceof ApplicationStatus) {
			panelProcess.reload((ApplicationStatus) device.getDeviceStatus());
		}
		panelThread.reload();
	}
}
