/*
 * Edits one special phase transition. Combos pick the source and destination stable phases and the
 * number of intergreens, and a phases diagram below shows the transition's intergreen list. Phase
 * edits are written into the shared special-phase object and reported to the owning tabs panel so
 * the tab title follows. A change of count goes through updateIntergreens. Like the demand panel,
 * it rebuilds its table in reload with listeners detached and then points the diagram at the same
 * intergreen list.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialPhase;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class PanelConfigurationSubcontrollerSpecialPhase extends PanelConfigurationGeneric {

    private int version = 2;
    private M_ControllerConfiguration m_controllerConfiguration = null;
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
    /**
     * This is the object from the demand's phase list, so edits here change the model directly.
     */
    private ALUVISA_SpecialPhase special = null;
    private PanelConfigurationSubcontrollerSpecialPhases panelConfigurationSubcontrollerSpecialPhases = null;
    private DiagramALUVISAPhases diagram = null;
    private PhasesListener phasesListener = null;
    private IntergreensListener intergreensListener = null;

    private PanelConfigurationGeneric tablePanel = null;
    private FlatTableInput table = null;

    public PanelConfigurationSubcontrollerSpecialPhase(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_SpecialPhase special, PanelConfigurationSubcontrollerSpecialPhases panelConfigurationSubcontrollerSpecialPhases) {
        super();
        this.version = m_controllerConfiguration.version;
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.special = special;
        this.panelConfigurationSubcontrollerSpecialPhases = panelConfigurationSubcontrollerSpecialPhases;
        // The diagram is given the transition's own intergreen list; reload hands it that list
        // again after each change.
        this.diagram = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, special.lIntergreen);
        this.diagram.showFields(new boolean[]{true, true, false, false, true});
        initialise();
        reload();
    }

    public ALUVISA_SpecialPhase getSpecialPhase() {
        return special;
    }

    @Override
    public void editable(boolean value) {
        grants();
    }

    @Override
    public void selection() {
        reload();
    }

    @Override
    public void deselection() {
    }

    @Override
    public void grants() {
    }

    public void reload() {
        disableEvents();

        try {
            // Entries run from "0" to "126", so a transition can be set to have no intergreens.
            String[] numbersIntergreens = new String[127];
            for (int i = 0; i < numbersIntergreens.length; i++) {
                numbersIntergreens[i] = i + "";
            }
            table.removeAll();
            // Both phase combos offer the same list of stable phase numbers from the
            // subcontroller.
            table.addComboBox(Shared.getMessage("Source phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
            table.addComboBox(Shared.getMessage("Destination phase"), m_subcontrollerConfiguration.getPhasesStablesNumbers(), 22);
            table.addComboBox(Shared.getMessage("Number of intergreens"), numbersIntergreens, 22);
            table.revalidate();

            table.setValue(Shared.getMessage("Source phase"), " ");
            table.setValue(Shared.getMessage("Destination phase"), " ");
            table.setValue(Shared.getMessage("Source phase"), "" + special.sourcePhase);
            table.setValue(Shared.getMessage("Destination phase"), "" + special.destinationPhase);
            // Shows the current size of the intergreen list, for example "3" for three entries.
            table.setValue(Shared.getMessage("Number of intergreens"), special.lIntergreen.size() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept outside the try, so the diagram is refreshed even when filling the table failed.
        diagram.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, special.lIntergreen);
        grants();
        // Listeners go back on only after all values are set, so the setValue calls above do not
        // fire them.
        enableEvents();
        repaint();

    }

    private void initialise() {
        // Two separate listeners let phase edits and count edits take different paths.
        phasesListener = new PhasesListener();
        intergreensListener = new IntergreensListener();

        tablePanel = new PanelConfigurationGeneric();
        table = new FlatTableInput(200);
        table.revalidate();

        tablePanel.setLayout(new BorderLayout());
        tablePanel.add(table.getScrollPane(), BorderLayout.CENTER);
        tablePanel.setRaisedBorder(0, 0, 1, 0);

        setLayout(new BorderLayout());
        add(tablePanel, BorderLayout.NORTH);
        add(diagram, BorderLayout.CENTER);
    }

    private void enableEvents() {
        // Clearing first stops a combo from collecting duplicate listeners across repeated
        // reloads.
        disableEvents();
        try {
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Source phase"))).addActionListener(phasesListener);
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Destination phase"))).addActionListener(phasesListener);
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Number of intergreens"))).addActionListener(intergreensListener);
        } catch (Exception e) {
        }

    }

    private void disableEvents() {
        try {
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Source phase"))).removeActionListener(phasesListener);
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Destination phase"))).removeActionListener(phasesListener);
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Number of intergreens"))).removeActionListener(intergreensListener);
        } catch (Exception e) {
        }
    }

    /**
     * Copies both phase combos into the transition, then asks the tabs panel to retitle this
     * panel's tab.
     */
    private class PhasesListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                int sourcePhase = getInteger((String) table.getValue(Shared.getMessage("Source phase")));
                int destinationPhase = getInteger((String) table.getValue(Shared.getMessage("Destination phase")));
                special.sourcePhase = sourcePhase;
                special.destinationPhase = destinationPhase;
                // Called after both fields are set, so the title shows the new pair, for example "
                // 2 > 4 ".
                panelConfigurationSubcontrollerSpecialPhases.changePhaseSpecialName(PanelConfigurationSubcontrollerSpecialPhase.this);
            } catch (Exception ex) {
            }
            reload();
        }

    }

    /**
     * Resizes the transition's intergreen list to the count chosen in the combo.
     */
    private class IntergreensListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // Plain parseInt is enough here because every entry of this combo is a digit
                // string.
                int total = Integer.parseInt((String) table.getValue(Shared.getMessage("Number of intergreens")));
                // Takes the subcontroller configuration along with the new total. Any failure is
                // ignored, and the reload below shows the list's actual size again.
                special.updateIntergreens(m_subcontrollerConfiguration, total);
            } catch (Exception ex) {
            }
            reload();
        }

    }

}
