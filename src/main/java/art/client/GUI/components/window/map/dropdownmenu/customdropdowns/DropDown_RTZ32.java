package art.client.GUI.components.window.map.dropdownmenu.customdropdowns;

import art.client.GUI.components.window.map.dropdownmenu.IDropDownCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;

import java.util.List;
import java.util.function.Consumer;

/**
 * Adds an "Actions" submenu that releases the forcings of the selected controllers: one entry per
 * forcing and one for all of them.
 */
public class DropDown_RTZ32 implements IDropDownCommands<RTZ32_Controller> {

    @Override
    public Class getDeviceClass() {
        return RTZ32_Controller.class;
    }

    @Override
    public void fillDropDownCommands(List<RTZ32_Controller> lDevice, FlatPopupMenu menu, Consumer<DeviceCommands> consumer) {
        FlatMenu flatMenu = new FlatMenu();
        flatMenu.setText(Shared.getMessage("Actions"));

        // The flags go in the order control, colors, centralized, computer mode, plan; one true
        // per item.
        flatMenu.add(getItem("Liberate control", consumer, true, false, false, false, false));
        flatMenu.add(getItem("Liberate colors", consumer, false, true, false, false, false));
        flatMenu.add(getItem("Liberate centralized", consumer, false, false, true, false, false));
        flatMenu.add(getItem("Liberate computer mode", consumer, false, false, false, true, false));
        flatMenu.add(getItem("Liberate plan", consumer, false, false, false, false, true));
        flatMenu.addSeparator();
        // All five forcings are released in a single command.
        flatMenu.add(getItem("Liberate all", consumer, true, true, true, true, true));

        menu.add(flatMenu);
    }

    // a forcing not released is sent as null, so it is left as it is
    private FlatMenuItem getItem(String text, Consumer<DeviceCommands> consumer, boolean control, boolean colors, boolean centralized, boolean computerMode, boolean plan) {
        FlatMenuItem item = new FlatMenuItem();
        // The text is the message key and is translated for the menu.
        item.setText(Shared.getMessage(text));
        item.addActionListener(evt -> {
            // A new command object is built on each click, so a command already handed over is
            // never changed afterwards.
            RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
            commands.forcings = new RTZ32_Commands_Forcings();
            commands.forcings.liberate_control = control ? true : null;
            commands.forcings.liberate_colors = colors ? true : null;
            commands.forcings.liberate_centralized = centralized ? true : null;
            commands.forcings.liberate_computer_mode = computerMode ? true : null;
            commands.forcings.liberate_plan = plan ? true : null;
            // The command carries no device identifier here. Which devices receive it is up to the
            // consumer.
            consumer.accept(commands);
        });
        return item;
    }
}
