/*
 * Shows a demand's special phase transitions as tabs, with one editing panel per entry of the
 * demand's lphase list, each titled " source > destination ". While this panel is selected, add
 * and remove buttons sit on the enclosing window's menu; deselection takes them off. Both buttons
 * change the demand's list and then rebuild every tab. A change listener on the tab pane moves
 * selection from the old tab panel to the new one and tracks it in panelSelected. Each rebuild
 * ends by asking the owning demand panel to reload, and tab panels report phase changes back
 * through changePhaseSpecialName.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialDemand;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialPhase;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class PanelConfigurationSubcontrollerSpecialPhases extends PanelConfigurationGeneric {

    private int version = 2;
    private PanelConfigurationSubcontrollerSpecialDemand panelConfigurationSubcontrollerSpecialDemand = null;
    private M_ControllerConfiguration m_controllerConfiguration = null;
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
    private ALUVISA_SpecialDemand demand = null;

    private FlatTabbedPane flatTabbedPane = null;
    private FlatButton buttonAdd = null;
    private FlatButton buttonRemove = null;
    /**
     * The tab panel that was last selected. It receives the selection and deselection passed down,
     * and is null when no tab is selected.
     */
    private PanelConfigurationGeneric panelSelected = null;
    /**
     * Kept in a field so reload can detach and re-attach the same listener instance.
     */
    private ChangeListener myChangeListener = null;

    public PanelConfigurationSubcontrollerSpecialPhases(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_SpecialDemand demand, PanelConfigurationSubcontrollerSpecialDemand panelConfigurationSubcontrollerSpecialDemand) {
        super();
        this.version = m_controllerConfiguration.version;
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.demand = demand;
        this.panelConfigurationSubcontrollerSpecialDemand = panelConfigurationSubcontrollerSpecialDemand;
        initialise();
        reload();
    }

    @Override
    public void editable(boolean value) {
        grants();
        // Each tab holds a PanelConfigurationSubcontrollerSpecialPhase, which this cast depends
        // on.
        for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
            ((PanelConfigurationSubcontrollerSpecialPhase) flatTabbedPane.getComponentAt(i)).editable(value);
        }
    }

    @Override
    public void selection() {
        try {
            // The root must be a FlatWindow for the buttons to appear; otherwise the failure is
            // ignored and only the tab work below runs.
            FlatWindow window = ((FlatWindow) SwingUtilities.getRoot(this));
            window.addButtonSeparator();
            window.addButtonMenu(buttonAdd);
            window.addButtonMenu(buttonRemove);
        } catch (Exception e) {
        }

        // Titles are refreshed from the model on each selection, so source 3 and destination 5
        // give " 3 > 5 ".
        for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
            PanelConfigurationSubcontrollerSpecialPhase panelConfigurationSubcontrollerSpecialPhase = (PanelConfigurationSubcontrollerSpecialPhase) flatTabbedPane.getComponentAt(i);
            ALUVISA_SpecialPhase special = panelConfigurationSubcontrollerSpecialPhase.getSpecialPhase();
            flatTabbedPane.setTitleAt(i, " " + special.sourcePhase + " > " + special.destinationPhase + " ");
        }

        grants();

        // Passes selection on to the visible tab only.
        if (panelSelected != null) {
            panelSelected.selection();
        }
    }

    @Override
    public void deselection() {
        try {
            FlatWindow window = ((FlatWindow) SwingUtilities.getRoot(this));
            // Undoes what selection added. Keeping the two calls paired stops the menu from
            // gathering extra copies of the buttons.
            window.removeComponentMenu(buttonAdd);
            window.removeComponentMenu(buttonRemove);
        } catch (Exception e) {
        }
        if (panelSelected != null) {
            panelSelected.deselection();
        }
    }

    @Override
    public void grants() {
    }

    /**
     * Finds the caller's tab by identity and retitles only that tab; a panel that is not among the
     * tabs is ignored.
     */
    protected void changePhaseSpecialName(PanelConfigurationSubcontrollerSpecialPhase panelConfigurationSubcontrollerSpecialPhase) {
        for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
            if (((PanelConfigurationSubcontrollerSpecialPhase) flatTabbedPane.getComponentAt(i)) == panelConfigurationSubcontrollerSpecialPhase) {
                ALUVISA_SpecialPhase special = panelConfigurationSubcontrollerSpecialPhase.getSpecialPhase();
                flatTabbedPane.setTitleAt(i, " " + special.sourcePhase + " > " + special.destinationPhase + " ");
                flatTabbedPane.repaint();
                return;
            }
        }
    }

    private void reload() {
        flatTabbedPane.removeAll();
        // Detached while the new tabs are added, so adding them does not run selection on each
        // fresh panel.
        flatTabbedPane.removeChangeListener(myChangeListener);

        try {
            grants();
            for (ALUVISA_SpecialPhase special : demand.lphase) {
                // A fresh panel is built for every entry, so earlier tab panels are discarded on
                // each reload.
                PanelConfigurationSubcontrollerSpecialPhase panelConfigurationSubcontrollerSpecialPhase = new PanelConfigurationSubcontrollerSpecialPhase(m_controllerConfiguration, m_subcontrollerConfiguration, special, this);
                flatTabbedPane.addTab(" " + special.sourcePhase + " > " + special.destinationPhase + " ", panelConfigurationSubcontrollerSpecialPhase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        flatTabbedPane.addChangeListener(myChangeListener);
        flatTabbedPane.revalidate();
        flatTabbedPane.repaint();
        // Records whichever tab the pane has selected after the rebuild, or null when there is
        // none.
        panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
        // Lets the demand panel refresh its own table after the phases change. During the demand
        // panel's construction, this call arrives before that panel's table exists.
        panelConfigurationSubcontrollerSpecialDemand.reload();
    }

    private void initialise() {
        buttonAdd = new FlatButton(Shared.getMessage("&Add special phase"));
        buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
        buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addSpecialPhase();
            }
        });

        buttonRemove = new FlatButton(Shared.getMessage("&Remove special phase"));
        buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
        buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeSpecialPhase();
            }
        });

        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);
        // On a tab switch the old panel is deselected before the new one is selected, so work done
        // by the two tab panels does not overlap.
        flatTabbedPane.addChangeListener(myChangeListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (panelSelected != null) {
                    panelSelected.deselection();
                }
                panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
                if (panelSelected != null) {
                    panelSelected.selection();
                }
            }
        });

        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
    }

    private void addSpecialPhase() {
        try {
            // The new transition is a Serialization.clone copy of the selected one with both
            // phases reset to 0, so it keeps the selected transition's other data, such as its
            // intergreens.
            PanelConfigurationSubcontrollerSpecialPhase panelConfigurationSubcontrollerSpecialPhase = (PanelConfigurationSubcontrollerSpecialPhase) flatTabbedPane.getComponentAt(flatTabbedPane.getSelectedIndex());
            ALUVISA_SpecialPhase special = panelConfigurationSubcontrollerSpecialPhase.getSpecialPhase();
            ALUVISA_SpecialPhase clone = Serialization.clone(special);
            clone.sourcePhase = 0;
            clone.destinationPhase = 0;
            demand.addSpecialPhase(clone);
        } catch (Exception e) {
            // Any failure while copying falls back to the demand's own addSpecialPhase.
            demand.addSpecialPhase();
        }
        reload();
        try {
            flatTabbedPane.setVisible(true);
            // Selects the last tab after the rebuild.
            flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeSpecialPhase() {
        // Read before reload, because the rebuild changes the selection.
        int index = flatTabbedPane.getSelectedIndex();
        try {
            PanelConfigurationSubcontrollerSpecialPhase panelConfigurationSubcontrollerSpecialPhase = (PanelConfigurationSubcontrollerSpecialPhase) flatTabbedPane.getSelectedComponent();
            demand.removeSpecialPhase(panelConfigurationSubcontrollerSpecialPhase.getSpecialPhase());
        } catch (Exception e) {
        }
        reload();
        try {
            // Keeps the same position, clamped to the new last tab. Removing index 2 of three tabs
            // leaves two and selects index 1; removing index 0 of three selects the new index 0.
            flatTabbedPane.setSelectedIndex(Math.min(index, flatTabbedPane.getTabCount() - 1));
        } catch (Exception e) {
        }
    }

}
