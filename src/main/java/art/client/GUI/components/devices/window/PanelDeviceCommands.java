/*
 * Base panel for sending a device's pending commands: subclasses fill deviceCommands and call
 * initialise to build the Send button, which the window's menu shows while the panel is selected.
 * Sending first checks that the commands differ from the device's empty command set, then runs the
 * request on a one-off background thread, picks a timeout by device type, wraps the response in a
 * DeviceActionBean and reports the outcome through a toast, putting successful results into
 * tableResults. setDeviceCommands keeps the SVG sub-panel pointed at the same commands object.
 */
package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.utils.resources.Resources;
import art.library.vmsboard.BoardStaticText;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

public abstract class PanelDeviceCommands extends ArticPanel
{
	protected Device device;
	/**
	 * Commands edited by subclasses and sent by sendActions; shared with
	 * panelDeviceCommandsGeneralSvg through setDeviceCommands.
	 */
	private DeviceCommands deviceCommands;
	
	private FlatButton buttonSend;
	
	protected FlatPanel panelSelected;
	
	protected FlatTabbedPane flatTabbedPane;
	
	/**
	 * Results table, set only by the four-argument constructor; the success path of sendActions
	 * writes the sent bean into it.
	 */
	protected FlatTableVerticalFilter tableResults;
	
	protected FlatToast toast;	

	/**
	 * When true, selection adds the separator but not the Send button.
	 */
	private boolean isMacroCommands = false;
	
	protected PanelDeviceCommandsGeneralSvg panelDeviceCommandsGeneralSvg;
	
	public PanelDeviceCommands(Device device, DeviceCommands commands)
	{
		this.device = device;
		this.deviceCommands = commands;
		
		toast = new FlatToast();
	}

