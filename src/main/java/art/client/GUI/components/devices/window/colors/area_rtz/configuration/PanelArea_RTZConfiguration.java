/*
 * Edits an RTZ area's configuration through five tabs (measurement points, junctions, routes,
 * zones, trolley), each built on the same RTZ32_Area. Pending changes are tracked by
 * AreaRTZConfigurationManager rather than by this panel: the save button is found by reflection
 * and rewired to call saveChanges on the selected tab, and timer refreshes that button's enabled
 * state from hasChanges. Turning editing off asks whether to save or undo pending changes and
 * reloads every tab. After initialise and reload, the constructor starts a background task that,
 * once the panel sits in a window, ends editing on closing and unsubscribes the tabs from the
 * manager on close.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatToggleActionButton;
import art.client.GUI.components.devices.window.PanelDeviceConfiguration;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.junctions.PanelAreaRTZConfigurationJunctions;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.PanelArea_RTZConfigurationMeasurementPoints;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes.PanelAreaRTZConfigurationRoutes;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_PanelConfigurationTrolley;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.zones.PanelAreaRTZConfigurationZones;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelArea_RTZConfiguration extends PanelDeviceConfiguration
{
	private PanelArea_RTZConfigurationMeasurementPoints panelArea_RTZConfigurationMeasurementPoints = null;
	private PanelAreaRTZConfigurationJunctions panelAreaConfigurationJunctions = null;
	private PanelAreaRTZConfigurationRoutes panelAreaConfigurationRoutes = null;
	private PanelAreaRTZConfigurationZones panelAreaConfigurationZones = null;
	private RTZ32_Area_PanelConfigurationTrolley panelAreaRTZConfigurationTrolley = null;	
	private FlatToggleButton buttonEdit = null;
	
	/**
	 * Mirrors the last value passed to edit; the window-closing listener reads it to end editing
	 * before the window goes.
	 */
	private boolean editing=false;
	/**
	 * Records whether this panel is selected, so a tab change can rerun selection or deselection
	 * to match.
	 */
	private boolean selected = false;
	
	public PanelArea_RTZConfiguration(final RTZ32_Area area)
	{
		super(area);
		
		initialise();
		reload();
		setWindowClosingEvent();
	}
	
	@Override
	public void timer() 
	{
		// The save button is a field found by name through reflection; if it is not found, the
		// loop below only sleeps.
		final Optional<FlatButton> buttonSaveOpt = 
				ArticSwingUtils.Reflection.<FlatButton>getValueOpt("buttonSave", this);

		// atualiza o estado do botão de gravar durante cerca de um segundo
		CompletableFuture.runAsync(()->{
			// Four checks 250 ms apart run on a common-pool thread, so the caller is not held
			// while the button follows hasChanges.
			for(int i = 0; i < 4; i++) {
				buttonSaveOpt.ifPresent(button->button.setEnabled(
						AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription((RTZ32_Area)device).hasChanges()));
				ArticSwingUtils.sleep(250L);
			}
		});
		

		if(panelArea_RTZConfigurationMeasurementPoints!=null) panelAreaConfigurationJunctions.timer();
		if(panelAreaConfigurationRoutes!=null) panelAreaConfigurationRoutes.timer();
		if(panelAreaConfigurationZones!=null) panelAreaConfigurationZones.timer();
		if(panelAreaRTZConfigurationTrolley!=null) panelAreaRTZConfigurationTrolley.timer();
	}
	
	@Override
	public void edit(boolean value)
	{
		// Stored first so the closing listener sees the new state even if the dialog below is
		// still open.
		editing=value;
		super.edit(value);
		
		if(!value)
		{	
			// VERIFICA SE EXISTEM MODIFICACOES NAO GRAVADAS
			if(AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription
					((RTZ32_Area)device).hasChanges())
			{	
				String message = Shared.getMessage("There are pending changes")+"\n"; 
				message += Shared.getMessage("Do you want to save?");
				// A response of 0 saves; any other response undoes the pending changes.
				final int response = FlatDialog.showDialog(window, 
						Shared.getMessage("Unsaved changes"), message, true, FlatDialog.QUESTION);
				
				if(response==0) 
				{
					AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription
						((RTZ32_Area)device).saveChanges();
				}
				else 
				{
					AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription
						((RTZ32_Area)device).undoChanges();
				}
				
				// Every tab is reloaded after the save or undo so it shows the configuration the
				// manager now holds.
				for (int i = 0; i < flatTabbedPane.getTabCount(); i++) 
				{
					ArticSwingUtils.Reflection.callMethod("reload", flatTabbedPane.getTab(i).componente);
				}				
				
			}


		}

		// Only tabs that are ArticPanel instances get the edit state; this runs whether or not
		// changes were pending.
		for(int i=0; i<flatTabbedPane.getTabCount(); i++)
		{
			if(flatTabbedPane.getComponentAt(i) instanceof ArticPanel)
				ArticPanel.class.cast(flatTabbedPane.getComponentAt(i)).edit(value);
		}
	}
	
	/**
	 * The tab-change listener calls this with the stored flag, so switching tabs reruns full
	 * selection when selected and full deselection otherwise.
	 */
	public void selection(boolean value)
	{
		this.selected=value;
		if(value) selection();
		else deselection();
	}
	
	@Override
	public void grants()
	{
	}
	
	@Override
	public void selection()
	{
		// Deselecting first removes the edit button and deselects every tab, so the button is
		// added once and only the current tab ends up selected.
		deselection();
		super.selection();
		if(window != null) window.addButtonMenu(buttonEdit);
		// Set after the deselection call above, which clears the flag.
		selected=true;

		for(int i=0; i<flatTabbedPane.getTabCount(); i++)
		{
			if(flatTabbedPane.getSelectedComponent() == flatTabbedPane.getComponentAt(i))
			{
				// panelSelected is the panel the rewired save button saves.
				panelSelected = (ArticPanel)flatTabbedPane.getSelectedComponent();
				((FlatPanel)flatTabbedPane.getSelectedComponent()).selection();
			}
		}
	}

	@Override
	public void deselection()
	{
		selected=false;
		super.deselection();
		
		try
		{
			// The edit button lives in the enclosing FlatWindow's menu; if the root is absent or
			// of another type, the exception is ignored and nothing is removed.
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonEdit);
			
		}catch(final Exception ex) {}    
		
		if(panelArea_RTZConfigurationMeasurementPoints!=null) panelArea_RTZConfigurationMeasurementPoints.deselection();
		if(panelAreaConfigurationJunctions!=null) panelAreaConfigurationJunctions.deselection();
		if(panelAreaConfigurationRoutes!=null) panelAreaConfigurationRoutes.deselection();
		if(panelAreaConfigurationZones!=null) panelAreaConfigurationZones.deselection();			
		if(panelAreaRTZConfigurationTrolley!=null) panelAreaRTZConfigurationTrolley.deselection();
	}

	public void reload()
	{
		if(panelArea_RTZConfigurationMeasurementPoints!=null) panelArea_RTZConfigurationMeasurementPoints.reload();
		if(panelAreaConfigurationJunctions!=null) panelAreaConfigurationJunctions.reload();
		
		if(panelAreaConfigurationRoutes!=null) panelAreaConfigurationRoutes.reload();
		if(panelAreaConfigurationZones!=null) panelAreaConfigurationZones.reload();			
		if(panelAreaRTZConfigurationTrolley!=null) panelAreaRTZConfigurationTrolley.reload();
	}

	@SuppressWarnings("static-access")
	protected void initialise()
	{
		try
		{
			super.initialise();
			this.disableEditChanges = true;
			this.buttonEdit = new FlatToggleActionButton(Shared.getMessage("&Edit"));
			this.buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
			this.buttonEdit.setPreferredSize(new Dimension(buttonEdit.getStringWidth(), 0));
			// The toggle's selected state drives edit, so pressing it again runs the save-or-undo
			// check.
			this.buttonEdit.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt){edit(buttonEdit.isSelected());}});
			
			final RTZ32_AreaConfiguration areaConfiguration = (RTZ32_AreaConfiguration)this.getDeviceConfiguration();
			
			panelArea_RTZConfigurationMeasurementPoints = 
					new PanelArea_RTZConfigurationMeasurementPoints((RTZ32_Area)this.device);
			
			panelAreaConfigurationJunctions = new PanelAreaRTZConfigurationJunctions((RTZ32_Area)device);
			panelAreaConfigurationRoutes = new PanelAreaRTZConfigurationRoutes((RTZ32_Area)device);
			panelAreaConfigurationZones = new PanelAreaRTZConfigurationZones((RTZ32_Area)device);
			panelAreaRTZConfigurationTrolley = new RTZ32_Area_PanelConfigurationTrolley((RTZ32_Area)device);
			
			flatTabbedPane = new FlatTabbedPane();
			
			flatTabbedPane.addTab(Shared.getMessage("Measurement points"), panelArea_RTZConfigurationMeasurementPoints);
			flatTabbedPane.addTab(Shared.getMessage("Junctions"), panelAreaConfigurationJunctions);
			flatTabbedPane.addTab(Shared.getMessage("Routes"), panelAreaConfigurationRoutes);
			flatTabbedPane.addTab(Shared.getMessage("Zones"), panelAreaConfigurationZones);
			flatTabbedPane.addTab(Shared.getMessage("Trolley"), panelAreaRTZConfigurationTrolley);

			flatTabbedPane.allowTitleChange(false);
			// Any tab change reruns selection or deselection according to the stored flag.
			flatTabbedPane.addChangeListener(new ChangeListener(){public void stateChanged(ChangeEvent e){ selection(selected); } });
			
			setLayout(new BorderLayout());
			add(flatTabbedPane, BorderLayout.CENTER);

			// substitui as ações do botão de gravar pela gravação do painel selecionado
			final Optional<FlatButton> buttonSaveOpt = 
					ArticSwingUtils.Reflection.<FlatButton>getValueOpt("buttonSave", this);
			if(buttonSaveOpt.isPresent()) {
			// All listeners already on the save button are removed, so only the replacement below
			// runs: it saves the selected tab by reflection and then calls timer to refresh the
			// button.
			Stream.of(buttonSaveOpt.get().getActionListeners())
			.forEach(buttonSaveOpt.get()::removeActionListener);
			buttonSaveOpt.get().addActionListener(evt -> {
				ArticSwingUtils.Reflection.callMethod("saveChanges", panelSelected);						
				timer();
			});
			}
		}
		catch(final Exception ex) {}
	}
	
	
	// espera até que a janela esteja pronta e depois coloca o listener.
	private void setWindowClosingEvent()
	{
		// Runs off the calling thread because the panel has no window ancestor until it is added
		// to one; waitTo polls for that ancestor first.
		CompletableFuture.runAsync(()->{
			int secondsToWait = 20;
			
			ArticSwingUtils.waitTo(()->SwingUtilities.getWindowAncestor(this)!=null, 20);

			SwingUtilities.getWindowAncestor(this).addWindowListener(new WindowAdapter() 
			{
				@Override
				public void windowClosing(WindowEvent e) {					 
					 // Calling edit(false) while editing brings up the save-or-undo prompt before
					 // the window closes.
					 if(editing) edit(!editing);
				}
				
				@Override
				public void windowClosed(WindowEvent e) {
					// The tabs of the closed window are no longer told of the area's changes.
					Stream.of(panelArea_RTZConfigurationMeasurementPoints, panelAreaConfigurationJunctions, panelAreaConfigurationRoutes, panelAreaConfigurationZones, panelAreaRTZConfigurationTrolley)
					.forEach(panel -> AreaRTZConfigurationManager.removeSubscriber((RTZ32_Area)device, panel));
				}
			});
		});
		
	}
}
