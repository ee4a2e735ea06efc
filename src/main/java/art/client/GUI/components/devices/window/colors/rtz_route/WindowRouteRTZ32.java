/*
 * Shows one traffic-signal route in a window with three tabs: coordination, online actions and
 * forcings. A non-null route, given to the constructor or restored from workspace state, triggers
 * an asynchronous content build followed by reload on the Swing event thread. The coordination
 * panel receives reload, timer and edit calls, each guarded against it being null. The Edit toggle
 * enables Update offsets, which sends this window's route to every other open route window. Each
 * of those windows then copies offsets into its own junctions wherever the controller and working
 * program match.
 */
package art.client.GUI.components.devices.window.colors.rtz_route;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.GUI.components.devices.window.colors.rtz_route.actions.RTZ32_PanelMultiCommandsForcings;
import art.client.GUI.components.devices.window.colors.rtz_route.actions.RTZ32_PanelMultiCommandsOnline;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.client.utils.interfaces.workspaces.flatComponents.WorkspaceComFactory;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatToggleButton;
import art.library.interfaces.IFlatAsyncInit;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.transactions.client.WorkspaceState;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowRouteRTZ32 extends ArticWindow implements IFlatAsyncInit, IWorkspaceComponent {
    /**
     * The route this window shows; it is passed to the coordination panel and both action panels,
     * saved to workspace state, and replaced when workspace state is loaded.
     */
    private RTZ32_AreaInformation_Route route;
    /**
     * Stays null until content is built, and also when the coordination panel could not be
     * created, which is why reload, timer and edit check it.
     */
    private RTZ32_PanelCoordination panelCoordination;
    private FlatToggleButton buttonEdit;
    private FlatButton buttonUpdateOffsets;

    /**
     * With no route nothing is built here; content appears only once loadWorkspaceCustomState
     * supplies a route.
     */
    public WindowRouteRTZ32() {
        this(null);
    }

    public WindowRouteRTZ32(RTZ32_AreaInformation_Route route) {
        if (route != null) {
            // The window keeps the result of Serialization.clone rather than the caller's object.
            this.route = Serialization.clone(route);
            // Reload runs only after the content has been built, so panelCoordination exists by
            // then or stayed null if building failed; on the event thread, as it writes the fields
            // the window paints.
            this.buildContentAsync().thenRun(() -> SwingUtilities.invokeLater(this::reload));
        }
    }

    @Override
    public void reload() {
        super.reload();
        // Forwarded only when the coordination panel exists.
        if (panelCoordination != null) panelCoordination.reload();
    }

    @Override
    public void timer() {
        super.timer();
        if (panelCoordination != null) panelCoordination.timer();
    }

    @Override
    public void help() {
    }

    @Override
    public void edit(boolean value) {
        if (panelCoordination != null) {
            panelCoordination.edit(value);
        }
    }

    @Override
    public Component getPanelContent() {
        // Requires a non-null route, since the title reads route.name.
        this.setTitle(Shared.getMessage("Route") + " " + this.route.name);
        this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/route_semaphore.png"));

        this.buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        this.buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        this.buttonEdit.addActionListener(evt -> {
            // Offsets can only be pushed to other windows while edit mode is on; the button starts
            // disabled below.
            this.buttonUpdateOffsets.setEnabled(this.buttonEdit.isSelected());
            this.panelCoordination.edit(this.buttonEdit.isSelected());
        });

        this.buttonUpdateOffsets = new FlatButton(Shared.getMessage("&Update offsets"));
        this.buttonUpdateOffsets.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
        this.buttonUpdateOffsets.addActionListener(this::updateOffsets);
        this.buttonUpdateOffsets.setEnabled(false);

        // The field is assigned only if the constructor returns normally, so the check below falls
        // back to the error panel otherwise.
        ArticSwingUtils.doTry(false, () -> this.panelCoordination = new RTZ32_PanelCoordination(route, this));

        if (this.panelCoordination != null) {
            this.addButtonMenu(this.buttonEdit);
            this.addButtonMenu(this.buttonUpdateOffsets);

            var tabbedPane = WorkspaceComFactory.getTabbedPane("tabbedPaneRoute");
            tabbedPane.allowTitleChange(false);

            // Both action panels are built around an empty-named placeholder area, and their
            // target devices then come from the route through setRoute.
            AbstractPanelDeviceActions panelDeviceActionsOnline = new AbstractPanelDeviceActions(new RTZ32_Area(""), null, RTZ32_PanelMultiCommandsOnline.class);
            RTZ32_PanelMultiCommandsOnline panelRouteRTZActions = (RTZ32_PanelMultiCommandsOnline) panelDeviceActionsOnline.getCommandsPanel();
            panelRouteRTZActions.setRoute(this.route);

            AbstractPanelDeviceActions panelDeviceActionsForcings = new AbstractPanelDeviceActions(new RTZ32_Area(""), null, RTZ32_PanelMultiCommandsForcings.class);
            RTZ32_PanelMultiCommandsForcings panelRouteRTZActionsForcings = (RTZ32_PanelMultiCommandsForcings) panelDeviceActionsForcings.getCommandsPanel();
            panelRouteRTZActionsForcings.setRoute(this.route);

            tabbedPane.addTab(Shared.getMessage("Coordination"), this.panelCoordination);
            tabbedPane.addTab(Shared.getMessage("Online actions"), panelDeviceActionsOnline);
            tabbedPane.addTab(Shared.getMessage("Forcings"), panelDeviceActionsForcings);

            tabbedPane.addChangeListener(new ChangeListener() {
                // Remembers the previously shown tab so it receives deselection before the new one
                // receives selection; it starts on the coordination tab, the first one added.
                private Component panelSelected = panelCoordination;

                public void stateChanged(ChangeEvent e) {
                    if (panelSelected != null) {
                        // The methods are called by name through reflection, so any tab component
                        // can react to selection without sharing a type.
                        ArticSwingUtils.Reflection.callMethod("deselection", panelSelected);
                    }
                    this.panelSelected = tabbedPane.getTab(tabbedPane.getSelectedIndex()).componente;
                    ArticSwingUtils.Reflection.callMethod("selection", this.panelSelected);
                    // Edit applies only to the coordination tab at index 0, so it is hidden on the
                    // action tabs.
                    buttonEdit.setVisible(tabbedPane.getSelectedIndex() == 0);
                }
            });

            if (this.panelCoordination != null) {
                // Select the coordination panel once it is attached to a window
                CompletableFuture.runAsync(() -> {
                    // Runs on a pool thread, waiting until the panel has a root container before
                    // calling selection on it.
                    ArticSwingUtils.waitTo(() -> SwingUtilities.getRoot(this.panelCoordination) != null);
                    this.panelCoordination.selection();

                });
            }
            return ArticFlatPanel.getPanelWith(tabbedPane);
        }
        // No menu buttons were added in this case, so the window shows only the error panel.
        return new ArticExceptionPanel(Shared.getMessage("Invalid route configuration"), null);
    }

    @Override
    public void loadWorkspaceCustomState(WorkspaceState wstate) {
        // The route is replaced only when the key exists and its value can be read; otherwise the
        // window keeps its current state.
        if (wstate.existsKey("route")) {
            var routeOpt = wstate.getValueOpt(RTZ32_AreaInformation_Route.class, "route");
            if (routeOpt.isPresent()) {
                this.route = routeOpt.get();
                buildContentAsync().thenRun(() -> SwingUtilities.invokeLater(this::reload));
            }
        }
    }

    @Override
    public void fillWorkspaceCustomValues(WorkspaceState wstate) {
        // Stored under the same "route" key that loadWorkspaceCustomState reads back.
        wstate.saveValue("route", this.route);
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        return "<MainTabbedPane>";
    }

    private void updateOffsets(ActionEvent evt) {
        // The sending window is excluded, so only other route windows receive this route's
        // offsets.
        GuiManager.getWindows().stream()
                .filter(WindowRouteRTZ32.class::isInstance).filter(window -> window != this)
                .map(WindowRouteRTZ32.class::cast)
                .forEach(window -> window.updateOffsets(this.route));
    }

    /**
     * For each junction of the coordination panel's current route that has a working program,
     * finds the junction in the given route with the same controller identifier and the same
     * program. That program's offset is copied over. Example: current junction on controller C1
     * running program 3 with offset 10; the given route has C1 on program 3 with offset 25, so the
     * current offset becomes 25. If the given route had C1 on program 2, nothing changes.
     */
    public void updateOffsets(RTZ32_AreaInformation_Route route) {
        var current = this.panelCoordination.getCurrent();
        for (RTZ32_AreaInformation_Junction currentIt : current.junctions) {
            if (currentIt.workingProgram != null) {
                for (RTZ32_AreaInformation_Junction routeIt : route.junctions) {
                    if (routeIt.workingProgram != null && routeIt.controller.getIdentifier().equals(currentIt.controller.getIdentifier())) {
                        if (routeIt.workingProgram.program == currentIt.workingProgram.program) {
                            int offset = routeIt.workingProgram.configuration.rtz32.getProgram(routeIt.workingProgram.program).offset;
                            currentIt.workingProgram.configuration.rtz32.getProgram(currentIt.workingProgram.program).offset = offset;
                            // The panel is refreshed after each copied offset, and break stops the
                            // search at the first matching junction.
                            this.panelCoordination.updateOffsets();
                            break;
                        }
                    }
                }
            }
        }
    }
}
