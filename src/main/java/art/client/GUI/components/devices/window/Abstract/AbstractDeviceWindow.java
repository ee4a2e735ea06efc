/*
 * Shows one device as a tabbed window, with each tab built from a panel class chosen by a
 * subclass. After the title and icon are set, getPanelContent creates the tabbed pane and calls
 * the subclass's initialise(), which calls the addTab overloads. Each addTab asks a PANEL_TYPE
 * constant to build the panel, and setPanelComponent adds it both to flatTabbedPane and to
 * listPanels. Calls to reload, edit, help and grants go to every panel in listPanels, while timer
 * reaches only the selected tab. Tab changes and the component being shown drive selection() and
 * deselection() of panels.
 */
package art.client.GUI.components.devices.window.Abstract;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.client.GUI.components.devices.window.Abstract.Actions.IAbstractPanel;
import art.client.GUI.components.devices.window.Abstract.Information.AbstractPanelDeviceInformation;
import art.client.GUI.components.devices.window.Abstract.Status.AbstractPanelDeviceStatus;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.models.Shared;
import art.client.permissions.Components.FlatTabbedPanePermissions;
import art.client.permissions.interfaces.IPermission;
import art.client.permissions.interfaces.ISessionPermissionsDevice;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.client.utils.interfaces.workspaces.flatComponents.WorkspaceComFactory;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceStatus;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class AbstractDeviceWindow extends DeviceWindow implements ISessionPermissionsDevice, IAsyncInit, IWorkspaceComponent {

    /**
     * Set only by testWindow(); when true, visitable() returns true without asking the superclass.
     */
    private boolean _testing = false;

    /**
     * Each constant decides how a panel class becomes a tab. INFORMATION and STATUS wrap the
     * reflectively built panel in a frame panel, CONFIGURATION and OTHERS return the built panel
     * itself, and ACTION hands the class and counter to AbstractPanelDeviceActions without
     * building anything here.
     */
    public enum PANEL_TYPE {

        INFORMATION(Shared.getMessage("Information")) {
            @Override
            public ArticPanel getPanel(Device device, Class childPanel, int panelCounter) {
                return new AbstractPanelDeviceInformation(device, PANEL_TYPE.getPanelInstance(childPanel, device));
            }
        },
        STATUS(Shared.getMessage("Status")) {
            @Override
            public ArticPanel getPanel(Device device, Class childPanel, int panelCounter) {
                return new AbstractPanelDeviceStatus(device, PANEL_TYPE.getPanelInstance(childPanel, device));
            }
        },
        CONFIGURATION(Shared.getMessage("Configuration")) {
            @Override
            public ArticPanel getPanel(Device device, Class childPanel, int panelCounter) {
                return PANEL_TYPE.getPanelInstance(childPanel, device);
            }
        },
        ACTION(Shared.getMessage("Actions")) {
            @Override
            public ArticPanel getPanel(Device device, Class childPanel, int panelCounter) {
                return new AbstractPanelDeviceActions(device, null, childPanel, panelCounter);
            }
        },
        /**
         * The null title makes getTabName() return "MISSING TITLE", so the addTab overloads that
         * use OTHERS take an explicit title.
         */
        OTHERS(null) {
            @Override
            public ArticPanel getPanel(Device device, Class childPanel, int panelCounter) {
                return PANEL_TYPE.getPanelInstance(childPanel, device);
            }
        };

        private final String tabName;

        PANEL_TYPE(String tabName) {
            this.tabName = tabName;
        }

        /**
         * Tries the declared constructors from most to fewest parameters, and within each one runs
         * the checks below in order; the first match is invoked. A match uses isAssignableFrom, so
         * a parameter declared as Device or any supertype accepts the device. Example: a class
         * with (Device, DeviceStatus) and () constructors gets the two-argument one, called with
         * device and device.getDeviceStatus(). Any exception, including one thrown by the panel's
         * constructor, becomes an ArticExceptionPanel instead of propagating.
         */
        private static ArticPanel getPanelInstance(Class panelClass, Device device) {
            try {
                for (Constructor ctor : getSortedConstructors(panelClass)) {
                    List<Class> ctorParameters = Arrays.asList(ctor.getParameterTypes());
                    // <editor-fold defaultstate="collapsed" desc="constructor (Device)">
                    if (ctorParameters.size() == 1 && ctorParameters.get(0).isAssignableFrom(Device.class)) {
                        return (ArticPanel) ctor.newInstance(device);
                    }
// </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="constructor (Device specific)">
                    if (ctorParameters.size() == 1 && (ctorParameters.get(0).isAssignableFrom(device.getClass()))) {
                        return (ArticPanel) ctor.newInstance(device);
                    }
// </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="constructor (DeviceCommands)">
                    if (ctorParameters.size() == 2
                            && (ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(Device.class))
                            && ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(DeviceCommands.class)))) {
                        return (ArticPanel) ctor.newInstance(device, device.getDeviceCommandsEmpty());
                    }
// </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="constructor (Device specific commands)">
                    if (ctorParameters.size() == 2
                            && (ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(device.getClass()))
                            && ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(device.getDeviceCommandsEmpty().getClass())))) {
                        return (ArticPanel) ctor.newInstance(device, device.getDeviceCommandsEmpty());
                    }
// </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="constructor (DeviceStatus)">
                    if (ctorParameters.size() == 2
                            && (ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(Device.class))
                            && ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(DeviceStatus.class)))) {
                        return (ArticPanel) ctor.newInstance(device, device.getDeviceStatus());
                    }
