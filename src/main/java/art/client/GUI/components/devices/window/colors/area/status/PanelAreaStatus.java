/*
 * Shows an area's live status in a tabbed pane of junctions, subareas and routes. initialise
 * builds all three panels but adds the junctions tab only when it has at least one bean and the
 * subareas tab only when the area's current configuration lists subareas, while routes is always
 * added. A change listener keeps panelSelected in step with the pane, deselecting the old tab
 * before selecting the new one. Timer and reload reach all three panels even when their tab is not
 * shown.
 */
package art.client.GUI.components.devices.window.colors.area.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.colors.area.Area;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelAreaStatus extends PanelDeviceStatus
{
	/**
	 * Set before initialise runs, since every child panel is built from it.
	 */
	private Area area = null;
	private PanelAreaStatusJunctions panelAreaStatusJunctions = null;
	private PanelAreaStatusSubareas panelAreaStatusSubareas = null;
	private FlatTabbedPane tabbedPaneStatus = null;
	private PanelAreaStatusRoutes panelAreaStatusRoutes = null;

	public PanelAreaStatus(Area area)
	{
		this.area = area;
		initialise();
		reload();
	}
	
	@Override
	public void timer()
	{
		if(panelAreaStatusJunctions!=null) panelAreaStatusJunctions.timer();
		if(panelAreaStatusSubareas!=null) panelAreaStatusSubareas.timer();			
		if(panelAreaStatusRoutes!=null) panelAreaStatusRoutes.timer();			
	}
	 
	public void edit(boolean value)
	{
		
	}

	
	public void selection()
	{	
		try
		{
			// panelSelected is refreshed from the pane before use; with no tab selected the call
			// throws and the exception is ignored.
			panelSelected = (FlatPanel)tabbedPaneStatus.getSelectedComponent();
			panelSelected.selection();
		}
		catch(Exception ex) {}
	}

	public void deselection()
	{
		try
		{
			((FlatPanel)tabbedPaneStatus.getSelectedComponent()).deselection();
		}
		catch(Exception ex) {}
	}

	public void reload()
	{
		if(panelAreaStatusJunctions!=null) panelAreaStatusJunctions.reload();
		if(panelAreaStatusSubareas!=null) panelAreaStatusSubareas.reload();			
		if(panelAreaStatusRoutes!=null) panelAreaStatusRoutes.reload();			
	}

	
	protected void initialise()
	{
		try
		{
			tabbedPaneStatus = new FlatTabbedPane();
			panelAreaStatusJunctions = new PanelAreaStatusJunctions(area);
			panelAreaStatusSubareas = new PanelAreaStatusSubareas(area);
			panelAreaStatusRoutes = new PanelAreaStatusRoutes(area);

			// For example, an area with no junction beans and no subareas gets only the Routes
			// tab, which then sits at index 0.
			if(panelAreaStatusJunctions.getBeanCount()>0) tabbedPaneStatus.addTab(Shared.getMessage("M_Controller Junctions"), panelAreaStatusJunctions);
			if(deviceHasSubAreas(area)) tabbedPaneStatus.addTab(Shared.getMessage("Subareas"), panelAreaStatusSubareas);		
			tabbedPaneStatus.addTab(Shared.getMessage("Routes"), panelAreaStatusRoutes);

			tabbedPaneStatus.allowTitleChange(false);
			// Index 0 is the first tab actually added, so which panel it is depends on the two
			// checks above.
			tabbedPaneStatus.setSelectedIndex(0);
			tabbedPaneStatus.addChangeListener(new ChangeListener(){public void stateChanged(ChangeEvent e){if(panelSelected!=null) panelSelected.deselection(); panelSelected = (FlatPanel)tabbedPaneStatus.getSelectedComponent(); if(panelSelected!=null) panelSelected.selection();}});

			setLayout(new BorderLayout());
			add(tabbedPaneStatus, BorderLayout.CENTER);
		}
		catch(Exception ex) {}
	}

	private boolean deviceHasSubAreas(Device device)
	{
		try
		{
			// A device that is not an Area, or a null anywhere along the configuration chain,
			// throws here and the method answers false.
			if(!Area.class.cast(device).getDeviceConfiguration().currentConfiguration.lsubarea.isEmpty()) return true;
			return false;
		}
		catch(Exception ex) {}
		return false;
	}
}
