/*
 * Shows a device's overall state in a read-only two-section table: current status, alarm summary
 * and server, then four last-update times. When hasAlarms is set, a PanelDeviceStatusGeneralAlarms
 * list is placed under the table and the whole panel scrolls. The constructor runs initialise,
 * whose layout depends on hasAlarms, and then reload. timer and edit do nothing, so the owner has
 * to call reload again to refresh the values.
 */
package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;

import javax.swing.ScrollPaneConstants;

public class PanelDeviceStatusGeneral extends FlatPanel {
	private FlatTableInput generalStatusTable;
	private PanelDeviceStatusGeneralAlarms panelAlarms;
	private Device device;
	private Dimension widthDimension;
	private SimpleDateFormat dateFormat;
	/**
	 * Must be set before initialise, because it decides whether the alarm list and the outer
	 * scroll pane are built.
	 */
	boolean hasAlarms = false;

	public PanelDeviceStatusGeneral(Device device) {
		this(device, false);
	}

	public PanelDeviceStatusGeneral(Device device, boolean hasAlarms) {
		this.device = device;
		this.hasAlarms = hasAlarms;
		initialise();
		reload();
	}

	@Override
	public void timer() {
	}

	@Override
	public void edit(boolean value) {
	}

	public void reload() {
		if (device != null) {
			// Nothing is written when the device or its status is null, so earlier values remain.
			if (device.getDeviceStatus() != null) {
				generalStatusTable.setValue(Shared.getMessage("Status"), Shared.getMessage(device.getDeviceStatus().getStatusMessage()));
				generalStatusTable.setValue(Shared.getMessage("Alarms"), Shared.getMessage(device.getDeviceAlarms().getAlarmsMessage()));
				// A server message of exactly "null, 0" is shown the same way as a missing one.
				if (device.getDeviceInformation().getServerMessage() != null && !"null, 0".equals(device.getDeviceInformation().getServerMessage())) {
					generalStatusTable.setValue(Shared.getMessage("Server"), Shared.getMessage(device.getDeviceInformation().getServerMessage()));
				} else {
					generalStatusTable.setValue(Shared.getMessage("Server"), Shared.getMessage("Unknown server"));
				}
				// Times use the day/month/year and 24-hour pattern set in initialise.
				generalStatusTable.setValue(Shared.getMessage("Last update"), dateFormat.format(device.getLastTimestampUpdate()));
				generalStatusTable.setValue(Shared.getMessage("Last status update"), dateFormat.format(device.getLastTimestampStatusUpdate()));
				generalStatusTable.setValue(Shared.getMessage("Last information update"), dateFormat.format(device.getLastTimestampInformationUpdate()));
				generalStatusTable.setValue(Shared.getMessage("Last configuration update"), dateFormat.format(device.getLastTimestampConfigurationUpdate()));

				// panelAlarms exists only when hasAlarms was true at construction.
				if (hasAlarms && panelAlarms != null) {
					panelAlarms.reload();
				}
			}
		}
	}

	private void initialise() {
		int alarmsHeight = 0;
		dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		FlatPanel panelGeneralStatus = new FlatPanel();
		FlatPanel panelGeneralTable = new FlatPanel();

		generalStatusTable = new FlatTableInput(250);
		generalStatusTable.addTitle(Shared.getMessage("General State"), 26);
		generalStatusTable.addTextField(Shared.getMessage("Status"), 24);
		generalStatusTable.addTextField(Shared.getMessage("Alarms"), 24);
		generalStatusTable.addTextField(Shared.getMessage("Server"), 24);

		generalStatusTable.addTitle(Shared.getMessage("Updates"), 26);
		generalStatusTable.addTextField(Shared.getMessage("Last update"), 24);
		generalStatusTable.addTextField(Shared.getMessage("Last status update"), 24);
		generalStatusTable.addTextField(Shared.getMessage("Last information update"), 24);
		generalStatusTable.addTextField(Shared.getMessage("Last configuration update"), 24);

		panelGeneralTable.setLayout(new BorderLayout());
		panelGeneralTable.add(generalStatusTable.getScrollPane(), BorderLayout.CENTER);
		// One pixel above the table height, the same as the bottom border width set on the next
		// line.
		panelGeneralTable.setPreferredSize(new Dimension(0, generalStatusTable.getDimensionHeight() + 1));
		panelGeneralTable.setRaisedBorder(0, 0, 1, 0);

		panelGeneralStatus.setLayout(new BorderLayout());
		if (hasAlarms) {
			panelAlarms = new PanelDeviceStatusGeneralAlarms(device);
			alarmsHeight = panelAlarms.getTableDimensionHeight();
			panelGeneralStatus.add(panelGeneralTable, BorderLayout.NORTH);
			panelGeneralStatus.add(panelAlarms, BorderLayout.CENTER);
		} else {
			panelGeneralStatus.add(panelGeneralTable, BorderLayout.CENTER);
		}
		// The preferred height adds the alarm table height, which is 0 without alarms.
		panelGeneralStatus.setPreferredSize(new Dimension(0, generalStatusTable.getDimensionHeight() + alarmsHeight + 1));

		// Only the variant with alarms is wrapped in a scroll pane. Its inner table stops taking
		// the wheel so that the outer pane scrolls.
		if (hasAlarms) {
			FlatScrollPane scroll = new FlatScrollPane(panelGeneralStatus);
			scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			generalStatusTable.getScrollPane().setWheelScrollingEnabled(false);
			setLayout(new BorderLayout());
			add(scroll);
		} else {
			setLayout(new BorderLayout());
			add(panelGeneralStatus);
		}
	}

	public int getTableDimensionHeight() {
		return generalStatusTable.getDimensionHeight();
	}

	public Dimension getTableDimensionWith() {
		// Width is read once and cached. A call made before the table is laid out caches 0 and
		// keeps returning it.
		if (widthDimension == null) {
			widthDimension = new Dimension(generalStatusTable.getWidth(), 0);
		}
		return widthDimension;
	}

	public FlatTableInput getGeneralStateTable() {
		return generalStatusTable;
	}

	public void setWheelScrollingEnabled(boolean value) {
		generalStatusTable.getScrollPane().setWheelScrollingEnabled(value);
	}

	/**
	 * 0 No alarms,1 Unknown,2 Low,3 Middle,4 High,5 Critical,7 Offline
	 * 
	 * @param severity
	 * @return the severity label
	 */
	public String getSeverity(int severity) {
		// Codes 6 and anything outside 0 to 7 fall to the default and also read "Unknown".
		switch (severity) {
			case 0:
				return "No alarms";
			case 1:
				return "Unknown";
			case 2:
				return "Low";
			case 3:
				return "Middle";
			case 4:
				return "High";
			case 5:
				return "Critical";
			case 7:
				return "Offline";
			default:
				return "Unknown";
		}
	}
}
