/*
 * Shows two read-only tables describing an RTZ32 controller and its latest status, refilled from a
 * new RTZ32_Status_Bean on every reload() and timer(), plus an editable Scale field whose value is
 * passed to the colours content panel as the diagram duration. initialise() creates the tables and
 * the two lambdas the rest of the class relies on. reloadTables fills the tables, and
 * switchPosition lays them out side by side for TOP or null, or stacked in a 350-pixel column for
 * LEFT. The constructor calls reload(), which needs reloadTables to have been set by initialise()
 * first.
 */
package art.client.GUI.components.devices.window.colors.rtz.realtime;

import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.FlatToggleActionButton;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Status_Bean;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class RTZ32_PanelRealtimeHeader extends AbstractGenericDevicePanel<RTZ32_Controller> {

    /* components */
    Consumer<RTZ32_Status_Bean> reloadTables;

    private FlatButton toggleButtonPrint;
    private FlatToggleButton toggleButtonRewind, toggleButtonForward;
    /**
     * Play and Record swap between two icons on each click; Rewind and Forward are plain toggles.
     */
    private MyToggleButton toggleButtonPlay, toggleButtonRecord;



    private Consumer<RTZ32_PanelRealtime.HEADER_POSITION> switchPosition;

    public RTZ32_PanelRealtimeHeader(RTZ32_Controller device) {
        super(device);
        reload();
    }

    /**
     * Relies on switchPosition having been set in initialise(). RTZ32_PanelRealtime calls this
     * before it rebuilds its own split pane.
     */
    public void setHeaderPosition(RTZ32_PanelRealtime.HEADER_POSITION position) {
        switchPosition.accept(position);
    }

    @Override
    protected void initialise() {

        createButtons();

        FlatTableInput tableInputLeft = new FlatTableInput(150);
        tableInputLeft.addTextField(Shared.getMessage("Controller"), 24);
        tableInputLeft.addTextField(Shared.getMessage("Number"), 24);
        tableInputLeft.addTextField(Shared.getMessage("Group"), 24);
        tableInputLeft.addTextField(Shared.getMessage("Location"), 24);
        tableInputLeft.addTextField(Shared.getMessage("Datetime"), 24);
        tableInputLeft.setEditable(false);
        FlatTableInput tableInputRight = new FlatTableInput(150);
        tableInputRight.addTextField(Shared.getMessage("Synchronism type"), 24);
        tableInputRight.addTextField(Shared.getMessage("Offset"), 24);
        tableInputRight.addTextField(Shared.getMessage("Plan"), 24);
        tableInputRight.addTextField(Shared.getMessage("Cycle"), 24);
        // Scale accepts values from 0.0 to 999.0.
        tableInputRight.addNumericTextField(Shared.getMessage("Scale"), 0.0, 999.0, 24);
        // Binds the Scale field to a method of this panel given by name as a string, so the name
        // must stay in step with the private setDuration(int) below.
        tableInputRight.setField(Shared.getMessage("Scale"), this, "setDuration");
        // The whole table is made read-only first and Scale is re-enabled afterwards; doing it in
        // the other order would lock Scale too. The default of 150 matches the duration the
        // content panel starts with.
        tableInputRight.setEditable(false);
        tableInputRight.setValue(Shared.getMessage("Scale"), 150);
        tableInputRight.setEditable(Shared.getMessage("Scale"), true);

        // Creating a listener to reload the tables
        reloadTables = statusBean -> {
            // Set the values in the left table
            tableInputLeft.setValue(Shared.getMessage("Controller"), statusBean.getController().getDeviceInformation().getName());
            tableInputLeft.setValue(Shared.getMessage("Number"), statusBean.getController().getDeviceInformation().number);
            tableInputLeft.setValue(Shared.getMessage("Group"), statusBean.getController().getGroup());
            tableInputLeft.setValue(Shared.getMessage("Location"), statusBean.getController().getDeviceInformation().location);
            tableInputLeft.setValue(Shared.getMessage("Datetime"), statusBean.getTimestampUpdatedFormatted());

            // Set the values in the right table
            tableInputRight.setValue(Shared.getMessage("Synchronism type"), statusBean.getSynchroType());
            // The right table's values come from the status bean. Scale is not touched here, so
            // the user's entry survives each reload.
            tableInputRight.setValue(Shared.getMessage("Offset"), statusBean.getOffset());
            tableInputRight.setValue(Shared.getMessage("Plan"), statusBean.getPlan());
            tableInputRight.setValue(Shared.getMessage("Cycle"), statusBean.getCycle());
        };

        this.switchPosition = position -> {
            // removeAll() comes first so that switching positions does not keep the previous
            // layout's panels.
            this.removeAll();
            // A null position is laid out as TOP.
            if (position == null || position == RTZ32_PanelRealtime.HEADER_POSITION.TOP) {
                this.setLayout(new GridLayout(1, 2));
                this.add(ArticSwingUtils.getPanelWithBorders(tableInputLeft.getScrollPane(), ArticSwingUtils.Border.RIGHT));
                this.add(ArticSwingUtils.getPanelWithBorders(tableInputRight.getScrollPane(), ArticSwingUtils.Border.LEFT));
                // The preferred height is the taller of the two tables' heights so that neither is
                // cut off in the one-row grid; a width of 0 leaves the width to the parent layout.
                this.setPreferredSize(new Dimension(0, Math.max(tableInputLeft.getDimensionHeight(), tableInputRight.getDimensionHeight())));
            } else if (position == RTZ32_PanelRealtime.HEADER_POSITION.LEFT) {
                this.setLayout(new BorderLayout());
                this.add(ArticSwingUtils.getPanelBoxLayout(tableInputLeft.getScrollPane(), tableInputRight.getScrollPane()), BorderLayout.CENTER);
                // A fixed 350-pixel width, with the height left to the parent.
                this.setPreferredSize(new Dimension(350, 0));
            }
            revalidate();  // Update the layout
            repaint();     // Force a repaint to ensure UI updates
        };
    }

    /**
     * Creates the five header buttons with centred, opaque looks; no action listeners are attached
     * here.
     */
    private void createButtons() {
        toggleButtonRewind = new FlatToggleActionButton();
        toggleButtonRewind.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/rewind.png"));
        toggleButtonRewind.getLook().horizontalAlignment = SwingConstants.CENTER;
        toggleButtonRewind.getLook().opaque = true;
        toggleButtonRewind.revalidate();
        toggleButtonRewind.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/rewind.png"));
        toggleButtonRewind.setFocusPainted(false);

        toggleButtonForward = new FlatToggleActionButton();
        toggleButtonForward.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/forward.png"));
        toggleButtonForward.getLook().horizontalAlignment = SwingConstants.CENTER;
        toggleButtonForward.getLook().opaque = true;
        toggleButtonForward.revalidate();
        toggleButtonForward.setFocusPainted(false);

        // The constructor stores its second argument at index 0 and its first at index 1, and
        // shows index 1 while unselected. So Play starts with the play icon and shows pause after
        // the first click.
        toggleButtonPlay = new MyToggleButton("data/art.client/icons/24x24/002-play-forward-button-sing.png",
                "data/art.client/icons/24x24/pause-bars.png");
        toggleButtonPlay.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-forward-button-sing.png"));
        toggleButtonPlay.getLook().horizontalAlignment = SwingConstants.CENTER;
        toggleButtonPlay.getLook().opaque = true;
        toggleButtonPlay.revalidate();
        toggleButtonPlay.setFocusPainted(false);

        // The same mapping applies to Record: it starts with record_disabled and shows
        // record_enabled after one click.
        toggleButtonRecord = new MyToggleButton("data/art.client/icons/24x24/record_disabled.png",
                "data/art.client/icons/24x24/record_enabled.png");
        toggleButtonRecord.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/record_disabled.png"));
        toggleButtonRecord.getLook().horizontalAlignment = SwingConstants.CENTER;
        toggleButtonRecord.getLook().opaque = true;
        toggleButtonRecord.revalidate();
        toggleButtonRecord.setFocusPainted(false);

        toggleButtonPrint = new FlatActionButton();
        toggleButtonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
        toggleButtonPrint.getLook().horizontalAlignment = SwingConstants.CENTER;
        toggleButtonPrint.getLook().opaque = true;
        toggleButtonPrint.revalidate();
        toggleButtonPrint.setFocusPainted(false);

        // Rewind and Forward share a ButtonGroup, so selecting one deselects the other; Play,
        // Record and Print are not in the group.
        ButtonGroup group = new ButtonGroup();
        group.add(toggleButtonRewind);
        group.add(toggleButtonForward);
    }

    @Override
    public void selection() {
        // Looks up the root window but adds nothing to it.
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

    }

    @Override
    public void deselection() {
        // Removes all five buttons from the menu; the root must be a FlatWindow or the cast fails.
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

        window.removeComponentMenu(toggleButtonRewind);
        window.removeComponentMenu(toggleButtonForward);
        window.removeComponentMenu(toggleButtonPlay);
        window.removeComponentMenu(toggleButtonRecord);
        window.removeComponentMenu(toggleButtonPrint);
    }



    private void setDuration(int value) {
        // Expects the header's grandparent in the component tree to be RTZ32_PanelRealtime. This
        // cast sits outside the try, so any other nesting throws to the caller.
        RTZ32_PanelRealtime parentPanel = (RTZ32_PanelRealtime) this.getParent().getParent();
        /* duration */
        RTZ32_PanelRealtime_Colors_Content content;
        try {
            // Reads the parent's private panelRealtimeContent field by reflection. Any failure
            // here, including a renamed field, is silently dropped and the duration stays
            // unchanged.
            Field field = parentPanel.getClass().getDeclaredField("panelRealtimeContent");
            field.setAccessible(true);  // Set the field as accessible
            content = (RTZ32_PanelRealtime_Colors_Content) field.get(parentPanel);
            content.setDuration(value);
        } catch (Exception e) {
            // ignore
        }

    }

    @Override
    public void reload() {
        // A new status bean is built from the device on each call, so the tables show the device's
        // state at the time of the call.
        this.reloadTables.accept(new RTZ32_Status_Bean(device));
    }

    @Override
    public void timer() {
        // Timer ticks only refresh the tables.
        this.reload();
    }

    @Override
    public void edit(boolean value) {

    }

    /**
     * Custom button implementation with icon toggle and listener management.
     */
    private class MyToggleButton extends FlatToggleActionButton {

        /**
         * The button's own toggle flag, kept apart from Swing's selected state and flipped once
         * per click.
         */
        private boolean isSelected = false;
        private final URL[] iconURLS = new URL[2];
        /**
         * lPlayListeners holds listeners added through addActionListenerSelected, and
         * lStopListeners holds those added through addActionListenerDeselected.
         */
        private final List<ActionListener> lPlayListeners = new ArrayList<>();
        private final List<ActionListener> lStopListeners = new ArrayList<>();

        public MyToggleButton(String iconSelected, String iconDeselected) {
            iconURLS[0] = Resources.getResourceURL(iconDeselected);
            iconURLS[1] = Resources.getResourceURL(iconSelected);
            events();
            updateButton();
        }

        private void events() {
            addActionListener(event -> {
                // Listeners are chosen by the state before the click, so a click on a selected
                // button runs the "selected" listeners and then flips the button to unselected.
                List<ActionListener> lListeners = isSelected ? lPlayListeners : lStopListeners;
                lListeners.forEach(listener -> listener.actionPerformed(event));
                // The flag is flipped after the listeners run, so they see the old state.
                isSelected = !isSelected;
                updateButton();
            });
        }

        private void updateButton() {
            // Index 0 holds the constructor's second argument and is shown while selected; index 1
            // holds the first argument and is shown while unselected.
            setIcon(iconURLS[isSelected ? 0 : 1]);
        }

        public void addActionListenerSelected(ActionListener listener) {
            lPlayListeners.add(listener);
        }

        public void addActionListenerDeselected(ActionListener listener) {
            lStopListeners.add(listener);
        }
    }

}
