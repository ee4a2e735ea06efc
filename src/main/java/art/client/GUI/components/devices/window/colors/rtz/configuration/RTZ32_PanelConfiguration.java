/*
 * Shows the configuration of an RTZ32 controller as two tabs, distributions and tables, built over
 * one cloned copy of the controller's device configuration. Both reload and selection take a fresh
 * clone with its update timestamp and rebuild the tabs through initialise. reloadChanges does the
 * same only when that timestamp has moved, and keeps the chosen tab and program. selection and
 * deselection add a separator to the enclosing window's button bar and forward to the sub-panels,
 * and the selected flag carries the selection across a rebuild. Exceptions in these paths are
 * swallowed, so a failing step just ends that call.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelConfiguration extends ArticPanel {
    private RTZ32_Controller controller = null;
    private RTZ32_ControllerConfiguration configuration = null;

    private FlatTabbedPane flatTabbedPane = null;
    private PanelConfigurationGeneric selectedPanel = null;


    private RTZ32_PanelConfiguration_Programs panelConfiguration_Programs = null;
    private RTZ32_PanelConfiguration_Tables   panelConfiguration_Tables   = null;

    /**
     * True while this panel is selected; reload reads it before deselection clears it, so that it
     * can select the rebuilt tabs again.
     */
    private boolean selected          = false;
    /**
     * Handed to the selected sub-panel during selection; enableMenuButtons only stores it and does
     * not touch panels already built.
     */
    private boolean enableMenuButtons = true;
    // configuration update of the controller that the tabs show
    private long configurationUpdate = 0;

    public RTZ32_PanelConfiguration(RTZ32_Controller controller) {
        this.controller = controller;
        this.reload();
    }

    public RTZ32_ControllerConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(RTZ32_ControllerConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void reload() {
        try {
            // Saved first because deselection sets selected to false.
            boolean isSelected = selected;
            // Before the first initialise the sub-panels are still null, so deselection stops with
            // an exception at the first of them and swallows it.
            deselection();
            // The timestamp is stored together with the configuration it belongs to, and
            // reloadChanges compares against it.
            configurationUpdate = controller.getLastTimestampConfigurationUpdate();
            configuration = Serialization.clone(controller.getDeviceConfiguration());
            this.initialise();
            if (isSelected) selection();
        } catch (Exception e) { }
    }

    /**
     * A report of the controller rebuilds the tabs only when it brings another configuration, and
     * the sub-tab and the program chosen stay chosen.
     */
    @Override
    public void reloadChanges() {
        // The timestamp matches the last reload or selection, so nothing new has come in and the
        // tabs and their state are left untouched.
        if (controller.getLastTimestampConfigurationUpdate() == configurationUpdate) return;
        // Both indexes are read before reload replaces both tabbed panes. For example, tab 1
        // (tables) and program tab 2 are set back on the new panes.
        int tab = flatTabbedPane.getSelectedIndex();
        int program = panelConfiguration_Programs.getSelectedIndex();
        reload();
        // Chosen again only while the tab shows, as choosing brings the buttons of the window's bar
        if (!isShowing()) return;
        panelConfiguration_Programs.setSelectedIndex(program);
        flatTabbedPane.setSelectedIndex(tab);
    }

    @Override
    public void grants() {

    }

    @Override
    public void help() {

    }

    private boolean readMonitor = false;

    @Override
    public void timer() {

    }

    @Override
    public void print() {

    }

    @Override
    public void edit(boolean value) {

    }

    public void enableMenuButtons(boolean enable) {
        enableMenuButtons = enable;
    }

    @Override
    public void selection() {
        try {
            // The root is cast to FlatWindow; if it is another type, or null so that the next call
            // throws, selection ends before anything is rebuilt.
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

            window.addButtonSeparator();

            if (enableMenuButtons) {

            }

            // Takes a fresh clone as reload does, but deselection runs after the clone so the old
            // sub-panels are deselected before initialise replaces them.
            configurationUpdate = controller.getLastTimestampConfigurationUpdate();
            configuration = Serialization.clone(controller.getDeviceConfiguration());
            deselection();
            this.initialise();
            // Set after the deselection above, which clears it: a later reload selects the
            // rebuilt panels again.
            selected = true;

            // The rebuilt pane's current tab replaces the programs panel that initialise put in
            // selectedPanel.
            selectedPanel = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
            selectedPanel.enableMenuButtons(enableMenuButtons);

            ArticSwingUtils.Reflection.callMethod("reload", selectedPanel);
            selectedPanel.selection();
        } catch (Exception e) {
        }
    }

    @Override
    public void deselection() {
        try {
            // Cleared first, so the flag is false even when a later step throws.
            selected = false;
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            // Both sub-panels are deselected whichever one is shown, and selectedPanel is
            // deselected again after the separator.
            panelConfiguration_Programs.deselection();
            panelConfiguration_Tables.deselection();
            window.addButtonSeparator();
            selectedPanel.deselection();
        } catch (Exception e) {
        }
    }

    private void initialise() {
        // With no configuration, the previous tabs, if there are any, stay in place.
        if (configuration == null) return;

        this.removeAll();

        // Both sub-panels get the same configuration object.
        panelConfiguration_Programs = new RTZ32_PanelConfiguration_Programs(controller, configuration);
        panelConfiguration_Tables   = new RTZ32_PanelConfiguration_Tables(controller, configuration);

        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.addTab(Shared.getMessage("Distributions"), panelConfiguration_Programs);
        flatTabbedPane.addTab(Shared.getMessage("Tables"),        panelConfiguration_Tables);

        flatTabbedPane.allowTitleChange(false);

        // Each tab change deselects everything, which clears selected, and then selects the new
        // tab; selected is set back to true only for the programs tab.
        flatTabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Both the programs tab and the tables tab are selected in place.
                deselection();
                if (flatTabbedPane.getSelectedComponent() == panelConfiguration_Programs) {
                    selected = true;
                    panelConfiguration_Programs.selection();
                } else {
                    panelConfiguration_Tables.selection();
                }
            }
        });

        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);

        // selectedPanel points at the programs panel, the first tab added, until selection reads
        // the pane's current tab.
        selectedPanel = panelConfiguration_Programs;
        if (selected) selectedPanel.selection();
    }
}
