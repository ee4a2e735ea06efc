/*
 * Builds a window for one RTZ32 zone with two tabs of zone commands, online actions and forcings.
 * Each tab is an AbstractPanelDeviceActions whose commands panel is bound to the zone. A tab
 * change listener keeps only one of the two panels in the selected state, and a background task
 * selects the online panel once it is attached to a window. The zone is fixed at construction and
 * is read only while the content is built.
 */
package art.client.GUI.components.devices.window.colors.rtz_zone;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.client.GUI.components.devices.window.colors.rtz_route.actions.RTZ32_PanelMultiCommandsForcings;
import art.client.GUI.components.devices.window.colors.rtz_route.actions.RTZ32_PanelMultiCommandsOnline;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowZoneRTZ32 extends ArticWindow implements IFlatAsyncInit {

    private final RTZ32_AreaInformation_Zone zone;
    private AbstractPanelDeviceActions panelDeviceActionsOnline;
    private AbstractPanelDeviceActions panelDeviceActionsForcings;

    public WindowZoneRTZ32(RTZ32_AreaInformation_Zone zone) {
        // The zone is assigned before buildContentAsync is called, because getPanelContent reads
        // its name for the title and hands it to both command panels.
        this.zone = zone;

        buildContentAsync();
    }

    @Override
    public void help() {
    }

    @Override
    public void edit(boolean value) {
    }

    @Override
    public Component getPanelContent() {
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/rtz32_zone.png"));

        setTitle(Shared.getMessage("Zone") + " " + zone.name);

        FlatTabbedPane tabbedPaneActions = new FlatTabbedPane();
        tabbedPaneActions.allowTitleChange(false);

        // Each actions panel is built on a new RTZ32_Area with an empty name, so the setZone call
        // on its commands panel is its only link to this zone. The cast relies on getCommandsPanel
        // returning an instance of the class passed here.
        panelDeviceActionsOnline = new AbstractPanelDeviceActions(new RTZ32_Area(""), null, RTZ32_PanelMultiCommandsOnline.class);
        RTZ32_PanelMultiCommandsOnline panelRouteRTZActions = (RTZ32_PanelMultiCommandsOnline) panelDeviceActionsOnline.getCommandsPanel();
        panelRouteRTZActions.setZone(zone);

        panelDeviceActionsForcings = new AbstractPanelDeviceActions(new RTZ32_Area(""), null, RTZ32_PanelMultiCommandsForcings.class);
        RTZ32_PanelMultiCommandsForcings panelRouteRTZActionsForcings = (RTZ32_PanelMultiCommandsForcings) panelDeviceActionsForcings.getCommandsPanel();
        panelRouteRTZActionsForcings.setZone(zone);

        tabbedPaneActions.addTab(Shared.getMessage("Online actions"), panelDeviceActionsOnline);
        tabbedPaneActions.addTab(Shared.getMessage("Forcings"), panelDeviceActionsForcings);

        tabbedPaneActions.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Any tab other than the forcings panel counts as online. Selecting index 1
                // deselects online and selects forcings, and index 0 does the reverse.
                Component selectedComponent = tabbedPaneActions.getTab(tabbedPaneActions.getSelectedIndex()).componente;
                if (panelDeviceActionsForcings != selectedComponent) {
                    panelDeviceActionsForcings.deselection();
                    panelDeviceActionsOnline.selection();
                } else {
                    panelDeviceActionsOnline.deselection();
                    panelDeviceActionsForcings.selection();
                }
            }
        });

        // The first tab becomes selected without a change event, so the online panel is selected
        // here instead. The task first polls until the panel has a root component, that is, until
        // it has been added under a top-level container.
        CompletableFuture.runAsync(() -> {
            ArticSwingUtils.waitTo(() -> SwingUtilities.getRoot(panelDeviceActionsOnline) != null);

            panelDeviceActionsOnline.selection();
        });

        return tabbedPaneActions;
    }
}
