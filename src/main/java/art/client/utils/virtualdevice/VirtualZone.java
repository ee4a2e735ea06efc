/*
 * Represents one zone of an RTZ32 area as an RTZ32_Controller, so zones can be listed and visited
 * like real controllers. The constructor creates a fresh status and information object and uses
 * the parent area's text form as the group. Either accept overload ignores the visitor and
 * commands and opens a zone manager window for the wrapped zone, while toString shows the zone
 * name.
 */
package art.client.utils.virtualdevice;

import art.client.GUI.components.window.GuiManager;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerStatus;

public class VirtualZone extends RTZ32_Controller {
    private final RTZ32_AreaInformation_Zone zone;

    public VirtualZone(RTZ32_Area parentArea, RTZ32_AreaInformation_Zone zone) {
        this.zone = zone;

        // Each zone gets its own new status object with the same fixed value instead of sharing
        // any state with the parent area.
        this.status = new RTZ32_ControllerStatus();
        this.status.status = 0b01;

        this.information = new RTZ32_ControllerInformation();
        this.information.group = parentArea.toString();
    }

    @Override
    public int getServerityAlarm() {
        // Always zero, since a zone keeps no alarm state.
        return 0;
    }

    @Override
    public DeviceCommands getDeviceCommandsEmpty() {
        return new RTZ32_ControllerCommands();
    }

    @Override
    public void accept(Visitor visitor) {
        GuiManager.newZoneManagerWindow(zone);
    }

    @Override
    public void accept(Visitor visitor, DeviceCommands deviceCommands) {
        GuiManager.newZoneManagerWindow(zone);
    }

    @Override
    public String toString() {
        return zone.name;
    }

    public RTZ32_AreaInformation_Zone getZone() {
        return zone;
    }
}
