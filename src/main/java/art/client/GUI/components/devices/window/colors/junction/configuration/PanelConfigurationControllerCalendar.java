/*
 * Groups two calendar editors, special days and dawn/sunset, as tabs that share one controller
 * configuration. The tab being left is told through deselection and the tab being shown through
 * selection. The selectedPanel field remembers which tab was shown last, so that tab can be
 * released later. Edit mode is passed on to both tabs.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel configuration calendar
 */
public class PanelConfigurationControllerCalendar extends PanelConfigurationGeneric {
    private final int version;

    private M_ControllerConfiguration m_controllerConfiguration = null;
    private PanelConfigurationControllerCalendarDaysSpecial panelConfigurationControllerCalendarDaysSpecial = null;
    private PanelConfigurationControllerCalendarDawnSunset panelConfigurationControllerCalendarDawnSunset = null;
    private FlatTabbedPane flatTabbedPane = null;
    private PanelConfigurationGeneric selectedPanel = null;

    public PanelConfigurationControllerCalendar(M_ControllerConfiguration m_controllerConfiguration) {
        this.version = m_controllerConfiguration.version;
        this.m_controllerConfiguration = m_controllerConfiguration;
        initialise();
        reload();
    }

    @Override
    public void editable(boolean value) {
        if (panelConfigurationControllerCalendarDaysSpecial != null)
            panelConfigurationControllerCalendarDaysSpecial.editable(value);
        if (panelConfigurationControllerCalendarDawnSunset != null)
            panelConfigurationControllerCalendarDawnSunset.editable(value);
    }

    @Override
    public void selection() {
        // Reads the tab currently shown from the tabbed pane and records it, so a later
        // deselection reaches this panel.
        selectedPanel = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
        selectedPanel.selection();
    }

    @Override
    public void deselection() {
        if (selectedPanel != null)
            selectedPanel.deselection();
    }

    @Override
    public void grants() {

    }

    public void reload() {
        // Runs from the constructor, so the first tab, special days, gets its selection at once;
        // the dawn/sunset tab gets one only when the user switches to it.
        selection();
    }

    private void initialise() {

        flatTabbedPane = new FlatTabbedPane();
        panelConfigurationControllerCalendarDaysSpecial = new PanelConfigurationControllerCalendarDaysSpecial(m_controllerConfiguration);
        panelConfigurationControllerCalendarDawnSunset = new PanelConfigurationControllerCalendarDawnSunset(m_controllerConfiguration);

        flatTabbedPane.addTab(Shared.getMessage("Special days"), panelConfigurationControllerCalendarDaysSpecial);
        flatTabbedPane.addTab(Shared.getMessage("Dawn / Sunset"), panelConfigurationControllerCalendarDawnSunset);

        flatTabbedPane.allowTitleChange(false);
        // deselection runs before selection: at that moment selectedPanel still holds the tab
        // being left, so its menu buttons are removed before the new tab adds its own.
        flatTabbedPane.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                deselection();
                selection();
            }
        });
        this.setLayout(new BorderLayout());
        this.add(flatTabbedPane, BorderLayout.CENTER);

        // Lets deselection reach a tab even if it runs before any selection has recorded one.
        selectedPanel = panelConfigurationControllerCalendarDaysSpecial;

    }

}