// </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="constructor (Device specific status)">
                    if (ctorParameters.size() == 2
                            && (ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(device.getClass()))
                            && ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(device.getDeviceStatus().getClass())))) {
                        return (ArticPanel) ctor.newInstance(device, device.getDeviceStatus());
                    }
// </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="constructor (DeviceInformation)">
                    if (ctorParameters.size() == 2
                            && (ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(Device.class))
                            && ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(DeviceInformation.class)))) {
                        return (ArticPanel) ctor.newInstance(device, device.getDeviceInformation());
                    }
// </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="constructor (Device specific information)">
                    if (ctorParameters.size() == 2
                            && (ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(device.getClass()))
                            && ctorParameters.stream().anyMatch(clazz -> clazz.isAssignableFrom(device.getDeviceInformation().getClass())))) {
                        return (ArticPanel) ctor.newInstance(device, device.getDeviceInformation());
                    }
// </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="no parameters constructor">
                    if (ctorParameters.size() == 0) {
                        return (ArticPanel) ctor.newInstance();
                    }
// </editor-fold>
                }
            } catch (Exception ex) {
                return new ArticExceptionPanel("Panel cannot be loaded", ex);
            }

            // Reached when no constructor matches; the "%1" placeholder is replaced with the
            // panel's class name.
            return new ArticExceptionPanel("Panel cannot be loaded", new Exception("No suitable constructor found for class [%1]".replace("%1", panelClass.getName())));
        }

        /**
         * getDeclaredConstructors includes non-public constructors; invoking one that is
         * inaccessible throws and ends in the exception panel. The ascending comparator, once
         * reversed, orders constructors by parameter count from most to fewest.
         */
        private static Constructor[] getSortedConstructors(Class panelClass) throws SecurityException {
            return Stream.of(panelClass.getDeclaredConstructors())
                    .sorted(new Comparator<Constructor>() {
                        @Override
                        public int compare(Constructor o1, Constructor o2) {
                            return (o1.getParameterCount() > o2.getParameterCount()) ? 1 : (o1.getParameterCount() < o2.getParameterCount()) ? -1 : 0;
                        }

                    }.reversed())
                    .toArray(Constructor[]::new);
        }

        public String getTabName() {
            return tabName != null ? tabName : "MISSING TITLE";
        }

        public abstract ArticPanel getPanel(Device device, Class childPanel, int panelCounter);
    }

    @Override
    public boolean visitable() {
        if (_testing) {
            return true;
        }
        return super.visitable();
    }

    /**
     * Holds every panel that setPanelComponent added to the pane, in order of addition; this is
     * the target of the lifecycle calls and of getPanelsOfType.
     */
    private final List<ArticPanel> listPanels = new ArrayList<>();

    /**
     * super(device) runs before the null check, so the superclass constructor sees a null device
     * first. build() then sets the title and queues the asynchronous content creation.
     */
    public AbstractDeviceWindow(Device device) {
        super(device);
        Objects.requireNonNull(device, "Device cannot be null");
        build();
    }

    protected void testWindow() {
        this._testing = true;
    }

    /**
     * The title needs getDeviceInformation() to be non-null. The content is built once the window
     * is constructed, as a subclass's initialise() may read its own fields.
     */
    protected void build() {
        // The device's class name is translated through Shared.getMessage and followed by the
        // device's name.
        this.setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        this.setIcon(Resources.getResourceURL(getWindowIcon()));

        EventQueue.invokeLater(this::buildContentAsync);
    }

    /**
     * The pane is created before initialise() so that the addTab calls inside it have somewhere to
     * go. If initialise() throws, an Error tab is appended and the tabs added so far are kept. The
     * listeners are attached only afterwards, so adding tabs during initialise() does not trigger
     * selection(); the first selection comes from a tab change or componentShown.
     */
    @Override
    public Component getPanelContent() {
        try {
            this.flatTabbedPane = WorkspaceComFactory.getTabbedPane("main_tabbed_pane");
            this.flatTabbedPane.allowTitleChange(false);

            try {
                initialise();
            } catch (Exception ex) {
                this.flatTabbedPane.addTab("Error", new ArticExceptionPanel("Window cannot be loaded", ex));
            }

            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            this.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            return this.flatTabbedPane;
        } catch (Exception ex) {
            // Covers failures outside initialise(), such as the factory failing to create the
            // pane; the whole content then becomes an exception panel.
            return new ArticExceptionPanel(ex.getMessage(), ex);
        }
    }

    /**
     * Only STATUS frame panels already present in listPanels are affected; tabs added later keep
     * their own setting.
     */
    protected void enableStatusSvg() {
        listPanels.stream().filter(AbstractPanelDeviceStatus.class::isInstance).map(AbstractPanelDeviceStatus.class::cast)
                .forEach(panel -> panel.setSvgVisibility(true));
    }

    protected void disableStatusSvg() {
        listPanels.stream().filter(AbstractPanelDeviceStatus.class::isInstance).map(AbstractPanelDeviceStatus.class::cast)
                .forEach(panel -> panel.setSvgVisibility(false));
    }

    protected void setPanelEffectiveView() {
        addTab(PanelEffectiveView.class, Shared.getMessage("Effective view"));
    }

    protected void setPanelDeviceHistory() {
        addTab(PanelDeviceHistory.class, Shared.getMessage("Device history"));
    }

    @Override
    public void reload() {
        super.reload();
        // With parallelStream, panel reloads may run concurrently on common-pool threads, in no
        // fixed order.
        this.listPanels.parallelStream().forEach(ArticPanel::reload);
    }

    @Override
    public void timer() {
        super.timer();
        try {
            // Only the visible tab gets the tick. A missing selection or a non-ArticPanel tab
            // throws, and the exception is swallowed.
            ArticPanel.class.cast(this.flatTabbedPane.getSelectedComponent()).timer();
        } catch (Exception e) {
        }
    }

    @Override
    public void edit(boolean value) {
        super.edit(value);
        // The value is forwarded to the panels only when editable() is true after super.edit has
        // run.
        if (editable()) {
            this.listPanels.parallelStream().forEach(panel -> panel.edit(value));
        }
    }

    /**
     * Increases on every addTab call, even when setPanelComponent later drops the panel; of the
     * panel types, only ACTION uses the value.
     */
    private int currentPanelCounter = 0;

    /**
     * Overloads that take a PANEL_TYPE use its translated tab name unless a title is given;
     * overloads without one use OTHERS and require a title. Passing a permission adds the tab
     * through the permission-aware addTab.
     */
    protected void addTab(Class panelClass, PANEL_TYPE tabPanel) {
        setPanelComponent(tabPanel.getPanel(device, panelClass, currentPanelCounter++), tabPanel.getTabName(), null);
    }

    protected void addTab(Class panelClass, PANEL_TYPE tabPanel, String title) {
        setPanelComponent(tabPanel.getPanel(device, panelClass, currentPanelCounter++), title, null);
    }

    protected void addTab(Class panelClass, PANEL_TYPE tabPanel, IPermission permission) {
        setPanelComponent(tabPanel.getPanel(device, panelClass, currentPanelCounter++), tabPanel.getTabName(), permission);
    }

    protected void addTab(Class panelClass, String title) {
        setPanelComponent(PANEL_TYPE.OTHERS.getPanel(device, panelClass, currentPanelCounter++), title, null);
    }

    protected void addTab(Class panelClass, String title, IPermission permisison) {
        setPanelComponent(PANEL_TYPE.OTHERS.getPanel(device, panelClass, currentPanelCounter++), title, permisison);
    }

    protected void setPanelComponent(ArticPanel articPanel, String title, IPermission permisison) {
        try {
            // isAssignableFrom is true when the panel's runtime class is PanelDeviceCommands or a
            // superclass of it. Such a panel is silently left out of both the pane and listPanels
            // unless executable() is true.
            if (articPanel.getClass().isAssignableFrom(PanelDeviceCommands.class)) {
                if (!executable()) {
                    return;
                }
            }

            if (permisison == null) {
                // flatTabbedPane must be a FlatTabbedPanePermissions; any failure here, including
                // a missing pane, is swallowed and the panel is not recorded.
                FlatTabbedPanePermissions.class.cast(this.flatTabbedPane).addTab(title, articPanel);
            } else {
                FlatTabbedPanePermissions.class.cast(this.flatTabbedPane).addTab(title, articPanel, permisison);
            }

            // Recorded only after the tab was added, so skipped or failed panels never receive
            // reload, edit, help or grants.
            this.listPanels.add(articPanel);

        } catch (Exception e) {

        }
    }

    @Override
    protected void selection() {

        try {
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            panelSelected = (ArticPanel) this.flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }

        } catch (Exception e) {

        }
    }

    protected List<ArticPanel> getPanels() {
        return this.listPanels;
    }

    /**
     * Only ACTION, INFORMATION and STATUS map to a frame class; CONFIGURATION and OTHERS leave
     * clazz null and yield an empty list. The cast to List<T> is unchecked, so the caller's T must
     * match the frame class.
     */
    protected <T extends ArticPanel> List<T> getPanelsOfType(PANEL_TYPE type) {

        Class clazz = null;
        List<ArticPanel> outputList = new ArrayList<>();

        switch (type) {
            case ACTION:
                clazz = AbstractPanelDeviceActions.class;
                break;
            case INFORMATION:
                clazz = AbstractPanelDeviceInformation.class;
                break;
            case STATUS:
                clazz = AbstractPanelDeviceStatus.class;
                break;
        }

        final Class instanceClass = clazz;

        if (clazz != null) {
            this.listPanels.stream().filter(panel -> instanceClass.isInstance(panel)).forEach(outputList::add);
        }

        return (List<T>) outputList;
    }

    /**
     * Unwraps each frame panel of the given type to the panel it wraps; panels that are not
     * IAbstractPanel, or whose unwrapping throws, are skipped.
     */
    protected <T extends ArticPanel> List<T> getInnerPanels(PANEL_TYPE type) {
        List<T> output = new ArrayList<>();
        for (ArticPanel p : getPanelsOfType(type)) {
            try {
                if (p instanceof IAbstractPanel) {
                    output.add(IAbstractPanel.class.cast(p).getInnerPanel());
                }
            } catch (Exception e) {
            }
        }
        return output;
    }

    @Override
    public void help() {
        super.help();
        this.listPanels.parallelStream().forEach(ArticPanel::help);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void grants() {
        super.grants();
        this.listPanels.parallelStream().forEach(ArticPanel::grants);
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        // Uses the runtime class name, so every window of the same subclass reports the same
        // identifier.
        return this.getClass().getName();
    }

    /**
     * Resource path of the window icon, resolved through Resources.getResourceURL in build().
     */
    protected abstract String getWindowIcon();

    /**
     * Called from getPanelContent after the tabbed pane exists; it is where subclasses call
     * addTab.
     */
    protected abstract void initialise();

}
