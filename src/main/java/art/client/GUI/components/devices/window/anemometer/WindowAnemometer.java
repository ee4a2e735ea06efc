/*
 * Builds and drives a tabbed window for one anemometer device. The constructor stores the command
 * set, sets the icon and title, then starts building the content asynchronously. getPanelContent
 * creates the status, information, realtime, history, effective-view and actions panels and puts
 * them into tabs. Until that has run, the panel fields stay null, so reload, timer, edit and
 * grants each check for null before forwarding the call. Tab changes and the window being shown
 * both go through selection, which moves the selected state from the previous tab to the current
 * one.
 */
package art.client.GUI.components.devices.window.anemometer;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.anemometer.actions.PanelAnemometerActions;
import art.client.GUI.components.devices.window.anemometer.information.PanelAnemometerInformation;
import art.client.GUI.components.devices.window.anemometer.realtime.PanelAnemometerRealtime;
import art.client.GUI.components.devices.window.anemometer.status.PanelAnemometerStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * WindowAnemometer class. Responsible for displaying the information associated to an 
 * anemometer.
 * 
 *
 */
public class WindowAnemometer extends DeviceWindow implements IAsyncInit {
	
	/**
	 * Assigned only in getPanelContent, so it is null before the content is built.
	 */
	private PanelAnemometerStatus panelStatus = null;
	private PanelAnemometerInformation panelInformation = null;
	
	/**
	 * Device history panel control
	 */
	private PanelDeviceHistory panelDeviceHistory = null;

	private PanelAnemometerActions panelActions;
	
	/**
	 * Sensor real-time panel control
	 */
	private PanelAnemometerRealtime panelSensorRealtime;

	
	/**
	 * Device actions
	 */
	private final DeviceCommands commands;

	
	/**
	 * Constructor of the class
	 */
	public WindowAnemometer(Device device) {
		// Defaults to the anemometer command set. getPanelContent casts commands to
		// AnemometerCommands, so passing another DeviceCommands type makes content loading fall
		// back to the exception panel.
		this(device, new AnemometerCommands());
		
	}
	/**
	 * Constructor of the class
	 */
	public WindowAnemometer(Device device, DeviceCommands commands) {
		super(device);
		
		this.commands = commands;
		this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/eru.png"));

		// The title is the localized device class name, a space, then the device name.
		setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());

		// Called after commands is assigned, so the field is set before content building starts.
		buildContentAsync();

	}
	
	@Override
	public void reload () {
		
		if (panelStatus != null)
			panelStatus.reload();
		
		if (panelInformation != null)
			panelInformation.reload();
		
		if (panelDeviceHistory != null)
			panelDeviceHistory.reload();
		
		if ( panelSensorRealtime != null )
			panelSensorRealtime.reload();
		
	}

	@Override
	public void timer() {
		
		// The inherited window timer runs before the panels are refreshed.
		super.timer();
		
		if (panelStatus != null)
			panelStatus.timer();
		
		if (panelInformation != null)
			panelInformation.timer();
		
		if (panelDeviceHistory != null)
			panelDeviceHistory.timer();
		
		// Only timer and grants reach the actions panel; reload and edit do not call it.
		if (panelActions != null )
			panelActions.timer();
		
		if ( panelSensorRealtime != null)
			panelSensorRealtime.timer();
		
	}
	
	@Override
	public void edit(boolean value) {
		
		// Edit mode reaches only the status, information and history panels.
		super.edit(value);
		
		if (panelStatus != null)
			panelStatus.edit(value);
		
		if (panelInformation != null)
			panelInformation.edit(value);

		if (panelDeviceHistory != null)
			panelDeviceHistory.edit(value);
		
	}


	@Override
	protected void selection() {
		
		try {
			
			// The previous tab is deselected before the reference is switched, so only one panel
			// holds the selected state.
			if (panelSelected != null)
				panelSelected.deselection();

			// If the selected tab is not an ArticPanel, the cast throws and the empty catch leaves
			// panelSelected at its old value.
			panelSelected = (ArticPanel)flatTabbedPane.getSelectedComponent();
			
			if (panelSelected != null)
				panelSelected.selection();
			
		} catch (Exception e){}
		
	}

	@Override
	public void help () {
		
	}
	
	@Override
	public void dispose() {

		super.dispose();
		
	}
	
	@Override
	public void grants() {
		
		super.grants();
			
		if (panelInformation != null)
			panelInformation.grants();
		
		if (panelStatus != null)
			panelStatus.grants();
		
		if (panelEffectiveView != null)
			panelEffectiveView.grants();
		
		if (panelActions != null)
			panelActions.grants();
		
		if (panelDeviceHistory != null)
			panelDeviceHistory.grants();
		
	}	

	@Override
	public Component getPanelContent() {
		
		try {
			// A device that is not an Anemometer throws ClassCastException here, which the catch
			// turns into an ArticExceptionPanel.
			Anemometer anemometer = (Anemometer)getDevice();
	

			FlatPanel panel = new FlatPanel();
			flatTabbedPane = new FlatTabbedPane();
			panelStatus = new PanelAnemometerStatus(anemometer);
			panelInformation = new PanelAnemometerInformation(anemometer);
			panelEffectiveView = new PanelEffectiveView(device);
			panelDeviceHistory = new PanelDeviceHistory(device);	
			// Created even when the device has no realtime data, so reload and timer still reach
			// it although it gets no tab.
			panelSensorRealtime = new PanelAnemometerRealtime(device);
	        panelActions = new PanelAnemometerActions((Anemometer)device, (AnemometerCommands)commands);


	        flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
			flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
			
			// Tab positions depend on this check: with realtime data, History is at index 3;
			// without it, History is at index 2.
			if (device.getDeviceRealtime() != null)
				flatTabbedPane.addTab(Shared.getMessage("Realtime"), panelSensorRealtime);
						
			flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
			flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
			flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
			flatTabbedPane.allowTitleChange(false);
			// Information, added first, is the initial tab.
			flatTabbedPane.setSelectedIndex(0);
			flatTabbedPane.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					
					selection();
					
				}

			});		

			panel.setLayout(new BorderLayout());
			panel.add(flatTabbedPane);
			
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent event) {	
					
					// Showing the window runs selection, so the initial tab gets selection()
					// before any tab-change event fires.
					selection();
					
				}
			});
			
			return panel;
		}
		
		catch (Exception e){
			
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
			
		}
		
	}
	

}
