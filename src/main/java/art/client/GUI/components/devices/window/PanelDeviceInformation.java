package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.function.Consumer;

/**
 * Base of the information panels: a tabbed pane that subclasses fill in initialise(), and the
 * documents of the device. addGeneralTabs gives the usual tabs: general information, the
 * information of the type when there is one, and documents.
 */
public class PanelDeviceInformation extends ArticFlatPanel
{
	protected Device device;
	protected FlatTabbedPane flatTabbedPane = null;
	protected FlatPanel panelSelected = null;
	protected PanelDeviceInformationDocuments panelDeviceInformationDocuments = null;
	protected PanelDeviceInformationGeneral panelDeviceInformationGeneral = null;
	private Runnable detailReload = null;
	private Consumer<Boolean> detailEdit = null;
	/**
	 * Starts at 0, so the first tick reloads whenever the device has a later information
	 * timestamp.
	 */
	private long lastInformationUpdate = 0;
	
	public PanelDeviceInformation()
	{
	}
	
	public PanelDeviceInformation(Device device)
	{
		this.device = device;
	}
	
	public Device getDevice()
	{
		return device;
	}
	
	public DeviceInformation getDeviceInformation()
	{
		// Null when there is no device, as after the no-argument constructor.
		return (device != null) ? device.getDeviceInformation() : null;
	}
	
	@Override
	public void reload()
	{
		if(panelDeviceInformationGeneral != null)
		{
			panelDeviceInformationGeneral.reload(getDeviceInformation());
		}
		if(panelDeviceInformationDocuments != null)
		{
			panelDeviceInformationDocuments.reload();
		}
		if(detailReload != null)
		{
			detailReload.run();
		}
	}
	
	/**
	 * Reloads when the device has newer information, unless it is being edited.
	 */
	@Override
	public void timer()
	{
		// While editing, newer information is not loaded, so the user's changes are not
		// overwritten; the timestamp is left as it is, so the reload comes on the first tick after
		// editing ends.
		if(device != null && !editing && device.getLastTimestampInformationUpdate() > lastInformationUpdate)
		{
			lastInformationUpdate = device.getLastTimestampInformationUpdate();
			reload();
		}
	}
	
	private boolean editing = false;
	
	@Override
	public void edit(boolean value)
	{
		editing = value;
		if(panelDeviceInformationGeneral != null)
		{
			panelDeviceInformationGeneral.edit(value);
		}
		if(detailEdit != null)
		{
			detailEdit.accept(value);
		}
	}
	
	protected void initialise()
	{
		// Keeps a pane a subclass created before calling super.initialise.
		if(flatTabbedPane == null)
		{
			flatTabbedPane = new FlatTabbedPane();
			flatTabbedPane.allowTitleChange(false);
		}
		// Without information there is no documents panel, and addGeneralTabs leaves out the
		// Documents tab.
		if(getDeviceInformation() != null)
		{
			panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(getDeviceInformation());
		}
	}
	
	/**
	 * The detail is the information of the type, refreshed by detailReload on each reload and
	 * told of the edit mode by detailEdit; null when the type has none of its own.
	 */
	protected void addGeneralTabs(Component detail, Runnable detailReload, Consumer<Boolean> detailEdit)
	{
		// Kept for reload and edit, which skip them when null.
		this.detailReload = detailReload;
		this.detailEdit = detailEdit;
		// The device must be set here, since getClassName is called on it.
		panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(getDeviceInformation(), device.getClassName());
		// flatTabbedPane must already exist, so initialise has to run before this.
		flatTabbedPane.addTab(Shared.getMessage("General"), panelDeviceInformationGeneral);
		if(detail != null)
		{
			flatTabbedPane.addTab(Shared.getMessage("Detail"), ArticFlatPanel.getPanelWith(detail));
		}
		if(panelDeviceInformationDocuments != null)
		{
			flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);
		}
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}
}
