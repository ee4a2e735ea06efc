/*
 * Hosts one device in a window: the constructor decides whether the device is a historical copy,
 * builds the menu buttons, puts a PanelDeviceWindow in the content area and a status footer below.
 * While the window is historical, both addButtonMenu overloads drop action buttons, so the
 * historical flag must be set before any button is added. A periodic timer compares the device's
 * update timestamps with the last ones seen and, on change, reloads every tab on the Swing event
 * thread, then forwards the tick to the content, footer and effective-view panels. Selection and
 * deselection add and remove the Save button on the menu bar.
 */
package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.IActionsButton;
import art.client.models.Shared;
import art.client.permissions.interfaces.ISessionPermissionsDevice;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.stream.Stream;

public class DeviceWindow extends ArticWindow implements ISessionPermissionsDevice
{
	protected Device device;
	
	/**
	 * Wall-clock time of the last setDevice call, or the newest device update timestamp already
	 * handled by timer; a newer device timestamp triggers a tab reload.
	 */
	protected long lastUpdateTimestampDevice;
	
	protected FlatButton buttonReload = null;
	protected FlatButton buttonPrint = null;
	protected PanelDeviceWindow panelDeviceWindow = null;
	protected PanelFooterDeviceStatus panelFooterDeviceStatus = null;
	
	public FlatTabbedPane flatTabbedPane = null;

	protected FlatToggleButton buttonEdit = null;
	protected FlatButton buttonSave = null;
	
	protected PanelEffectiveView panelEffectiveView = null;
	
	protected boolean isHistorical;
	
	protected ArticPanel panelSelected = null;
	
	/**
	 * Newest realtime timestamp already handled by timer; it starts at 0, so the first tick with
	 * any positive realtime timestamp schedules a reload.
	 */
	protected long lastUpdateTimestampRealtime;
	
	public DeviceWindow(Device device)
	{
		super(Shared.getLocale());
		
		this.device = device;
		
		// Must run before menuButtons, because addButtonMenu filters on isHistorical and the field
		// is still false until this call.
		setHistorical(isHistoricalDevice(device));
		
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/direction118.png"));
		setTitle(Shared.getMessage("Device"));
		
		menuButtons();
		content();
		
		footer(device);
	}
	
	@Override
	public Device getDevice()
	{
		return device;
	}
	
	/**
	 * Stamps the current time rather than the device's own timestamp, so timer only reloads for
	 * updates newer than the swap; e.g. set at 200 ms, an update stamped 150 is ignored and one
	 * stamped 250 reloads.
	 */
	public void setDevice(Device device)
	{
		lastUpdateTimestampDevice = System.currentTimeMillis();
		
		this.device = device;
	}
	
	public void setHistorical(boolean value)
	{
		isHistorical = value;
	}
	
	private void footer(Device device)
	{
		panelFooterDeviceStatus = new PanelFooterDeviceStatus(device, locale);
		
		setFooter(panelFooterDeviceStatus, new Dimension(24, 24));
	}
	
	/**
	 * Asks each tab of flatTabbedPane to reload; a tab that is not an ArticPanel, or whose reload
	 * throws, is skipped so the remaining tabs still reload.
	 */
	public void reloadChanges()
	{
		for(int i=0; i<flatTabbedPane.getTabCount(); i++)
		{
			try
			{
				((ArticPanel)flatTabbedPane.getComponentAt(i)).reloadChanges();
			}
			catch(Exception e) {}
		}
	}

	@Override
	public void reload()
	{
		if(panelDeviceWindow != null)
		{
			panelDeviceWindow.reload();
		}
	}
	
	@Override
	public void grants()
	{
		super.grants();
		
		try
		{
			// If editable() throws, the Edit button is shown anyway.
			buttonEdit.setVisible(editable());
		}
		catch(Exception e)
		{
			buttonEdit.setVisible(true);
		}
	}
	
