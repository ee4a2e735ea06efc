package art.client.GUI.components.window.map.dropdownmenu.customdropdowns;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.dropdownmenu.IDropDownCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.pvv.Pvv;

import java.util.List;
import java.util.function.Consumer;

/**
 * Adds an "Actions" submenu whose item opens the commands tab of each selected sign, so the
 * message is composed there.
 */
public class DropDown_PVV implements IDropDownCommands<Pvv> {

    @Override
    public Class getDeviceClass() {
        return Pvv.class;
    }

    /**
     * The consumer is not used. Nothing is sent from here; the message is composed and sent from
     * the properties window.
     */
    @Override
    public void fillDropDownCommands(List<Pvv> lDevice, FlatPopupMenu menu, Consumer<DeviceCommands> consumer) {
        FlatMenu flatMenu = new FlatMenu();
        flatMenu.setText(Shared.getMessage("Actions"));

        FlatMenuItem item = new FlatMenuItem();
        item.setText(Shared.getMessage("Compose message"));
        // Opens one properties window per selected sign, each starting from empty commands.
        item.addActionListener(evt -> lDevice.forEach(device -> GuiManager.openDeviceWindowProperties(device, device.getDeviceCommandsEmpty())));
        flatMenu.add(item);

        menu.add(flatMenu);
    }
}
