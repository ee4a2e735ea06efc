/*
 * Edits which stable phase one phase slot of a plan uses. A one-row combobox of the
 * subcontroller's stable phase names sits above a phase diagram. The constructor stores the
 * configuration objects, builds the components, then loads the current phase into the combobox.
 * Choosing another name makes the listener rewrite the plan through updatePhase and refresh this
 * panel, and also the shared plan diagram when the phase number changed.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramPlan;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelConfigurationSubcontrollerDataStructurePhase extends PanelConfigurationGeneric {
    private M_ControllerConfiguration m_controllerConfiguration = null;
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
    private ALUVISA_Plan structure = null;
    private ALUVISA_Phase phase = null;

    private FlatTableInput table1 = null;
    private FlatPanel panel2 = null;
    private DiagramPlan diagramPlan = null;
    private DiagramALUVISAPhases diagramPhases = null;
    private MyActionListener myActionListener = null;

    /**
     * initialise must run before reload, because reload reads table1 and detaches the listener
     * that initialise creates.
     */
    public PanelConfigurationSubcontrollerDataStructurePhase(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Plan structure, ALUVISA_Phase phase, DiagramPlan diagramPlan) {
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.structure = structure;
        this.phase = phase;
        this.diagramPlan = diagramPlan;
        initialise();
        reload();
    }

    private void initialise() {
        this.myActionListener = new MyActionListener();

        this.table1 = new FlatTableInput(150);
        // The choices are the stable phase names; the listener later maps the chosen name back to
        // a phase through getPhaseStable.
        this.table1.addComboBox(Shared.getMessage("Phase"), m_subcontrollerConfiguration.getPhasesStablesNames(), 22);
        this.table1.revalidate();

        FlatPanel panel1 = new FlatPanel();
        panel1.setLayout(new BorderLayout());
        panel1.add(this.table1.getScrollPane(), BorderLayout.CENTER);
        panel1.setPreferredSize(new Dimension(0, this.table1.getDimensionHeight()));

        FlatPanel panel2 = new FlatPanel();
        this.diagramPhases = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, structure, phase);
        this.diagramPhases.showFields(new boolean[] {false, false, false, false, false});
        panel2.setLayout(new BorderLayout());
        panel2.add(this.diagramPhases, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        add(panel2, BorderLayout.CENTER);
    }

    public void reload() {
        // Detaching first keeps setValue below from firing the listener and calling updatePhase
        // for a value the model already holds.
        disableEvents();

        try {
            table1.setValue(Shared.getMessage("Phase"), phase.toString());
            this.diagramPhases.reload();
        } catch (Exception e) {
            table1.setValue(Shared.getMessage("Phase"), "");
        }

        enableEvents();
    }

    @Override
    public void editable(boolean value) {
        super.editable(value);
        table1.setEditable(value);
    }

    private void enableEvents() {
        // Removing first keeps the listener registered at most once, however often this runs.
        disableEvents();
        ((FlatComboBox) this.table1.getComponentValue(Shared.getMessage("Phase"))).addActionListener(this.myActionListener);
    }

    private void disableEvents() {
        ((FlatComboBox) this.table1.getComponentValue(Shared.getMessage("Phase"))).removeActionListener(this.myActionListener);
    }

    private class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            int previousNumber = 0;
            int newNumber = 0;

            try {
                previousNumber = phase.number;
                // Only the number of the resolved stable phase is used. If this lookup throws,
                // newNumber stays 0, so a nonzero previous number still counts as a change below.
                newNumber = m_subcontrollerConfiguration.getPhaseStable((String) table1.getValue(Shared.getMessage("Phase"))).number;
                structure.updatePhase(m_subcontrollerConfiguration, previousNumber, newNumber);
            } catch (Exception ex) {}

            // reload re-reads phase, so the combobox shows what the model holds after the update,
            // whether or not it succeeded.
            reload();
            // Selecting the phase already shown, say 3 to 3, refreshes only this panel and leaves
            // the plan diagram alone.
            if (previousNumber != newNumber)
                diagramPlan.reload();
        }
    }
}
