package art.client.GUI.components.devices.list;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelListDeviceInformation;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;

/**
 * Window with the lists of devices selected on the map: one tab per selection, named after the
 * node it was taken from. A selection with the name of an open tab replaces its devices.
 */
public class DevicesListWindow extends ArticWindow
{
	/**
	 * Both maps are keyed by node name, which is also the tab title.
	 */
	private final HashMap<String, List<Device>> mapDevicesList = new HashMap<>();
	private final HashMap<String, PanelListDeviceInformation> mapPanels = new HashMap<>();
	private final FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
	private ArticPanel panelSelected = null;
	
	public DevicesListWindow(String nodeName, List<Device> ldevice)
	{
		super(Shared.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/list.png"));
		setTitle(Shared.getMessage("Devices list"));
		
		// Titles stay fixed because they are the map keys.
		flatTabbedPane.allowTitleChange(false);
		// Registered before the first tab is added, so that tab also gets selection().
		flatTabbedPane.addChangeListener(e -> selection());
		
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(flatTabbedPane, BorderLayout.CENTER);
		setContent(panel);
		
		addDevicesTab(nodeName, ldevice);
	}
	
	public void addDevicesTab(String nodeName, List<Device> ldevice)
	{
		// The device list is replaced even when the tab already exists.
		mapDevicesList.put(nodeName, ldevice);
		if(mapPanels.containsKey(nodeName))
		{
			// A node already shown reloads its tab with the new devices and brings it forward. No
			// second tab of the same name is made.
			mapPanels.get(nodeName).reload(ldevice);
			flatTabbedPane.setSelectedComponent(mapPanels.get(nodeName));
			return;
		}
		PanelListDeviceInformation panel = new PanelListDeviceInformation(ldevice);
		mapPanels.put(nodeName, panel);
		flatTabbedPane.addTab(nodeName, panel);
		flatTabbedPane.setSelectedComponent(panel);
	}
	
	/**
	 * The map itself is returned, not a copy.
	 */
	public HashMap<String, List<Device>> getMapDevicesList()
	{
		return mapDevicesList;
	}
	
	/**
	 * The previous tab is deselected before the new one is selected, so only one panel is ever
	 * selected.
	 */
	private void selection()
	{
		if(panelSelected != null)
		{
			panelSelected.deselection();
		}
		// Every tab is cast to ArticPanel. Null when no tab is selected.
		panelSelected = (ArticPanel)flatTabbedPane.getSelectedComponent();
		if(panelSelected != null)
		{
			panelSelected.selection();
		}
	}
	
	@Override
	public void timer()
	{
		super.timer();
		if(panelSelected != null)
		{
			// Only the visible tab gets ticks.
			panelSelected.timer();
		}
	}
	
	@Override
	public void help()
	{
	}
	
	@Override
	public void edit(boolean value)
	{
		// Edit mode reaches every tab, not just the selected one.
		mapPanels.values().forEach(panel -> panel.edit(value));
	}
}
