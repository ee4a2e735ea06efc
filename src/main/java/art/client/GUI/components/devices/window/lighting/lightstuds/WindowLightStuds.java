/*
 * Builds the detail window for a light studs device, following the same layout as the other device
 * windows. It has five tabs: information, status, history, effective view and actions. The panels
 * are created in getPanelContent, which runs after the constructor starts an asynchronous build,
 * so every forwarding method checks for null first. Here reload, timer and edit also reach the
 * actions panel. The window opens on the last tab.
 */
package art.client.GUI.components.devices.window.lighting.lightstuds;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.lighting.lightstuds.actions.PanelLightStudsActions;
import art.client.GUI.components.devices.window.lighting.lightstuds.information.PanelLightStudsInformation;
import art.client.GUI.components.devices.window.lighting.lightstuds.status.PanelLightStudsStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowLightStuds extends DeviceWindow implements IFlatAsyncInit 
{
	private PanelLightStudsStatus panelStatus;
	private PanelLightStudsInformation panelInformation;
	private PanelLightStudsActions panelActions;
	private PanelDeviceHistory panelDeviceHistory;
	/**
	 * The stored commands must be a LightStudsCommands, because getPanelContent casts them before
	 * creating the actions panel.
	 */
	private final DeviceCommands commands;

	public WindowLightStuds(Device device) 
	{
		// Supplies a fresh LightStudsCommands when the caller passes only the device.
		this(device, new LightStudsCommands());
	}

	public WindowLightStuds(Device device, DeviceCommands commands)
	{
		super(device);
		this.commands = commands;

		// Set the window's icon
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/light-studs.png"));
		// Change the Window's title to the device class + device name
		setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());

		// The panel fields remain null until getPanelContent runs from this build.
		buildContentAsync();
	}

	/**
	 * Reload, timer and edit all reach the actions panel as well as the status, information and
	 * history panels.
	 */
	@Override
	public void reload() 
	{
		// Update device data; reload all infromation
		if(panelStatus != null)
			panelStatus.reload();
	
		if(panelInformation != null)
			panelInformation.reload();
		
		if(panelActions != null)
			panelActions.reload();
		
		if(panelDeviceHistory != null)
			panelDeviceHistory.reload();
	}
	
	@Override
	public void timer() 
	{
		super.timer();

		// Update device data; only element which need realtime data
		if(panelStatus != null)
			panelStatus.timer();
	
		if(panelInformation != null)
			panelInformation.timer();
		
		if(panelActions != null)
			panelActions.timer();
		
		if(panelDeviceHistory != null)
			panelDeviceHistory.timer();
	}

	@Override
	public void edit(boolean value) 
	{
		super.edit(value);
		
		if(panelStatus != null)
			panelStatus.edit(value);
	
		if(panelInformation != null)
			panelInformation.edit(value);
		
		if(panelActions != null)
			panelActions.edit(value);
		
		if(panelDeviceHistory != null)
			panelDeviceHistory.edit(value);
	}
	
	/**
	 * Pairs deselection of the previous tab with selection of the new one; failures are printed
	 * rather than discarded.
	 */
	@Override
	protected void selection()
	{
		try 
		{
			// deselection from last panel
			if(panelSelected != null)
				panelSelected.deselection();
			
			// changes the selected panel
			panelSelected = (ArticPanel)flatTabbedPane.getSelectedComponent();
			
			// selection from the new panel
			if(panelSelected != null)
				panelSelected.selection();
			
		} catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void help(){}

	@Override
	public void dispose() 
	{	
		super.dispose();
	}

	/**
	 * Each existing panel, including the effective view, re-checks its grants after the base
	 * window has done so.
	 */
	@Override
	public void grants() 
	{
		super.grants();
	
		// Verify grants for each of the panels
		if(panelInformation != null) panelInformation.grants();
		if(panelStatus != null) panelStatus.grants();
		if(panelEffectiveView != null) panelEffectiveView.grants();
		if(panelActions != null) panelActions.grants();
		if(panelDeviceHistory != null) panelDeviceHistory.grants();
	}

	/**
	 * Any exception here, such as a device that is not a LightStuds or commands that are not
	 * LightStudsCommands, yields an error panel in place of the tabs.
	 */
	@Override
	public Component getPanelContent() 
	{
		try 
		{
			LightStuds lightStud = (LightStuds) getDevice();
			// The cast happens before any panel is created, so wrong command types fail before any
			// tabs are built.
			LightStudsCommands lightStudCommands = (LightStudsCommands)this.commands;
			FlatPanel panel = new FlatPanel();
			this.flatTabbedPane = new FlatTabbedPane();
			panelStatus = new PanelLightStudsStatus(lightStud);
			panelInformation = new PanelLightStudsInformation(lightStud);
			panelEffectiveView = new PanelEffectiveView(device);
			panelActions = new PanelLightStudsActions(lightStud, lightStudCommands);
			panelDeviceHistory = new PanelDeviceHistory(device);

			// Tab indexes follow this order: 0 Information, 1 Status, 2 History, 3 Effective view,
			// 4 Actions.
			flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
			flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
			flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
			flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
			flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
			flatTabbedPane.allowTitleChange(false);
			// With five tabs, getTabCount() - 1 is 4, so the window opens on the Actions tab; this
			// happens before the listener exists, so it does not call selection().
			flatTabbedPane.setSelectedIndex(this.flatTabbedPane.getTabCount() - 1);
			flatTabbedPane.addChangeListener(new ChangeListener() 
			{

				@Override
				public void stateChanged(ChangeEvent e) 
				{
					selection();
				}

			});

			panel.setLayout(new BorderLayout());
			panel.add(flatTabbedPane);
					
			// Showing the window runs selection for the tab that is current at that moment, so the
			// first tab also gets its selection call.
			addComponentListener(new ComponentAdapter() 
			{
				@Override
				public void componentShown(ComponentEvent e) 
				{
					selection();
				}
			});
			
			// No exceptions, so return the panel
			return panel;
		} 
		catch (Exception e) 
		{
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
		}
	}
}
