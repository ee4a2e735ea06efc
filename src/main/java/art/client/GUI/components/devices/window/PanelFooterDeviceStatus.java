package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.border.EmptyBorder;

/**
 * Footer of a device window: status and alarms of the device on the left, time of its last update
 * on the right. The texts change only when the device has been updated.
 */
public class PanelFooterDeviceStatus extends FlatPanel
{
	private final Device device;
	private final SimpleDateFormat dateFormat;
	private FlatLabel labelStatus;
	private FlatLabel labelUpdate;
	/**
	 * -1 makes the timer call from the constructor fill the labels at once.
	 */
	private long lastTimestampUpdate = -1;
	
	public PanelFooterDeviceStatus(Device device, Locale locale)
	{
		this.device = device;
		this.dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", locale);
		initialise();
		timer();
	}
	
	private void initialise()
	{
		labelStatus = new FlatLabel("");
		labelUpdate = new FlatLabel("");
		// The fixed width keeps a long status from squeezing the time. BorderLayout stretches the
		// height, so 0 does not matter.
		labelUpdate.setPreferredSize(new Dimension(250, 0));
		
		setBorder(new EmptyBorder(0, 8, 0, 8));
		setLayout(new BorderLayout());
		add(labelStatus, BorderLayout.CENTER);
		add(labelUpdate, BorderLayout.EAST);
	}
	
	@Override
	public void timer()
	{
		try
		{
			// Any change refreshes the labels, an older timestamp as well as a newer one.
			if(device.getLastTimestampUpdate() == lastTimestampUpdate)
			{
				return;
			}
			lastTimestampUpdate = device.getLastTimestampUpdate();
			
			String status = (device.getDeviceStatus() != null) ? Shared.getMessage(device.getDeviceStatus().getStatusMessage()) : Shared.getMessage("Unknown");
			String alarms = (device.getDeviceAlarms() != null) ? Shared.getMessage(device.getDeviceAlarms().getAlarmsMessage()) : "";
			// For example "Status: Ok   Alarms: …"; an empty alarms message leaves that part out.
			labelStatus.setText(Shared.getMessage("Status") + ": " + status + (alarms.isEmpty() ? "" : "   " + Shared.getMessage("Alarms") + ": " + alarms));
			labelUpdate.setText(Shared.getMessage("Last update") + ": " + dateFormat.format(lastTimestampUpdate));
			repaint();
		}
		catch(Exception e) {}
	}
}
