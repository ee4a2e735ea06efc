package art.client.GUI.components.devices.window.vehiclemanualregister;

import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;

/**
 * Registers by hand a vehicle in the queue of a customs post: its plate, and whether it goes
 * first.
 */
public class WindowVehicleManualRegistration extends ArticWindow
{
	private final Customs customs;
	private final FlatTableInput tableInput = new FlatTableInput(150);
	
	public WindowVehicleManualRegistration(Device device)
	{
		super(Shared.getLocale());
		this.customs = (Customs)device;
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/car.png"));
		setTitle(Shared.getMessage("Vehicle manual registration") + " " + customs.getDeviceInformation().getName());
		
		tableInput.addTextField(Shared.getMessage("Plate"), 24);
		tableInput.addCheckBox(Shared.getMessage("Priority"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableInput.setValue(Shared.getMessage("Priority"), false);
		tableInput.setEditable(true);
		
		FlatButton buttonRegister = new FlatButton(Shared.getMessage("&Register"));
		buttonRegister.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
		buttonRegister.addActionListener(evt -> register());
		addButtonMenu(buttonRegister);
		
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(tableInput.getScrollPane(), BorderLayout.CENTER);
		setContent(panel);
	}
	
	public Customs getCustoms()
	{
		return customs;
	}
	
	/**
	 * An empty plate is not sent.
	 */
	private void register()
	{
		// String.valueOf turns a field with no value into the text "null", so the check below
		// treats that as empty too.
		String plate = String.valueOf(tableInput.getValue(Shared.getMessage("Plate"))).trim();
		if(plate.isEmpty() || plate.equals("null"))
		{
			FlatToast.showToast(this, Shared.getMessage("Actions not sent") + ". " + Shared.getMessage("Fields cannot be empty"), FlatToast.WARNING_TOAST);
			return;
		}
		CustomsCommands commands = (CustomsCommands)customs.getDeviceCommandsEmpty();
		// The plate is always sent in upper case, whatever case was typed.
		commands.plate = plate.toUpperCase();
		// A priority value that is null or not a Boolean counts as false.
		commands.priority = Boolean.TRUE.equals(tableInput.getValue(Shared.getMessage("Priority")));
		try
		{
			Invokes.sendCommands("unknown", customs, commands);
			FlatToast.showToast(this, Shared.getMessage("Vehicle registered"), FlatToast.INFORMATION_TOAST);
			// The plate is cleared only after a send that did not throw, so a failed send keeps it
			// in the field for another try; the priority choice is kept either way.
			tableInput.setValue(Shared.getMessage("Plate"), "");
		}
		catch(Exception e)
		{
			FlatToast.showToast(this, Shared.getMessage("Action not sended") + ". " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}
	
	@Override
	public void help()
	{
	}
	
	@Override
	public void edit(boolean editable)
	{
	}
}
