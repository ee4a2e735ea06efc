package art.client.GUI.components.window.map.dropdownmenu;

import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

import java.util.List;
import java.util.function.Consumer;

/**
 * Quick commands of one device class for the map popup menu; the consumer sends the commands built
 * by the chosen item.
 */
public interface IDropDownCommands<T extends Device> {

	/**
	 * The device class whose selected devices this menu is built for.
	 */
	Class getDeviceClass();

	/**
	 * lDevice holds the selected devices of that class; commands made by an item are handed to the
	 * consumer.
	 */
	void fillDropDownCommands(List<T> lDevice, FlatPopupMenu menu, Consumer<DeviceCommands> consumer);
}
