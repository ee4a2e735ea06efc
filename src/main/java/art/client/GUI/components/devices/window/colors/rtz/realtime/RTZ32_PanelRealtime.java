/*
 * Builds the realtime view of one RTZ32 controller: a header panel above a colours content panel
 * in a vertical split pane, plus a Realtime toggle that the owning window shows in its button menu
 * while this panel is selected. Clicking the toggle sends an online command that switches realtime
 * on or off. After that, reload() copies the controller's realtime flag back into the toggle,
 * except during a cooldown of ten reload calls after each successful send. timer() runs reload()
 * and then passes the tick on to the header and content panels.
 */
package art.client.GUI.components.devices.window.colors.rtz.realtime;

import art.client.GUI.components.ArticFullScreenPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatToggleActionButton;
import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class RTZ32_PanelRealtime extends ArticPanel {

    private final RTZ32_Controller controller;
    /* components */
    private RTZ32_PanelRealtime_Colors_Content panelRealtimeContent;
    private RTZ32_PanelRealtimeHeader panelRealtimeHeader;
    private Consumer<HEADER_POSITION> setHeaderPosition;
    private FlatToggleButton buttonRealtime;

    public static enum HEADER_POSITION {TOP, LEFT}

    /**
     * Number of reload() calls still to skip before the toggle is resynced from the controller. It
     * is set to 10 after a successful send, and because timer() calls reload(), each timer tick
     * uses up one.
     */
    private int realtimeActionCooldown = 0;

    public RTZ32_PanelRealtime(RTZ32_Controller controller) {
        this.controller = controller;
        initialise();
    }

    private void initialise() {
        buttonRealtime = new FlatToggleActionButton(Shared.getMessage("&Realtime"));
        buttonRealtime.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/running.png"));
        buttonRealtime.setSelected(isRealtimeActive());
        // Swing has already flipped the selection when this listener runs, so isSelected() is the
        // state the user just asked for.
        buttonRealtime.addActionListener(evt -> setRealtimeState(buttonRealtime.isSelected()));

        /* components */
        panelRealtimeHeader = new RTZ32_PanelRealtimeHeader(controller);
        panelRealtimeContent = new RTZ32_PanelRealtime_Colors_Content(controller);

        /* add listener */
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Gives the content all the height the header does not need, less one pixel; for
                // example, a 600-pixel panel with a 150-pixel header leaves 449. The width of 0
                // leaves the width to the layout.
                panelRealtimeContent.setPreferredSize(new Dimension(0, getHeight() - panelRealtimeHeader.getPreferredSize().height - 1));
            }
        });

        // Builds the same split layout for every position, because the position only changes the
        // header's own layout, which setHeaderPosition applies before this runs. removeAll() keeps
        // repeated calls from stacking split panes on top of each other.
        setHeaderPosition = position -> {
            this.removeAll();
            this.setLayout(new BorderLayout());

            FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(panelRealtimeHeader,
                    new ArticFullScreenPanel(panelRealtimeContent));
            // Puts the divider at a quarter of the split pane's extent.
            splitPane.setDividerLocation(0.25);
            this.add(splitPane, BorderLayout.CENTER);

            revalidate();  // Update the layout
            repaint();     // Force a repaint to ensure UI updates
        };
        setHeaderPosition(HEADER_POSITION.TOP);
    }

    private boolean isRealtimeActive() {
        // Returns false whenever the realtime data or its RTZ32 part is missing, not only when the
        // flag is off.
        return controller.getDeviceRealtime() != null
                && controller.getDeviceRealtime().rtz32 != null
                && controller.getDeviceRealtime().rtz32.junctionRealtime;
    }

    public void enableRealtime() {
        setRealtimeState(true);
    }

    public void disableRealtime() {
        setRealtimeState(false);
    }

    private void setRealtimeState(boolean enabled) {
        // The command carries only the online part, with realtime set to the requested state.
        RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
        commands.online = new RTZ32_Commands_Online();
        commands.online.realtime = enabled;

        try {
            InvokesColorsRTZ32.sendCommands(controller, commands);
            // The cooldown starts only after a successful send. On failure it is left as it was
            // and an error toast is shown, so the next reload with a zero cooldown resets the
            // toggle to the controller's state.
            realtimeActionCooldown = 10;
        } catch (Exception e) {
            ArticSwingUtils.doTry(false, () -> FlatToast.showToast(SwingUtilities.getWindowAncestor(this), e.getMessage(), FlatToast.ERROR_TOAST));
        }
    }

    public RTZ32_PanelRealtimeHeader getHeader() {
        return panelRealtimeHeader;
    }

    public void setHeaderPosition(HEADER_POSITION position) {
        // The header changes its layout first, then this panel rebuilds its split pane around it.
        panelRealtimeHeader.setHeaderPosition(position);
        setHeaderPosition.accept(position);
    }

    @Override
    public void reload() {
        // While the cooldown runs, the toggle keeps the user's choice; the header is still
        // reloaded on every call.
        if (realtimeActionCooldown > 0) {
            realtimeActionCooldown--;
        } else {
            buttonRealtime.setSelected(isRealtimeActive());
        }

        if (panelRealtimeHeader != null) {
            panelRealtimeHeader.reload();
        }
    }

    @Override
    public void grants() {

    }

    @Override
    public void help() {

    }

    @Override
    public void timer() {
        // reload() already reloads the header, and the header's own timer() reloads it again, so
        // the header refreshes twice per tick.
        this.reload();
        if (panelRealtimeContent != null) {
            panelRealtimeContent.timer();
        }

        if (panelRealtimeHeader != null) {
            panelRealtimeHeader.timer();
        }
    }

    @Override
    public void print() {

    }

    @Override
    public void edit(boolean value) {

    }

    @Override
    public void selection() {
        // Expects the window ancestor to be an ArticWindow; the cast fails for any other window,
        // and a panel not yet shown in a window gives null, so the next call fails.
        ArticWindow window = (ArticWindow) SwingUtilities.getWindowAncestor(this);
        window.addButtonSeparator();
        window.addButtonMenu(buttonRealtime);

        if (panelRealtimeHeader != null)
            panelRealtimeHeader.selection();
    }

    @Override
    public void deselection() {
        ArticWindow window = (ArticWindow) SwingUtilities.getWindowAncestor(this);
        window.removeComponentMenu(buttonRealtime);

        if (panelRealtimeHeader != null)
            panelRealtimeHeader.deselection();
    }

}
