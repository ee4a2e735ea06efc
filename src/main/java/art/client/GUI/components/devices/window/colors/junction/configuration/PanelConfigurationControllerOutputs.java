/*
 * Hosts the output configuration tabs for a controller configuration; only versions 3 and 4 get a
 * tab, the "Extended" one, and other versions show an empty tabbed pane. Selection and
 * de-selection are passed on to the panel currently showing, and the editable flag goes to the
 * extended panel. reload just runs selection again.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerOutputs extends PanelConfigurationGeneric {

    private int version = 2;

    private M_ControllerConfiguration m_controllerConfiguration = null;

    /**
     * Stays null unless the version is 3 or 4, which is why editable checks it.
     */
    private PanelConfigurationControllerOutputsExtended panelConfigurationControllerOutputsExtended = null;

    private FlatTabbedPane flatTabbedPane = null;

    /**
     * Remembers which tab last got selection, so deselection reaches that same panel.
     */
    private PanelConfigurationGeneric selectedPanel = null;

    /* constructor method */

    public PanelConfigurationControllerOutputs(M_ControllerConfiguration m_controllerConfiguration) {

        version = m_controllerConfiguration.version;

        /* set reference data for the junction settings */

        this.m_controllerConfiguration = m_controllerConfiguration;

        /* initialise the panel */

        initialise();

        /* reload the panel */

        reload();

    }

    /* editable */

    @Override
    public void editable(boolean value) {

        // Passed straight on to the extended panel, the only child with editable rows.
        if (panelConfigurationControllerOutputsExtended != null) {

            panelConfigurationControllerOutputsExtended.editable(value);

        }

    }

    /* selection */

    @Override
    public void selection() {

        // For other versions the tabbed pane is empty, so selectedPanel becomes null and
        // there is nothing to select.
        selectedPanel = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();

        if (selectedPanel != null) {

            selectedPanel.selection();

        }

    }

    /* de-selection */

    @Override
    public void deselection() {

        if (selectedPanel != null) {

            selectedPanel.deselection();

        }

    }

    /* grants */

    @Override
    public void grants() {}

    /* reload */

    public void reload() {

        selection();

    }

    /* initialise */

    private void initialise() {

        flatTabbedPane = new FlatTabbedPane();

        // The change listener added below deselects the old tab before selecting the new one, so a
        // panel can take out what it put in place on selection.
        if (version == 3 || version == 4) {

            /* create panels */

            panelConfigurationControllerOutputsExtended = new PanelConfigurationControllerOutputsExtended(m_controllerConfiguration);

            /* add panel title tabs */

            flatTabbedPane.addTab(Shared.getMessage("Extended"), panelConfigurationControllerOutputsExtended);

            flatTabbedPane.allowTitleChange(false);

            /* register change listener */

            flatTabbedPane.addChangeListener(new ChangeListener() { public void stateChanged(ChangeEvent event) { deselection(); selection(); } });

        }

        /* configure this panel */

        setLayout(new BorderLayout());

        add(flatTabbedPane, BorderLayout.CENTER);

        // Seeded so that a deselection arriving before any selection still reaches the extended
        // panel; for other versions it stays null.
        selectedPanel = panelConfigurationControllerOutputsExtended;

    }

}
