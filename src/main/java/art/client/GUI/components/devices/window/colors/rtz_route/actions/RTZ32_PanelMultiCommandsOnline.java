/*
 * Online command panel that targets the junction devices of a route, a zone or a given junction
 * list instead of a user selection. Every setter clears selectedDevices, resolves each junction
 * identifier to a device through the shared model, and pushes that list into the selection panel.
 */
package art.client.GUI.components.devices.window.colors.rtz_route.actions;

import art.client.GUI.components.devices.window.colors.area_rtz.actions.PanelAreaRTZCommandsOnline;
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

public class RTZ32_PanelMultiCommandsOnline extends PanelAreaRTZCommandsOnline {
    public RTZ32_PanelMultiCommandsOnline(RTZ32_Area device) {
        super(device);
        // The selection panel stays hidden in all constructors because targets are chosen only
        // through the setters.
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public RTZ32_PanelMultiCommandsOnline(RTZ32_Area device, RTZ32_AreaCommands commands) {
        super(device, commands);
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public RTZ32_PanelMultiCommandsOnline(RTZ32_Area device, RTZ32_AreaCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public void setRoute(RTZ32_AreaInformation_Route route) {
        // Cleared first so a later call replaces the earlier targets instead of merging with them.
        this.selectedDevices.clear();
        this.selectedDevices.addAll(route.junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));

        // Forcing the selection keeps the hidden panel in step with selectedDevices, so online
        // commands go to these devices.
        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(this.selectedDevices);
    }

    public void setZone(RTZ32_AreaInformation_Zone zone) {
        this.selectedDevices.clear();
        // Same replacement as setRoute, built from the zone's junctions.
        this.selectedDevices.addAll(zone.junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));

        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(this.selectedDevices);
    }

    public void setJunctionGroup(List<RTZ32_AreaInformation_Junction> junctions) {
        this.selectedDevices.clear();
        // Same replacement from an explicit junction list; an empty list clears all targets.
        this.selectedDevices.addAll(junctions.stream().map(j -> Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));

        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(this.selectedDevices);
    }
}