	@Override
	public void addButtonMenu(FlatButton... buttons)
	{
		// isActionButton is only called while historical, so only then are buttons filtered out
		// and nested action buttons detached.
		super.addButtonMenu(Stream.of(buttons).filter(btn -> isHistorical ? !isActionButton(btn) : true).toArray(FlatButton[]::new));
	}
	
	/**
	 * Besides answering whether com implements IActionsButton, detaches from its parent each
	 * IActionsButton component that getComponentsOfType finds in com; com must be a Container or
	 * the cast throws.
	 */
	private static boolean isActionButton(Component com)
	{
		List<Component> lActionButtons = ArticSwingUtils.getComponentsOfType((Container)com, IActionsButton.class);
		
		for(Component button : lActionButtons)
		{
			if(button.getParent() != null)
				button.getParent().remove(button);
		}
		
		return (com instanceof IActionsButton);
	}

	@Override
	public void addButtonMenu(FlatToggleButton... buttons)
	{
		super.addButtonMenu(Stream.of(buttons).filter(btn -> isHistorical ? !isActionButton(btn) : true).toArray(FlatToggleButton[]::new));
	}

	@Override
	public void timer()
	{
		// Nothing refreshes while the window is hidden; the stored timestamps stay unchanged, so
		// the first tick after it shows catches up.
		if(isShowing())
		{
			try
			{
				if(device.getLastTimestampUpdate() > lastUpdateTimestampDevice)
				{
					lastUpdateTimestampDevice = device.getLastTimestampUpdate();
					
					EventQueue.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							reloadChanges();
						}
					});
				}
				
				// When both the device and realtime timestamps have advanced, two reloads are
				// queued on the event thread.
				if(device.getDeviceRealtime().lastTimestampUpdate > lastUpdateTimestampRealtime)
				{
					lastUpdateTimestampRealtime = device.getDeviceRealtime().lastTimestampUpdate;
					
					EventQueue.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							reloadChanges();
						}
					});
				}
			}
			catch(Exception e)
			{
				
			}
			
			// Child timers run even when the timestamp checks above threw.
			if(panelDeviceWindow != null)
			{
				panelDeviceWindow.timer();
			}
			
			if(panelFooterDeviceStatus != null)
			{
				panelFooterDeviceStatus.timer();
			}
			
			if(panelEffectiveView != null)
			{
				panelEffectiveView.timer();
			}
		}
	}
	
	@Override
	public void help()
	{
		
	}
	
	@Override
	public void edit(boolean value)
	{
		
	}
	
	public void print()
	{
		
	}
	
	protected void save()
	{
		
	}
	
	protected void selection()
	{
		// Removing first keeps buttonSave from being added twice when selection repeats.
		deselection();
		
		if(device != null)
		{
			addButtonMenu(buttonSave);
		}
	}
	
	public void deselection()
	{
		try
		{
			removeComponentMenu(buttonSave);
		}
		catch(Exception e) {}
	}
	
	private void menuButtons()
	{
		buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				reload();
			}
		});
		
		buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
		buttonSave.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				save();
			}
		});
		
		buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				edit(buttonEdit.isSelected());
			}
		});
		
		buttonPrint = new FlatButton(Shared.getMessage("&Print"));
		buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/printing.png"));
		buttonPrint.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				print();
			}
		});
		
		// Only Reload goes on the menu here; Save is added later by selection.
		addButtonMenu(buttonReload);
		addButtonSeparator();
	}
	
	private void content()
	{
		flatTabbedPane = new FlatTabbedPane();
		
		panelDeviceWindow = new PanelDeviceWindow(this);
		
		setContent(panelDeviceWindow);
	}
	
	/**
	 * The device counts as historical unless the model holds an equal device under the same
	 * identifier: a missing entry, an unequal one or a failed lookup all give true.
	 */
	private boolean isHistoricalDevice(Device device)
	{
		try
		{
			Device modelDevice = Shared.model.modelDevices.getDevice(device.getIdentifier());
			
			return (modelDevice != null) ? !modelDevice.equals(device) : true;
		}
		catch(Exception e)
		{
			return true;
		}
	}

	public boolean isHistorical()
	{
		return isHistorical;
	}
}
