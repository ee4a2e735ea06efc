/*
 * Shows an area's information as two tabs, a general tab and an influence-area tab, both built
 * from the AreaInformation the base class returns. The constructor runs initialise, which builds
 * both tabs and adds them to the inherited tabbed pane, and then reload, which pushes the current
 * information into them. Timer, edit, deselection and reload calls are forwarded to both child
 * panels, while selection reaches only the panel held in panelSelected.
 */
package art.client.GUI.components.devices.window.colors.area.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.area.AreaInformation;

import java.awt.BorderLayout;

public class PanelAreaInformation extends PanelDeviceInformation
{
	private PanelAreaInformationGeneral panelAreaInformationGeneral;
	private PanelAreaInformationPolygon panelAreaInformationPolygon;
	
	public PanelAreaInformation(Area area)
	{
		super(area);
		// initialise must come before reload, because reload only forwards to the child panels
		// that initialise creates; with the fields still null it would do nothing.
		initialise();
		reload();
	}
	
	@Override
	public void timer()
	{
		if(panelAreaInformationGeneral!=null) panelAreaInformationGeneral.timer();
		if(panelAreaInformationPolygon!=null) panelAreaInformationPolygon.timer();
	}
	
	@Override
	public void edit(boolean value)
	{
		if(panelAreaInformationGeneral!=null) panelAreaInformationGeneral.edit(value);
		if(panelAreaInformationPolygon!=null) panelAreaInformationPolygon.edit(value);
		super.edit(value);
	}
	
	@Override
	public void selection()
	{
		super.selection();
		if(panelSelected!=null) panelSelected.selection();
	}
	
	@Override
	public void deselection()
	{
		super.deselection();
		if(panelAreaInformationGeneral!=null) panelAreaInformationGeneral.deselection();
		if(panelAreaInformationPolygon!=null) panelAreaInformationPolygon.deselection();
	}

	@Override
	public void reload()
	{
		// The information is read again on each reload, so the tabs get whatever the base class
		// holds at that moment.
		final AreaInformation areaInformation = (AreaInformation)this.getDeviceInformation();
		if(panelAreaInformationGeneral!=null) panelAreaInformationGeneral.reload(areaInformation);
		if(panelAreaInformationPolygon!=null) panelAreaInformationPolygon.reload(areaInformation);
	}
	
	@Override
	protected void initialise()
	{
		super.initialise();
		final AreaInformation areaInformation = (AreaInformation)this.getDeviceInformation();
		panelAreaInformationGeneral = new PanelAreaInformationGeneral(areaInformation);
		panelAreaInformationPolygon = new PanelAreaInformationPolygon(areaInformation);
		
		flatTabbedPane.addTab(Shared.getMessage("General"), panelAreaInformationGeneral);
		flatTabbedPane.addTab(Shared.getMessage("Influence area"), panelAreaInformationPolygon);
		
		this.setLayout(new BorderLayout());
		this.add(flatTabbedPane, BorderLayout.CENTER);
		
		// panelSelected holds whichever tab the pane reports as selected once both tabs are added;
		// selection forwards to it.
		panelSelected = (FlatPanel)flatTabbedPane.getSelectedComponent();
	}	

}
