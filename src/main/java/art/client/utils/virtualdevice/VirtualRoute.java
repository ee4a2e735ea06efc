/*
 * Represents one route of an RTZ32 area as an RTZ32_Controller, so it can be listed and visited
 * like a real controller. The constructor creates a new status and information object and files
 * the route under its parent area's text form as the group. Either accept overload ignores its
 * arguments and opens a route manager window for the wrapped route, and toString shows the route
 * name.
 */
package art.client.utils.virtualdevice;

import art.client.GUI.components.window.GuiManager;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerStatus;

public class VirtualRoute extends RTZ32_Controller {
    private final RTZ32_AreaInformation_Route route;

    public VirtualRoute(RTZ32_Area parentArea, RTZ32_AreaInformation_Route route) {
        this.route = route;

        // The status and information objects are created here, not taken from the area, so every
        // route starts with the same fixed status value.
        this.status = new RTZ32_ControllerStatus();
        this.status.status = 0b01;

        this.information = new RTZ32_ControllerInformation();
        this.information.group = parentArea.toString();
    }

    @Override
    public int getServerityAlarm() {
        // Always zero, since no alarm state is kept for a route.
        return 0;
    }

    @Override
    public DeviceCommands getDeviceCommandsEmpty() {
        return new RTZ32_ControllerCommands();
    }

    @Override
    public void accept(Visitor visitor) {
        GuiManager.newRouteManagerWindow(route);
    }

    @Override
    public void accept(Visitor visitor, DeviceCommands deviceCommands) {
        GuiManager.newRouteManagerWindow(route);
    }

    @Override
    public String toString() {
        return route.name;
    }

    public RTZ32_AreaInformation_Route getRoute() {
        return route;
    }
}
