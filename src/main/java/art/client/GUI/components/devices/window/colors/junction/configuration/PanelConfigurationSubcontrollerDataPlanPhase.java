/*
 * Shows one phase's times in an input table above a diagram of that phase, and keeps the diagrams
 * up to date while the user types. The constructor creates the phase diagram, builds the layout in
 * initialise, applies the current editable state and then fills the table from the phase in
 * reload. Maximum, Minimum and Extension are registered with the phase object and its field names
 * through setField. One shared text listener sits on those three fields: on each change it
 * repaints the plan diagram and reloads the phase diagram. The plan diagram comes from the caller;
 * this panel only repaints it.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramPlan;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Panel der Anzeige einer Phase mit Diagramm der Phase
 *
 */
public class PanelConfigurationSubcontrollerDataPlanPhase extends PanelConfigurationGeneric {

    /* Elemente der Oberfläche */
    /** Controller Konfiguration */
    private M_ControllerConfiguration m_controllerConfiguration = null;
    /** Subcontroller Konfiguration */
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;

    /** Daten-Phase */
    private ALUVISA_Phase phase = null;

    /** Anzeigetabelle */
    private FlatTableInput table = null;

    /** Diagramm der Phase */
    private DiagramALUVISAPhases diagramPhases = null;
    /** Diagramm der Phasenlinie */
    private DiagramPlan diagramPlan = null;

    /** Listener bei Änderung */
    private MyTextListener textListener = null;

    /**
     * Konstruktor
     * @param m_controllerConfiguration ALUVISA Konfiguration (Model)
     * @param m_subcontrollerConfiguration Subcontroller Konfiguration (Model)
     * @param diagramPlan Diagramm der Phasenlinie
     * @param phase Phase
     */
    public PanelConfigurationSubcontrollerDataPlanPhase(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, DiagramPlan diagramPlan, ALUVISA_Phase phase) {
        super();

        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.phase = phase;

        diagramPhases = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, phase);
        // Only the first of the five display slots is switched on. What each slot means is decided
        // by DiagramALUVISAPhases.
        diagramPhases.showFields(new boolean[] { true, false, false, false, false });
        this.diagramPlan = diagramPlan;

        // initialise must run first, because editable and reload both use table, which stays null
        // until initialise creates it.
        initialise();
        editable(isEditable());
        reload();
    }

    /**
     * Neu-Darstellung auslösen
     */
    @Override
    public void revalidate() {
        // Overridden so that any revalidate call refreshes the table values and repaints both
        // diagrams. Super.revalidate is not called from here.
        reload();
    }

    /**
     * Darstellung der Komponenten auf der Oberfläche
     */
    private void initialise() {
        // The listener is created before the table because it is attached to three of the table's
        // fields further down.
        textListener = new MyTextListener();

        Integer[] phases = new Integer[m_subcontrollerConfiguration.lphaseStable.size()];
        for (int i = 0; i < m_subcontrollerConfiguration.lphaseStable.size(); i++) {
            phases[i] = m_subcontrollerConfiguration.lphaseStable.get(i).number;
        }

        table = new FlatTableInput(150);
        // Allowed ranges are 0 to 127 for the phase number and 1 to 120 for each time.
        table.addNumericTextField(Shared.getMessage("Phase number"), 0.0, 127.0, 22);
        table.addNumericTextField(Shared.getMessage("Maximum"), 1.0, 120.0, 22);
        table.addNumericTextField(Shared.getMessage("Minimum"), 1.0, 120.0, 22);
        table.addNumericTextField(Shared.getMessage("Extension"), 1.0, 120.0, 22);

        // Only the three time rows get a phase field. The phase number is filled by reload and is
        // kept read-only in editable.
        table.setField(Shared.getMessage("Maximum"), phase, "maximumTime");
        table.setField(Shared.getMessage("Minimum"), phase, "minimumTime");
        table.setField(Shared.getMessage("Extension"), phase, "extensionTime");

        ((FlatTextField) table.getComponentValue(Shared.getMessage("Maximum"))).setTextListener(textListener);
        ((FlatTextField) table.getComponentValue(Shared.getMessage("Minimum"))).setTextListener(textListener);
        ((FlatTextField) table.getComponentValue(Shared.getMessage("Extension"))).setTextListener(textListener);

        table.setMeasurementUnits(Shared.getMessage("Maximum"), Shared.getMessage("seconds"), 75, 0);
        table.setMeasurementUnits(Shared.getMessage("Minimum"), Shared.getMessage("seconds"), 75, 0);
        table.setMeasurementUnits(Shared.getMessage("Extension"), Shared.getMessage("seconds"), 75, 0);

        table.revalidate();

        FlatPanel tablePanel = new FlatPanel();
        tablePanel.setLayout(new BorderLayout());
        tablePanel.add(table.getScrollPane(), BorderLayout.CENTER);
        // BorderLayout.NORTH stretches the panel to full width, so the width of 0 has no effect.
        // The table's own height plus one sets how tall the row is.
        tablePanel.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));
        tablePanel.setRaisedBorder(0, 0, 1, 0);

        FlatPanel diagramPanel = new FlatPanel();
        diagramPanel.setLayout(new BorderLayout());
        diagramPanel.add(diagramPhases, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        // The table sits above the phase diagram, and the diagram takes all remaining space.
        add(tablePanel, BorderLayout.NORTH);
        add(diagramPanel, BorderLayout.CENTER);
    }

    /**
     * Aktualisiere die Werte der Tabelle
     */
    public void reload() {
        try {
            // Values are written as strings built with "" + value. If any of these calls throws,
            // the rest are skipped and clear runs instead.
            table.setValue(Shared.getMessage("Phase number"), "" + phase.number);
            table.setValue(Shared.getMessage("Maximum"), "" + phase.maximumTime);
            table.setValue(Shared.getMessage("Duration"), "" + phase.maximumTime);
            table.setValue(Shared.getMessage("Minimum"), "" + phase.minimumTime);
            table.setValue(Shared.getMessage("Extension"), "" + phase.extensionTime);

            // Both diagrams are repainted after the table is filled, so they show the same phase
            // data.
            diagramPhases.repaint();
            diagramPlan.repaint();
        }
        catch (Exception e) {
            clear();
        }
    }

    /**
     * Setzt die Änderbarkeit des Panels
     */
    @Override
    public void editable(boolean value) {
        super.editable(value);

        // The whole table is made editable or read-only first. Then the two rows are locked again,
        // so Phase number and Extension stay read-only even when the panel is editable.
        table.setEditable(value);
        table.setEditable(Shared.getMessage("Phase number"), false);
        table.setEditable(Shared.getMessage("Extension"), false);
    }

    /**
     * Setze alle Eingabefelder zurück
     */
    private void clear() {
        // Any exception while blanking the fields is swallowed, so clear never passes an error
        // back to reload.
        try {
            table.setValue("Number", "");
            table.setValue("Maximum", "");
            table.setValue("Duration", "");
            table.setValue("Minimum", "");
            table.setValue("Extension", "");
        }
        catch (Exception e) {
        }
    }

    /**
     * Runs on each text change in the Maximum, Minimum or Extension field. The plan diagram is
     * repainted and the phase diagram is reloaded. Each is skipped while its field is still null.
     */
    private class MyTextListener implements TextListener {
        @Override
        public void textValueChanged(TextEvent e) {
            if (diagramPlan != null) {
                diagramPlan.repaint();
            }
            if (diagramPhases != null) {
                diagramPhases.reload();
            }
        }
    }
}
