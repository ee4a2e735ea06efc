package art.client.GUI.components.devices.window.No;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.No.actions.PanelNoActions;
import art.client.GUI.components.devices.window.No.information.PanelNoInformation;
import art.client.GUI.components.devices.window.No.status.PanelNoStatus;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.window.tunnel.sensor.PanelGenericSensorRealtime;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Management window for a No device; its tabs are built lazily through getPanelContent, so every
 * panel field stays null until that runs.
 */
public class WindowNo extends DeviceWindow implements IAsyncInit{

	
	// COMPONENTES GUI
	private PanelNoStatus panelStatus=null;
	private PanelNoInformation panelInformation=null;
	private PanelDeviceHistory panelDeviceHistory=null;	
	private PanelNoActions panelActions;
	private PanelGenericSensorRealtime panelGenericSensorRealtime;
	private final DeviceCommands commands;
	
	// INICIALIZACION DE LA VENTANA DE GESTION DEL DISPOSITIVO
	public WindowNo(Device device){
		// With no commands given, a new NoCommands is used; the Actions tab casts commands to
		// NoCommands, so any other type ends in the error panel.
		this(device, new NoCommands());
	}
	
	// INICIALIZACION DE LA VENTANA DE GESTION DEL DISPOSITIVO
	public WindowNo(Device device, DeviceCommands commands){
		super(device);
		this.commands = commands;
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/sensor_no.png"));
		setTitle(Shared.getMessage(device.getClassName())+" "+device.getDeviceInformation().getName());
		// The title and icon are set before the content is built, so they show even while the tabs
		// are still null.
		buildContentAsync();
	}
	
	// RECARGA LA INFORMACION DE TODOS LOS PANELES
	public void reload(){
		// Each panel is checked for null because reload can arrive before the asynchronous build
		// has created them.
		if (panelStatus!=null) panelStatus.reload();
		if (panelInformation!=null) panelInformation.reload();
		if (panelDeviceHistory!=null) panelDeviceHistory.reload();
		if (panelGenericSensorRealtime!=null) panelGenericSensorRealtime.reload();
	}
	
	// ACTUALIZAR LA INFORMACION DINAMICA DE TODOS LOS PANELES
	public void timer(){
		// Llamar al timer de la ventana global
		super.timer();
		if (panelStatus!=null) panelStatus.timer();
		if (panelInformation!=null) panelInformation.timer();
		if (panelDeviceHistory!=null) panelDeviceHistory.timer();
		if (panelGenericSensorRealtime!=null) panelGenericSensorRealtime.timer();
	}
		
	// SE MODIFICAN LOS DATOS GENERALES
	public void edit(boolean cambiaControl){
		// Llamar al panel global
		super.edit(cambiaControl);
		if (panelStatus!=null) panelStatus.edit(cambiaControl);
		if (panelInformation!=null) panelInformation.edit(cambiaControl);
		if (panelDeviceHistory!=null) panelDeviceHistory.edit(cambiaControl);
		if (panelGenericSensorRealtime!=null) panelGenericSensorRealtime.edit(cambiaControl);
	}
	
	// SE HA SELECCIONADO UNA PESTANYA
	protected void selection(){
		try{
			// Indicar que se deja de visualizar el panel
			if (panelSelected!=null) panelSelected.deselection();
			// Obtener referencia al nuevo panel seleccionado
			panelSelected=(ArticPanel)flatTabbedPane.getSelectedComponent();
			if (panelSelected!=null) panelSelected.selection();
		}catch(Exception e){}
	}
		
	// AYUDA SOBRE LA VENTANA DE GESTION DEL DISPOSITIVO
	public void help(){
	}
	
	// DESTRUCCION DE LA VENTANA
	public void dispose(){
		super.dispose();
	}
	
	public void grants(){
    	super.grants();
    	
    	//Aplicar permisos a cada pestana.
    	if(panelInformation!=null){
    		panelInformation.grants();
    	}
    	if(panelStatus!=null){
    		panelStatus.grants();
    	}
    	if(panelEffectiveView!=null){
    		panelEffectiveView.grants();
    	}
    	if(panelActions!=null){
    		panelActions.grants();
    	}
    	if(panelDeviceHistory!=null){
    		panelDeviceHistory.grants();
    	}
	}
	
	/**
	 * Crea el panel contenedor con todos los componentes
	 */
	public Component getPanelContent(){
		try {
			// Acceso al dispositivo
			No no=(No)getDevice();
			
			// Referencia al panel contenedor
			FlatPanel panel = new FlatPanel();
			flatTabbedPane = new FlatTabbedPane();
			panelStatus=new PanelNoStatus(no);
			panelInformation=new PanelNoInformation(no);
			panelEffectiveView=new PanelEffectiveView(device);
			panelDeviceHistory=new PanelDeviceHistory(device);		
			// Throws ClassCastException if the device is not a No or commands is not NoCommands;
			// the catch below turns that into an error panel.
			panelActions=new PanelNoActions((No)device, (NoCommands)commands);
			// The realtime panel is always built, even when it gets no tab, so the timer, reload
			// and edit calls on it still reach a hidden panel.
			panelGenericSensorRealtime=new PanelGenericSensorRealtime(device,"ppm");

			// Se definen las pestañas
			flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
			flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
			// The Realtime tab is added only when the device has realtime data, so tab indices
			// after Status shift by one between devices.
			if (device.getDeviceRealtime()!=null) flatTabbedPane.addTab(Shared.getMessage("Realtime"), panelGenericSensorRealtime);
			flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
			flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
			flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
			flatTabbedPane.allowTitleChange(false);
			// Selecting index 0 before the listener is attached fires no selection call; the
			// componentShown handler below delivers the first one.
			flatTabbedPane.setSelectedIndex(0);
			flatTabbedPane.addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e) {
					selection();
				}
			});
			panel.setLayout(new BorderLayout());
			panel.add(flatTabbedPane);
		    // Definir evento para gestionar la activacion del panel
		    addComponentListener(new ComponentAdapter(){
		    	// Se muestra la ventana
		    	public void componentShown(ComponentEvent event){
		    		// Fires selection when the window is shown so the initial tab receives
		    		// selection without a tab change.
		    		selection();
		    	}
		    });	
			
			// Retornar panel creado
			return panel;
		}catch (Exception e){
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"),e);
		}
	}
	
}
