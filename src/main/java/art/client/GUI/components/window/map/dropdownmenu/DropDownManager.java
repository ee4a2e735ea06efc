/*
 * Adds device-specific command entries to a map popup menu and sends the chosen commands to every
 * selected device. The DeviceTypes enum pairs each supported device class with one
 * IDropDownCommands builder. addDropDownCommands looks up the builder and hands it a callback.
 * When a menu item fires, that callback routes through sendCommands to sendDeviceCommands, which
 * invokes each device in turn and reports each result as a toast on the given window.
 */
package art.client.GUI.components.window.map.dropdownmenu;

import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.GUI.components.window.map.dropdownmenu.customdropdowns.DropDown_ASF;
import art.client.GUI.components.window.map.dropdownmenu.customdropdowns.DropDown_LightStuds;
import art.client.GUI.components.window.map.dropdownmenu.customdropdowns.DropDown_PVV;
import art.client.GUI.components.window.map.dropdownmenu.customdropdowns.DropDown_RTZ32;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatToast;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.VmsGeneral;

import java.awt.Window;
import java.util.List;
import java.util.stream.Stream;

public class DropDownManager{

    /**
     * Each constant holds a single builder instance created with the enum, so every menu built for
     * that device type reuses the same builder object and any state it keeps.
     */
    enum DeviceTypes{
        Pvv(new DropDown_PVV()),
        LightStuds(new DropDown_LightStuds()),
        Asf(new DropDown_ASF()),
        RTZ32(new DropDown_RTZ32());

        private final IDropDownCommands iDropDownCommands;

        DeviceTypes(IDropDownCommands iDropDown){
            this.iDropDownCommands = iDropDown;
        }

        public IDropDownCommands getInterface(){
            return iDropDownCommands;
        }

        /**
         * Compares fully qualified class names for equality, so only the exact class returned by
         * the builder matches, and a subclass of it does not.
         */
        public boolean isDeviceClass(Class clazz){
            return clazz.getName().equals(iDropDownCommands.getDeviceClass().getName());
        }
    }

    public static FlatPopupMenu addDropDownCommands(List<Device> devices, FlatPopupMenu menu, Window window){
        ArticSwingUtils.doTry(false, () ->{
            if (devices != null && devices.size() > 0){
                // Commands are offered only when all selected devices share one concrete class; a
                // mixed selection or an empty list leaves the menu unchanged.
                if (devices.stream().map(dev -> dev.getClass().getName()).distinct().count() == 1){
                    Stream.of(DeviceTypes.values()).filter(value -> value.isDeviceClass(devices.get(0).getClass())).findAny().ifPresent(dType ->{
                        // The separator is added before the builder runs, so it stays in the menu
                        // even if filling the commands throws inside the inner doTry.
                        menu.addSeparator();
                        ArticSwingUtils.doTry(false, () -> dType.getInterface().fillDropDownCommands(devices, menu, commands -> sendCommands(devices, (DeviceCommands)commands, window)));
                    });
                }
            }
        });
        return menu;
    }

    private static void sendCommands(List<Device> lDevice, DeviceCommands commands, Window window){
        // Devices are contacted one after another on the calling thread, so each invoke finishes
        // or times out before the next device starts.
        lDevice.forEach(device -> {
            sendDeviceCommands(device, commands, window);
        });
    }

    private static void sendDeviceCommands(Device device, DeviceCommands deviceCommands, Window window){
        try{
            final InteropParameters parameters = Invokes.getParametersWithBodyContent("unknown", "sendCommands", deviceCommands);
            InteropResponse response = null;
            DeviceActionBean deviceActionBean = null;
            String error = "";
            // The timeout is in milliseconds: 45000 for VmsGeneral devices and 15000 for all
            // others.
            response = device.invoke("set", parameters, 1000*(device instanceof VmsGeneral ? 45 : 15), Shared.isConnectionExternal);

            deviceActionBean = new DeviceActionBean(Serialization.clone(deviceCommands), response.getValue());

            // A result code of 1 counts as success; any other code shows the device's result
            // message, or a localized "Unknown error" when that message is null.
            if (deviceActionBean.getResultCode() != 1){
                error = deviceActionBean.getResultMessage();
                showToast(device.toString()+": " + (error == null ? Shared.getMessage("Unknown error") : error), false, window);
            }else{
                showToast(device.toString() + " " + Shared.getMessage("commands succesfully sent"), true, window);
            }
        }catch(Exception ex){
            showToast(device.toString() + " "+Shared.getMessage("commands not sent")+": " + (ex.getMessage() == null ? Shared.getMessage("Unknown error") : ex.getMessage()), false, window);
        }
    }

    private static void showToast(String message, boolean success, Window window){
        FlatToast.showToast(window, message, success ? FlatToast.INFORMATION_TOAST : FlatToast.ERROR_TOAST);
    }
}
