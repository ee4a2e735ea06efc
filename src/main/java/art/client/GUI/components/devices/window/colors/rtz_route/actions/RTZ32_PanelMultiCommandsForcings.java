/*
 * Forcings command panel whose target devices come from a route, a zone or a list of junctions
 * instead of a user's choice. Each setter clears selectedDevices, looks up each junction's device
 * in the shared model by its identifier, and passes the resulting list to the selection panel.
 */
package art.client.GUI.components.devices.window.colors.rtz_route.actions;

import art.client.GUI.components.devices.window.colors.area_rtz.actions.PanelAreaRTZCommandsForcings;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaCommands;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;

import java.util.List;
import java.util.stream.Collectors;

public class RTZ32_PanelMultiCommandsForcings extends PanelAreaRTZCommandsForcings {
    public RTZ32_PanelMultiCommandsForcings(RTZ32_Area device) {
        super(device);
        // Hidden in every constructor because the target devices are set only through the setters
        // below.
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public RTZ32_PanelMultiCommandsForcings(RTZ32_Area device, RTZ32_AreaCommands commands) {
        super(device, commands);
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public RTZ32_PanelMultiCommandsForcings(RTZ32_Area device, RTZ32_AreaCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public void setRoute(RTZ32_AreaInformation_Route route) {
        // Clearing first makes each call replace the previous targets rather than add to them.
        this.selectedDevices.clear();
        this.selectedDevices.addAll(route.junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));

        // Keeps the hidden selection panel matching selectedDevices, so forcings act on exactly
        // these devices.
        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(this.selectedDevices);
    }

    public void setZone(RTZ32_AreaInformation_Zone zone) {
        this.selectedDevices.clear();
        // Same replacement as setRoute, using the zone's junctions.
        this.selectedDevices.addAll(zone.junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));

        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(this.selectedDevices);
    }

    public void setJunctionGroup(List<RTZ32_AreaInformation_Junction> junctions) {
        this.selectedDevices.clear();
        // Same replacement, using a caller-supplied junction list; an empty list leaves no target
        // devices.
        this.selectedDevices.addAll(junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));

        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(this.selectedDevices);
    }
}
