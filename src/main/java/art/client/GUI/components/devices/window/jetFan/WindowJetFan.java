/*
 * Builds the detail window for a jet fan device: five tabs for information, status, history,
 * effective view and actions. The constructor sets the icon and title, then starts an asynchronous
 * build. getPanelContent later creates the tab panels and fills the panel fields. Until then those
 * fields are null, so reload, timer, edit and grants skip any panel that does not exist yet.
 * selection keeps track of which tab is current, calling deselection on the old tab and selection
 * on the new one when the tab changes or the window is shown.
 */
package art.client.GUI.components.devices.window.jetFan;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.jetFan.actions.PanelJetFanActions;
import art.client.GUI.components.devices.window.jetFan.information.PanelJetFanInformation;
import art.client.GUI.components.devices.window.jetFan.status.PanelJetFanStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.jetfan.JetFan;
import art.library.model.devices.tunnel.jetfan.JetFanCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowJetFan extends DeviceWindow implements IFlatAsyncInit 
{
	/**
	 * These panels stay null until getPanelContent creates them, which is why every forwarding
	 * method checks them first.
	 */
	private PanelJetFanStatus panelStatus = null;
	private PanelJetFanInformation panelInformation = null;
	private PanelDeviceHistory panelDeviceHistory = null;
	private PanelJetFanActions panelActions;
	/**
	 * getPanelContent casts this to JetFanCommands, so a different DeviceCommands subtype makes
	 * the build fall through to the exception panel.
	 */
	private final DeviceCommands commands;
	

	public WindowJetFan(Device device) 
	{
		// The device-only constructor supplies a fresh JetFanCommands, so the cast in
		// getPanelContent succeeds.
		this(device, new JetFanCommands());
	}

	public WindowJetFan(Device device, DeviceCommands commands)
	{
		super(device);
		this.commands = commands;

		// Set the window's icon
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fan.png"));
		// Change the Window's title to the device class + device name
		setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
		
		// The content is built after the icon, title and commands are set, and the panel fields
		// remain null until getPanelContent runs.
		buildContentAsync();
	}

	/**
	 * Refreshes only the status, information and history panels; the actions and effective view
	 * panels are not reloaded here.
	 */
	@Override
	public void reload() 
	{
		// Update device data; reload all infromation
		if(panelStatus != null)
			panelStatus.reload();
	
		if(panelInformation != null)
			panelInformation.reload();
		
		if(panelDeviceHistory != null)
			panelDeviceHistory.reload();
	}
	
	@Override
	public void timer() 
	{
		// The base timer runs before the panels are refreshed.
		super.timer();

		// Update device data; only element which need realtime data
		if(panelStatus != null)
			panelStatus.timer();
	
		if(panelInformation != null)
			panelInformation.timer();
		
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
		
		if(panelDeviceHistory != null)
			panelDeviceHistory.edit(value);
	}
	
	/**
	 * The previous tab always gets deselection before the newly selected tab gets selection; any
	 * exception while switching is discarded.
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
			
		} catch(Exception ex) {}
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
	
	/**
	 * Unlike reload, timer and edit, grants also reaches the effective view and actions panels.
	 */
	@Override
	public void grants() 
	{
		super.grants();
	
		// Verify grants for each of the panels
		if(panelInformation != null) 
			panelInformation.grants();
		
		if(panelStatus != null) 
			panelStatus.grants();
	
		if(panelEffectiveView != null) 
			panelEffectiveView.grants();
		
		if(panelActions != null) 
			panelActions.grants();
		
		if(panelDeviceHistory != null)
			panelDeviceHistory.grants();
	}
	
	/**
	 * Any exception while creating the panels, including a failed cast of the device or commands,
	 * returns an error panel in place of the tabs.
	 */
	@Override
	public Component getPanelContent() 
	{
		// Return an exception panel if there is some unexpected error
		try 
		{
			// Get the device
			JetFan jetFan = (JetFan) getDevice();
			// Create the root panel
			FlatPanel panel = new FlatPanel();
			// Create the main tab panel
			this.flatTabbedPane = new FlatTabbedPane();
			
			// Create the status panel
			this.panelStatus = new PanelJetFanStatus(jetFan);
			// Create the information panel
			this.panelInformation = new PanelJetFanInformation(jetFan);
			// create the PanelEffectiveView
			this.panelEffectiveView = new PanelEffectiveView(device);
			// create the DeviceHistory panel
			this.panelDeviceHistory = new PanelDeviceHistory(device);
			
			// Both casts must succeed, since the actions panel takes the jet fan types rather than
			// the general Device and DeviceCommands.
			this.panelActions = new PanelJetFanActions((JetFan)this.device, (JetFanCommands)this.commands);

			// The tab order fixes the indexes: 0 Information, 1 Status, 2 History, 3 Effective
			// view, 4 Actions.
			this.flatTabbedPane.addTab(Shared.getMessage("Information"), this.panelInformation);
			this.flatTabbedPane.addTab(Shared.getMessage("Status"), this.panelStatus);
			this.flatTabbedPane.addTab(Shared.getMessage("History"), this.panelDeviceHistory);
			this.flatTabbedPane.addTab(Shared.getMessage("Effective view"), this.panelEffectiveView);
			this.flatTabbedPane.addTab(Shared.getMessage("Actions"), this.panelActions);
			this.flatTabbedPane.allowTitleChange(false);
			// The Information tab is selected before the change listener is added, so this
			// selection does not trigger selection().
			this.flatTabbedPane.setSelectedIndex(0);
			
			// Add a listener for changes of the selected Tab
			this.flatTabbedPane.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e) 
				{
					selection();
				}
			});
		
			panel.setLayout(new BorderLayout());
			panel.add(this.flatTabbedPane);
					
			// When the window is shown, selection runs for the tab that is current at that moment,
			// including the initially chosen one.
			addComponentListener(new ComponentAdapter() 
			{
				@Override
				public void componentShown(ComponentEvent e) 
				{
					selection();
				}
			});
		
			// No exceptions, so could return the panel
			return panel;
			
		} catch (Exception e) 
		{
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
		}
	}
}
