package art.client.models;

import art.client.GUI.components.window.GuiManager;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.Device;
import art.library.model.devices.Visitor;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Adds the device commands entry to the popup menus of the map and the device trees.
 */
public class ModelCommands
{
	/**
	 * Offered only for devices the session may command, whose type takes commands and has a window
	 * that the visitor opens; the entry opens the window of each device with its commands, empty,
	 * as the drop-downs of the signs open them.
	 */
	public void addDropdownCommands(FlatPopupMenu popup, List<Object> lobject, Window window)
	{
		List<Device> lwrite = Shared.model.modelDevices.getDevicesListWrite();
		// Write permission is matched by identifier, not by object identity. Devices whose empty
		// commands object is null are left out.
		List<Device> ldevice = lobject.stream().filter(object -> object instanceof Device).map(object -> (Device) object).filter(device -> lwrite.stream().anyMatch(write -> write.getIdentifier().equals(device.getIdentifier()))).filter(device -> device.getDeviceCommandsEmpty() != null).filter(device -> Arrays.stream(Visitor.class.getMethods()).anyMatch(visit -> visit.getParameterTypes()[0].isInstance(device))).collect(Collectors.toList());
		// When no chosen device qualifies, neither the separator nor the entry is added.
		if (ldevice.isEmpty())
			return;
		FlatMenuItem item = new FlatMenuItem();
		item.setText(Shared.getMessage("Commands"));
		// getDeviceCommandsEmpty is called again when the entry is clicked, not when the menu is
		// built.
		item.addActionListener(e -> ldevice.forEach(device -> GuiManager.openDeviceWindowProperties(device, device.getDeviceCommandsEmpty())));
		popup.addSeparator();
		popup.add(item);
	}
}
