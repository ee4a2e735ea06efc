package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Status.AbstractPanelDeviceStatusGeneral;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * Base of the status panels: subclasses build their tabs in initialise() and keep the selected
 * one in panelSelected. addGeneralStatus gives the usual view: general status, alarms and graphic
 * of the device, with the status of the type beside them when there is one.
 */
public class PanelDeviceStatus extends ArticFlatPanel
{
	protected Device device;
	protected FlatTabbedPane flatTabbedPane = null;
	protected FlatPanel panelSelected = null;
	protected AbstractPanelDeviceStatusGeneral panelDeviceStatusGeneral = null;
	private Component detail = null;
	private Runnable detailReload = null;
	/**
	 * Starts at 0, so the first timer tick after any status with a positive timestamp reloads
	 * everything.
	 */
	private long lastStatusUpdate = 0;
	
	public PanelDeviceStatus()
	{
	}
	
	public PanelDeviceStatus(Device device)
	{
		this.device = device;
	}
	
	public Device getDevice()
	{
		return device;
	}
	
	@Override
	public void reload()
	{
		// Both stay null until addGeneralStatus, so a subclass that never calls it reloads nothing
		// here.
		if(panelDeviceStatusGeneral != null)
		{
			panelDeviceStatusGeneral.reload();
		}
		if(detailReload != null)
		{
			detailReload.run();
		}
	}
	
	/**
	 * The general view and a detail panel tick every second; everything is reloaded when the
	 * device has a newer status.
	 */
	@Override
	public void timer()
	{
		if(panelDeviceStatusGeneral != null)
		{
			panelDeviceStatusGeneral.timer();
		}
		// Only a FlatPanel detail has a timer; any other component is refreshed only through
		// detailReload.
		if(detail instanceof FlatPanel)
		{
			((FlatPanel)detail).timer();
		}
		// The strict comparison reloads once per new status. The timestamp is stored before
		// reload, so a reload that throws is not retried on the next tick.
		if(device != null && device.getLastTimestampStatusUpdate() > lastStatusUpdate)
		{
			lastStatusUpdate = device.getLastTimestampStatusUpdate();
			reload();
		}
	}
	
	protected void initialise()
	{
	}
	
	/**
	 * The detail is the status of the type, refreshed by detailReload on each reload; null shows
	 * the alarms only.
	 */
	protected void addGeneralStatus(Component detail, Runnable detailReload)
	{
		this.detail = detail;
		this.detailReload = detailReload;
		// With a detail the graphic is shown beside it; without one the general panel is reduced
		// to the alarms.
		if(detail != null)
		{
			panelDeviceStatusGeneral = new AbstractPanelDeviceStatusGeneral(device, ArticFlatPanel.getPanelWith(detail));
			panelDeviceStatusGeneral.setStatusSvgVisibility(true);
		}
		else
		{
			panelDeviceStatusGeneral = new AbstractPanelDeviceStatusGeneral(device, null);
			panelDeviceStatusGeneral.showOnlyAlarms();
		}
		setLayout(new BorderLayout());
		add(panelDeviceStatusGeneral, BorderLayout.CENTER);
	}
}
