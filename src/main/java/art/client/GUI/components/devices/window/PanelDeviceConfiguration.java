package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceConfiguration;
import art.library.utils.resources.Resources;

import java.awt.Dimension;

import javax.swing.SwingUtilities;

/**
 * Base of the configuration panels: subclasses build their tabs in initialise(); the save button
 * joins the window menu while the panel is selected and saves the device.
 */
public class PanelDeviceConfiguration extends ArticFlatPanel
{
	protected Device device;
	protected FlatTabbedPane flatTabbedPane = null;
	protected ArticPanel panelSelected = null;
	protected FlatWindow window = null;
	
	/**
	 * Set by subclasses that switch their own save button on and off.
	 */
	protected boolean disableEditChanges = false;
	
	private FlatButton buttonSave = null;
	
	public PanelDeviceConfiguration(Device device)
	{
		this.device = device;
	}
	
	public DeviceConfiguration getDeviceConfiguration()
	{
		return device.getDeviceConfiguration();
	}
	
	protected void initialise()
	{
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		
		buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		// Width taken from the label text, so the translated label is not cut.
		buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
		// Stays disabled until edit(true).
		buttonSave.setEnabled(false);
		buttonSave.addActionListener(evt -> save());
	}
	
	protected void save()
	{
		if(Invokes.saveDevice(device))
		{
			FlatToast.showToast(window, Shared.getMessage("Configuration saved"), FlatToast.INFORMATION_TOAST);
		}
		else
		{
			FlatToast.showToast(window, Shared.getMessage("Configuration not saved"), FlatToast.ERROR_TOAST);
		}
	}
	
	@Override
	public void edit(boolean value)
	{
		// buttonSave is null until initialise runs; subclasses that set disableEditChanges switch
		// the button themselves.
		if(!disableEditChanges && buttonSave != null)
		{
			buttonSave.setEnabled(value);
		}
	}
	
	@Override
	public void selection()
	{
		// When the root is missing or not a FlatWindow, the exception is dropped and the menu is
		// left as it is.
		try
		{
			// Kept so save can show its toasts on this window.
			window = (FlatWindow)SwingUtilities.getRoot(this);
			// Removed before it is added, so repeated selections do not put the button in the menu
			// twice.
			window.removeComponentMenu(buttonSave);
			window.addButtonMenu(buttonSave);
			window.revalidate();
		}
		catch(Exception e) {}
	}
	
	@Override
	public void deselection()
	{
		try
		{
			FlatWindow root = (FlatWindow)SwingUtilities.getRoot(this);
			root.removeComponentMenu(buttonSave);
			root.revalidate();
		}
		catch(Exception e) {}
	}
}
