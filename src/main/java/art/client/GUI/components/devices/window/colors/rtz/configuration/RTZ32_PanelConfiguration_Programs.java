/*
 * Shows one tab for each program of the RTZ32 configuration, each holding a read-only program
 * panel, and opens the tab of the program the controller is running. Selection and deselection go
 * only to the panel of the tab shown, which is held in panelSelected. The change listener moves
 * that reference when the tab changes and deselects the old panel first. The owning configuration
 * panel reads and sets the selected tab index to keep the chosen program across its rebuilds.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.invokes.InvokesColorsRTZ32;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelConfiguration_Programs extends PanelConfigurationGeneric {
    private RTZ32_ControllerConfiguration configuration = null;
    private final RTZ32_Controller controller;

    private FlatTabbedPane flatTabbedPane = null;

    /**
     * Program panel whose tab is shown; it is null when there are no tabs.
     */
    public PanelConfigurationGeneric panelSelected = null;

    /**
     * A single instance, so it can be removed before a rebuild and added back afterwards.
     */
    private MyChangeListener myChangeListener = new MyChangeListener();

    RTZ32_PanelConfiguration_Programs(RTZ32_Controller controller, RTZ32_ControllerConfiguration configuration) {
        this.configuration = configuration;
        this.controller    = controller;
        initialise();
    }

    @Override
    public void editable(boolean value) {
        super.editable(value);
    }

    @Override
    public void selection() {
        // Passes this panel's menu-button setting down before the program panel is selected.
        if (panelSelected != null) {
            panelSelected.enableMenuButtons(enableMenuButtons);
            panelSelected.selection();
        }
    }

    @Override
    public void deselection() {
        if (panelSelected != null) {
            panelSelected.deselection();
        }
    }

    // the program tab shown, kept by the configuration panel as it rebuilds
    int getSelectedIndex() {
        return flatTabbedPane.getSelectedIndex();
    }

    void setSelectedIndex(int index) {
        flatTabbedPane.setSelectedIndex(index);
    }

    @Override
    public void grants() {

    }

    private void reload() {
        try {
            // The listener is detached so that any change event raised while tabs are removed and
            // added does not run deselection and selection on half-built content.
            flatTabbedPane.removeAll();
            flatTabbedPane.removeChangeListener(myChangeListener);
            // Tab i holds programs[i], and its title pads the program number with a space on each
            // side.
            for (int i = 0; i < configuration.rtz32.programs.length; i++) {
                RTZ32_Configuration_Program program = configuration.rtz32.programs[i];
                RTZ32_PanelConfiguration_Programs_Program panelConfiguration_Programs_Program = new RTZ32_PanelConfiguration_Programs_Program(configuration, program.number);
                panelConfiguration_Programs_Program.editable(false);
                panelConfiguration_Programs_Program.enableMenuButtons(enableMenuButtons);
                flatTabbedPane.addTab(" " + program.number + " ", panelConfiguration_Programs_Program);
                // Tabs of non-empty programs get a larger bold font
                if (!program.isEmpty()) {
                    FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(i);
                    flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(14.0f).deriveFont(Font.BOLD);
                    flatTab.label.revalidate();
                } else {
                    FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(i);
                    flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(11.0f);
                    flatTab.label.revalidate();
                }
            }
            flatTabbedPane.addChangeListener(myChangeListener);

            // Program numbers map to tab index number minus one: plan 3 opens tab index 2, but
            // only when getProgramIgnoreException returns a present result; otherwise the pane
            // keeps its current tab.
            int currentProgram = controller.getDeviceStatus().rtz32.plan.number;
            if (InvokesColorsRTZ32.getProgramIgnoreException(controller, currentProgram).isPresent()) {
                flatTabbedPane.setSelectedIndex(currentProgram - 1);
            }
        } catch (Exception e) {
        }

        grants();
        // Runs even after an exception above; with no tabs the selected component is null and
        // nothing is selected.
        panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
        if (panelSelected != null) {
            panelSelected.selection();
        }
    }

    private void initialise() {
        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);

        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);

        reload();

        // The running program's tab is chosen again after reload, reading the plan number once
        // more from the device status.
        int currentProgram = controller.getDeviceStatus().rtz32.plan.number;
        if (InvokesColorsRTZ32.getProgramIgnoreException(controller, currentProgram).isPresent()) {
            flatTabbedPane.setSelectedIndex(currentProgram - 1);
        }
    }

    /**
     * deselection runs while panelSelected still names the old tab; only then does the reference
     * move to the new tab, which is then selected.
     */
    private class MyChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            deselection();
            panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
            selection();
        }
    }
}