	public PanelDeviceCommands(Device device, DeviceCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
	{
		this.tableResults = tableResults;
		
		this.device = device;
		this.deviceCommands = commands;
		this.flatTabbedPane = flatTabbedPane;
		
		toast = new FlatToast();
	}
	
	public Device getDevice()
	{
		return device;
	}
	
	public DeviceCommands getDeviceCommands()
	{
		return deviceCommands;
	}
	
	/**
	 * Passes the new object on so this panel and the SVG panel keep working on the same commands.
	 */
	public void setDeviceCommands(DeviceCommands deviceCommands)
	{
		this.deviceCommands = deviceCommands;
		
		if(panelDeviceCommandsGeneralSvg != null)
		{
			panelDeviceCommandsGeneralSvg.setDeviceCommands(deviceCommands);
		}
	}
	
	@Override
	public void grants()
	{
		
	}
	
	@Override
	public void help()
	{
		
	}
	
	@Override
	public void timer()
	{
		if(panelDeviceCommandsGeneralSvg != null)
		{
			panelDeviceCommandsGeneralSvg.timer();
		}
	}
	
	@Override
	public void print()
	{
		
	}
	
	@Override
	public void edit(boolean value)
	{
		
	}
	
	public void isMacroCommands(boolean value)
	{
		isMacroCommands = value;
	}
	
	@Override
	public void selection()
	{
		// Removing first keeps the Send button from appearing twice when selection repeats.
		deselection();
		
		try
		{
			// Menu buttons go on the top-level FlatWindow holding this panel; if the root is of
			// another type the cast throws and nothing is added.
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			
			if(window != null)
			{
				window.addButtonSeparator();
				
				if(!isMacroCommands)
				window.addButtonMenu(buttonSend);
				
				window.revalidate();
			}
		}
		catch(Exception e) {}
	}
	
	@Override
	public void deselection()
	{
		try
		{
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			
			if(window != null)
			{
				window.removeComponentMenu(buttonSend);
				window.revalidate();
			}
		}
		catch(Exception e) {}
	}
	
	@Override
	public void reload()
	{
		
	}
	
	/**
	 * Must run before selection, since buttonSend stays null until then.
	 */
	protected void initialise()
	{
		buttonSend = new FlatActionButton(Shared.getMessage("&Send"));
		buttonSend.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
		buttonSend.setPreferredSize(new Dimension(buttonSend.getStringWidth(), 0));
		buttonSend.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				sendActions();
			}
		});
	}
	
	public abstract void fillCommands();
	
	protected void sendActions()
	{
		try
		{
			// Commands that serialise equal to the device's empty set mean nothing was chosen; if
			// the comparison itself throws, the send is abandoned without a message.
			if(Serialization.equals(deviceCommands, device.getDeviceCommandsEmpty()))
			{
				showWarningNoSelectedCommands();
				
				return;
			}
		}
		catch(Exception e)
		{
			return;
		}
		
		// A fresh single-thread executor per send keeps the event thread free; it is shut down
		// once the task finishes.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(() ->
		{
			try
			{
				Thread.currentThread().setName("Device Send Action");
				
				// Blank static texts in every sequence document are replaced with a single space
				// before sending, e.g. text "" becomes " ".
				if(getDeviceCommands() instanceof VmsGeneralCommands)
				{
					final VmsGeneralCommands commands = VmsGeneralCommands.class.cast(VmsGeneralCommands.class.cast(getDeviceCommands()));
					if(commands.sequence != null)
					{
						commands.sequence.forEach(sequence -> {
							sequence.document.lobject.stream()
							.filter(BoardStaticText.class::isInstance)
							.map(BoardStaticText.class::cast)
							.filter(boardObj -> "".equals(boardObj.text))
							.forEach(boardObj -> boardObj.text = " ");
						});
					}
				}
				
				InteropParameters parameters = Invokes.getParametersWithBodyContent("unknown", "sendCommands", getDeviceCommands());
				
				InteropResponse response = null;
				DeviceActionBean deviceActionBean = null;
				
				String error = "";
	
				try
				{
					// Timeout in milliseconds: 15000 by default, 120000 for a VmsGeneral whose
					// device information has dgtmat set, otherwise 45000 for a VmsGeneral.
					int timeout = 15000;
					
					if(device instanceof VmsGeneral)
					{
						VmsGeneral vms = (VmsGeneral)device;
						if(vms.getDeviceInformation().dgtmat != null)
						{
							timeout = 120000;
						}
						else
						{
							timeout = 45000;
						}
					}
					
					response = device.invoke("set", parameters, timeout, Shared.isConnectionExternal);
					
					// The bean holds a clone, so later edits to deviceCommands do not change the
					// row shown in the results table.
					deviceActionBean = new DeviceActionBean(Serialization.clone(getDeviceCommands()), response.getValue());
					
					// Any result code other than 1 counts as failure, and its message becomes the
					// toast text.
					if(deviceActionBean.getResultCode() != 1)
					{
						error = deviceActionBean.getResultMessage();
					}
				}
				catch (Exception e1)
				{
					// When invoke throws, a single DeviceAction with result code -1 records the
					// failure, and the error text joins the translated prefix with the exception
					// message.
					DeviceAction deviceAction = new DeviceAction();
					deviceAction.resultCode = -1;
					
					deviceActionBean = new DeviceActionBean(getDeviceCommands(), new DeviceAction[] {deviceAction});
					
					error = Shared.getMessage("Action not sended") + ". " + Shared.getMessage("Error:") + "\n";
					error += e1.getMessage();
				}
		
				// Outcome order: an error or a missing response shows the error, an empty result
				// array shows a no-results warning, and otherwise the table is refreshed and
				// success is shown.
				if((response == null) || ((error != null) && (error.length() > 0)))
				{
					toast.show((FlatWindow)SwingUtilities.getRoot(this), error, (byte)2, true);
				}
				else if(response.getValue().length == 0)
				{
					toast.show((FlatWindow)SwingUtilities.getRoot(this), Shared.getMessage("No results received") + ".", (byte)2, true);
				}
				else
				{
					try
					{
						// The subclass hook runs before the results table is updated.
						onCommandsSent();
						
						tableResults.table.clearSelection();
						tableResults.tableData.setData(new Object[] {deviceActionBean});
						tableResults.revalidate();
						tableResults.repaint();
						
						toast.show((FlatWindow)SwingUtilities.getRoot(this), Shared.getMessage("Actions sent successfully") + ". " + Shared.getMessage("Go to tab 'Results' for more information") + ".", (byte)0);
					}
					catch(Exception e1) {}
				}
			}
			catch(Exception e1) {}
			
			executor.shutdown();
		});
	}
	
	/**
	 * Hook for subclasses, called after a send that returned results; it does nothing here.
	 */
	protected void onCommandsSent()
	{
		
	}
	
	protected void showWarningEmptyField()
	{
		toast.show((FlatWindow)SwingUtilities.getRoot(this), Shared.getMessage("Actions not sent") + ". " + Shared.getMessage("Fields cannot be empty") + ". ", (byte)1);
	}
	
	/**
	 * The message is a key translated through Shared.getMessage before it is shown.
	 */
	protected void showWarningEmptyField(String message)
	{
		toast.show((FlatWindow)SwingUtilities.getRoot(this), Shared.getMessage(message), (byte)1);
	}
	
	protected void showWarningNoSelectedCommands()
	{
		toast.show((FlatWindow)SwingUtilities.getRoot(this), Shared.getMessage("Actions not sent") + ". " + Shared.getMessage("Select at least one command") + ". ", (byte)1);
	}
	
	protected void showWarningNoSelectedCommands(String message)
	{
		toast.show((FlatWindow)SwingUtilities.getRoot(this), Shared.getMessage(message), (byte)1);
	}
}
