/*
 * Builds the tabbed window for a parking device and passes the lifecycle calls (reload, timer,
 * edit, grants) on to whichever tab panels exist. The constructor stores the command set, sets
 * icon and title, then calls buildContentAsync. getPanelContent picks a tab layout from the device
 * information type. Infopark devices get information, status, infopark history and effective view
 * tabs; other devices get generic device history and an actions tab instead of the infopark
 * history. Tab changes and the window being shown both route to selection, which moves the
 * selected state from one panel to the next.
 */
package art.client.GUI.components.devices.window.parking;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.parking.actions.PanelParkingActions;
import art.client.GUI.components.devices.window.parking.historical.PanelParkingHistoricalInfopark;
import art.client.GUI.components.devices.window.parking.information.PanelParkingInformation;
import art.client.GUI.components.devices.window.parking.status.PanelParkingStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.parking.ParkingCommands;
import art.library.model.devices.parking.ParkingInformation;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowParking extends DeviceWindow implements IFlatAsyncInit
{

	private PanelParkingInformation panelInformation = null;
	private PanelParkingStatus panelStatus = null;
	private PanelParkingActions panelActions = null;
	private PanelDeviceHistory panelDeviceHistory = null; 
	private PanelParkingHistoricalInfopark panelParkingHistoricalInfopark = null;

	/**
	 * getPanelContent casts this to ParkingCommands, so any other command type makes that cast
	 * throw and the window shows the exception panel instead.
	 */
	private DeviceCommands commands;
	
	public WindowParking(Device device)
	{
		// Parking windows opened with just a device get a fresh ParkingCommands set.
		this(device,new ParkingCommands());
	}
	
	public WindowParking(Device device,DeviceCommands commands)
	{
		super(device);
		this.commands = commands;
		this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/parking-square-sign.png"));		
		this.setTitle(Shared.getMessage(device.getClassName())+" "+device.getDeviceInformation().getName());
		// Called after commands is assigned, because getPanelContent reads it.
		buildContentAsync();
	}

	@Override
	public void reload()
	{
		// Panel fields stay null until content is built, and the ones not used by this device type
		// stay null for good, so each call is guarded.
		if(panelStatus!=null) panelStatus.reload();
		if(panelInformation!=null) panelInformation.reload();
		if(panelActions!=null) panelActions.reload();
		if(panelDeviceHistory!=null) panelDeviceHistory.reload();
		if(panelParkingHistoricalInfopark!=null) panelParkingHistoricalInfopark.reload();
	}

	@Override
	public void timer()
	{
		// The superclass tick runs before the panels' ticks.
		super.timer();
		if(panelStatus!=null) panelStatus.timer();
		if(panelInformation!=null) panelInformation.timer();
		if(panelActions!=null) panelActions.timer();
		if(panelDeviceHistory!=null) panelDeviceHistory.timer();
		if(panelParkingHistoricalInfopark!=null) panelParkingHistoricalInfopark.timer();
	}

	@Override
	public void edit(boolean value)
	{
		super.edit(value);
		if(panelStatus!=null) panelStatus.edit(value);
		if(panelInformation!=null) panelInformation.edit(value);
		if(panelActions!=null) panelActions.edit(value);
		if(panelDeviceHistory!=null) panelDeviceHistory.edit(value);
		if(panelParkingHistoricalInfopark!=null) panelParkingHistoricalInfopark.edit(value);
	}

	@Override
	protected void selection()
	{
		try
		{
			// The previous panel is deselected before the new one is selected, so at most one tab
			// panel is in the selected state.
			if(panelSelected!=null) panelSelected.deselection();
			panelSelected = ((ArticPanel)flatTabbedPane.getSelectedComponent());
			if(panelSelected!=null) panelSelected.selection();
		}
		catch(Exception e)
		{}					
	}
	
	@Override
	public void help()
	{
		
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
	}
	
	@Override
	public void grants()
	{
		super.grants();
		if(panelInformation!=null) panelInformation.grants();
		if(panelStatus!=null) panelStatus.grants();
		// Unlike reload, timer and edit, grants also reaches panelEffectiveView, which both
		// branches create.
		if(panelEffectiveView!=null) panelEffectiveView.grants();
		if(panelActions!=null) panelActions.grants();
		if(panelDeviceHistory!=null) panelDeviceHistory.grants();
		if(panelParkingHistoricalInfopark!=null) panelParkingHistoricalInfopark.grants();
	}

	@Override
	public Component getPanelContent()
	{
		try
		{
			Parking parking = (Parking)getDevice();
			ParkingCommands parkingCommands = (ParkingCommands)commands;
			FlatPanel panel;
			panel = new FlatPanel();			
			flatTabbedPane = new FlatTabbedPane();
			
			// The information type alone decides the layout; every other type value takes the else
			// branch.
			if(parking.getDeviceInformation().type==ParkingInformation.TYPE_INFOPARK)
			{
				panelInformation = new PanelParkingInformation(parking);
				panelStatus = new PanelParkingStatus(parking);
				panelEffectiveView = new PanelEffectiveView(device);
				panelParkingHistoricalInfopark = new PanelParkingHistoricalInfopark((Parking)device);
				
				flatTabbedPane.addTab(Shared.getMessage("Information"),panelInformation);
				flatTabbedPane.addTab(Shared.getMessage("Status"),panelStatus);
				flatTabbedPane.addTab(Shared.getMessage("History"),panelParkingHistoricalInfopark);
				flatTabbedPane.addTab(Shared.getMessage("Effective view"),panelEffectiveView);
				// Infopark windows open on Information, tab 0.
				flatTabbedPane.setSelectedIndex(0);
			}
			else
			{				
				panelStatus = new PanelParkingStatus(parking);
				panelInformation = new PanelParkingInformation(parking);
				panelActions = new PanelParkingActions(parking,parkingCommands);
				panelEffectiveView = new PanelEffectiveView(device);
				panelDeviceHistory = new PanelDeviceHistory(device);
				flatTabbedPane.addTab(Shared.getMessage("Information"),panelInformation);
				flatTabbedPane.addTab(Shared.getMessage("Status"),panelStatus);
				flatTabbedPane.addTab(Shared.getMessage("History"),panelDeviceHistory);
				flatTabbedPane.addTab(Shared.getMessage("Effective view"),panelEffectiveView);
				flatTabbedPane.addTab(Shared.getMessage("Actions"),panelActions);
				// Other devices open on the last tab; with five tabs that is index 4, Actions.
				flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount()-1);
			}
			
			flatTabbedPane.allowTitleChange(false);
			// The listener is added after setSelectedIndex, so the initial selection fires no
			// selection call here.
			flatTabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					selection();
				}
			});					

			panel.setLayout(new BorderLayout());
			panel.add(flatTabbedPane);			
			// Showing the window calls selection, which marks the tab chosen during building as
			// selected, since no change event did so.
			addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentShown(ComponentEvent event)
				{
					selection();
				}
			});			
			return panel;
		} 
		catch (Exception e)
		{
			// Any exception while building, including the Parking and ParkingCommands casts, is
			// turned into an error panel rather than thrown.
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"),e);
		}
	}	
}
