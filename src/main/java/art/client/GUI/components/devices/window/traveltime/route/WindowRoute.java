/*
 * Window for a route device that holds a tabbed set of panels: information, configuration (only
 * when the device has one), status and effective view. The panel fields stay null until
 * getPanelContent builds them, so reload, timer, edit and grants check each panel for null before
 * passing the call on. Switching tabs, or showing the window, calls selection, which deselects the
 * previously chosen panel and selects the new one. If building the content throws, an exception
 * panel is shown instead.
 */
package art.client.GUI.components.devices.window.traveltime.route;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.traveltime.route.configuration.PanelRouteConfiguration;
import art.client.GUI.components.devices.window.traveltime.route.information.PanelRouteInformation;
import art.client.GUI.components.devices.window.traveltime.route.status.PanelRouteStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.traveltime.route.Route;
import art.library.model.devices.traveltime.route.RouteCommands;
import art.library.model.devices.traveltime.route.RouteConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowRoute extends DeviceWindow implements IAsyncInit
{
	/**
	 * Variables creacion
	 */
	private PanelRouteStatus panelStatus = null;
	private PanelRouteInformation panelInformation = null;
	private PanelRouteConfiguration panelConfiguration = null;
	private PanelDeviceHistory panelDeviceHistory = null;
	/**
	 * Kept as given; the one-argument constructor passes a new RouteCommands.
	 */
	private final DeviceCommands commands;

	public WindowRoute(Device device) {
		this(device, new RouteCommands());
	}

	public WindowRoute(Device device, DeviceCommands commands)
	{
		// The title joins the translated device class name and the device's name.
		super(device);
		this.commands = commands;
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/route.png"));
		setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
		// Content is built after the icon and title are set; until then every panel field is null.
		buildContentAsync();
	}

	/**
	 * The configuration panel is given the device's current configuration on each reload.
	 */
	@Override
	public void reload()
	{
		if (panelStatus != null)
			panelStatus.reload();
		if (panelInformation != null)
			panelInformation.reload();
		if (panelDeviceHistory != null)
			panelDeviceHistory.reload();
		if (panelConfiguration !=null)
			panelConfiguration.reload((RouteConfiguration) device.getDeviceConfiguration());
	}

	@Override
	public void timer()
	{
		// The base window's timer runs before the panels' timers.
		super.timer();
		if (panelStatus != null)
			panelStatus.timer();
		if (panelInformation != null)
			panelInformation.timer();
		if (panelDeviceHistory != null)
			panelDeviceHistory.timer();
		if (panelConfiguration !=null)
			panelConfiguration.timer();
	}

	@Override
	public void edit(boolean value)
	{
		super.edit(value);
		if (panelStatus != null)
			panelStatus.edit(value);
		if (panelInformation != null)
			panelInformation.edit(value);
		if (panelDeviceHistory != null)
			panelDeviceHistory.edit(value);
		if (panelConfiguration !=null)
			panelConfiguration.edit(value);
	}

	/**
	 * Keeps exactly one panel in the selected state by deselecting the old panel before selecting
	 * the tab's component.
	 */
	@Override
	protected void selection()
	{
		try
		{
			if (panelSelected != null)
				panelSelected.deselection();
			// The selected tab's component is cast to ArticPanel; if this throws, the trace is
			// printed and panelSelected still holds the previous panel.
			panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
			if (panelSelected != null)
				panelSelected.selection();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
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
		if (panelInformation != null)
			panelInformation.grants();
		if (panelStatus != null)
			panelStatus.grants();
		if (panelEffectiveView != null)
			panelEffectiveView.grants();
		if (panelDeviceHistory !=null)
			panelDeviceHistory.grants();
	}

	/**
	 * Creates every panel and a fresh tabbed pane on each call, and reads the device as a Route.
	 */
	@Override
	public Component getPanelContent()
	{
		try
		{
			Route route = (Route) getDevice();
			FlatPanel panel = new FlatPanel();
			flatTabbedPane = new FlatTabbedPane();
			panelInformation = new PanelRouteInformation(route);
			panelStatus = new PanelRouteStatus(route);
			panelConfiguration = new PanelRouteConfiguration((RouteConfiguration) device.getDeviceConfiguration());
			panelDeviceHistory = new PanelDeviceHistory(device);
			panelEffectiveView = new PanelEffectiveView(device);
			// Information is always the first tab; Configuration is added second only when the
			// device has a configuration, though its panel is built either way.
			flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
			if (device.getDeviceConfiguration()!=null)
				flatTabbedPane.addTab(Shared.getMessage("Configuration"), panelConfiguration);
			flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
			
			flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
			flatTabbedPane.allowTitleChange(false);
			// Each tab change calls selection, which passes selection to the new tab and
			// deselection to the old one.
			flatTabbedPane.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(@SuppressWarnings("unused") ChangeEvent e)
				{
					selection();
				}
			});
			panel.setLayout(new BorderLayout());
			panel.add(flatTabbedPane);
			// Calls selection when the window is shown, so the first tab is selected before any
			// tab change.
			addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentShown(@SuppressWarnings("unused") ComponentEvent event)
				{
					selection();
				}
			});
			return panel;
		}
		catch (Exception e)
		{
			// Any failure while building the panels is shown in this exception panel instead of
			// the tabs.
			return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
		}
	}
}
