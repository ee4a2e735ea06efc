/*
 * Shows the configuration's list of extended outputs as numbered tabs, one
 * PanelConfigurationControllerOutputExtended per entry, and lets the user append or delete
 * entries. The list belongs to the configuration and each tab edits its record in place.
 * Construction, a change in editability, selection, adding and removing all end in reload, which
 * throws away every tab and builds new ones from the list. While this panel is selected, its Add
 * and Remove buttons sit in the enclosing window's button menu; deselection takes them out and
 * passes on to the current tab.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_OutputExtended;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationControllerOutputsExtended extends PanelConfigurationGeneric {

    private int version = 2;

    private M_ControllerConfiguration m_controllerConfiguration = null;

    private FlatTabbedPane flatTabbedPane = null;

    private FlatButton buttonAdd = null;
    private FlatButton buttonRemove = null;

    /**
     * The tab last told it is selected; the listener deselects it before switching to another.
     */
    private PanelConfigurationGeneric panelSelected = null;

    /**
     * Kept in a field so reload can detach and reattach this same listener.
     */
    private ChangeListener myChangeListener = null;

    /* constructor method */

    public PanelConfigurationControllerOutputsExtended(M_ControllerConfiguration m_controllerConfiguration) {

        version = m_controllerConfiguration.version;

        /* set reference data for the junction settings */

        this.m_controllerConfiguration = m_controllerConfiguration;

        /* m_output extended */

        if (m_controllerConfiguration.louputsExtended == null) {

            // A null list is replaced by an empty one, so reload and addOutput can use it without
            // null checks.
            m_controllerConfiguration.louputsExtended = new ArrayList<M_OutputExtended>();

        }

        /* initialise the panel */

        initialise();

        /* reload the panel */

        reload();

    }

    /* editable */

    @Override
    public void editable(boolean value) {

        // The reload below rebuilds every tab, which is how the new editable state reaches each
        // child.
        super.editable(value);

        /* grants */

        grants();

        /* reload */

        reload();

    }

    /* selection */

    @Override
    public void selection() {

        /* buttons */

        try {

            // If the root is missing or is not a FlatWindow, the exception is ignored and the
            // buttons are skipped; reload still runs.
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

            window.addButtonSeparator();
            window.addButtonMenu(buttonAdd);
            window.addButtonMenu(buttonRemove);

        } catch (Exception exception) {}

        /* reload */

        reload();

        /* member selection */

        if (panelSelected != null) {

            // Passed on after reload, so it reaches the newly built tab rather than a discarded
            // one.
            panelSelected.selection();

        }

    }

    /* de-selection */

    @Override
    public void deselection() {

        /* buttons */

        try {

            // Same lookup as in selection; failures are ignored here too.
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

            window.removeComponentMenu(buttonAdd);
            window.removeComponentMenu(buttonRemove);

        } catch (Exception exception) {}

        /* member de-selection */

        if (panelSelected != null) {

            panelSelected.deselection();

        }

    }

    /* grants */

    @Override
    public void grants() {}

    /* reload */

    private void reload() {

        /* tabs */

        try {

            // The listener is detached while the tabs are rebuilt, so removeAll and addTab do not
            // fire selection changes on panels that are being thrown away; it is reattached after
            // the loop.
            flatTabbedPane.removeChangeListener(myChangeListener);

            flatTabbedPane.removeAll();

            for (int i = 0; i < m_controllerConfiguration.louputsExtended.size(); i++) {

                M_OutputExtended m_output = m_controllerConfiguration.louputsExtended.get(i);

                // Each entry gets a new panel that edits the list's own record, starting with this
                // panel's editable state; titles count from 1, so entry 0 is shown as " 1 ".
                PanelConfigurationControllerOutputExtended panelConfigurationControllerOutputExtended = new PanelConfigurationControllerOutputExtended(m_controllerConfiguration, m_output);

                flatTabbedPane.addTab(" " + (i + 1) + " ", panelConfigurationControllerOutputExtended);

                panelConfigurationControllerOutputExtended.editable(isEditable());

            }

        } catch (Exception exception) {}

        /* grants */

        grants();

        /* panel selected */

        panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();

        /* de-selection and selection */

        flatTabbedPane.addChangeListener(myChangeListener);

        /* revalidate repaint */

        revalidate();

        repaint();

    }

    /* initialise */

    private void initialise() {

        /* button add */

        buttonAdd = new FlatButton(Shared.getMessage("&Add output"));
        buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
        // The width is taken from the label text and the height of 0 is left to the layout.
        buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));

        buttonAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                addOutput();

            }

        });

        /* button remove */

        buttonRemove = new FlatButton(Shared.getMessage("&Remove output"));
        buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
        buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));

        buttonRemove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                removeOutput();

            }

        });

        /* tabbed pane */

        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);

        /* add change listener */

        flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener() {

            // Runs on every tab switch: the previous tab is deselected before panelSelected moves
            // to the new one and selects it.
            public void stateChanged(ChangeEvent e) {

                /* member de-selection */

                if (panelSelected != null) {

                    panelSelected.deselection();

                }

                panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();

                /* member selection */

                if (panelSelected != null) {

                    panelSelected.selection();

                }

            }

        });

        /* configure this panel */

        setLayout(new BorderLayout());

        add(flatTabbedPane, BorderLayout.CENTER);

    }

    /* add m_output */

    private void addOutput() {

        /* output extended */

        m_controllerConfiguration.louputsExtended.add(new M_OutputExtended());

        /* reload */

        reload();

    }

    /* remove m_output */

    public void removeOutput() {

        // Tabs follow list order, so the selected tab's index is the entry to remove; with no tab
        // selected the index is −1, remove throws, the exception is ignored and the list is
        // unchanged.
        try {

            /* output extended */

            m_controllerConfiguration.louputsExtended.remove(flatTabbedPane.getSelectedIndex());

            /* reload */

            reload();

        } catch (Exception exception) {}

    }

}
