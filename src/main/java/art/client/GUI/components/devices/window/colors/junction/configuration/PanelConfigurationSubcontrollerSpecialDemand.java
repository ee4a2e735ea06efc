/*
 * Edits one special demand. A two-row table of combo boxes sets the demand's number and structure,
 * and a titled area below it holds the panel that lists the demand's special phase transitions.
 * Combo changes are written straight into the shared demand object. When the number changes, the
 * owning demands panel is notified through changeSpecialDemandName. reload rebuilds the table from
 * the model with the listener detached and re-attaches it afterwards. Selection and deselection
 * are passed on to the phases panel.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialDemand;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class PanelConfigurationSubcontrollerSpecialDemand extends PanelConfigurationGeneric {

    /**
     * Overwritten in the constructor with the controller configuration's version.
     */
    private int version = 2;
    private M_ControllerConfiguration m_controllerConfiguration = null;
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
    private ALUVISA_SpecialDemand demand = null;
    /**
     * Parent panel that holds every demand; it is called back when this demand's number is
     * accepted.
     */
    private PanelConfigurationSubcontrollerSpecialsDemands panelConfigurationSubcontrollerSpecialDemands = null;
    /**
     * Created in the constructor before initialise, so it already exists when phasesPanel is
     * assembled.
     */
    private PanelConfigurationSubcontrollerSpecialPhases panelConfigurationSubcontrollerSpecialPhases = null;
    private SelectionListener selectionListener = null;
    private PanelConfigurationGeneric tablePanel = null;
    private PanelConfigurationGeneric phasesPanel = null;
    private FlatTableInput table = null;

    public PanelConfigurationSubcontrollerSpecialDemand(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_SpecialDemand demand, PanelConfigurationSubcontrollerSpecialsDemands panelConfigurationSubcontrollerSpecialsDemands) {
        super();
        this.version = m_controllerConfiguration.version;
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.demand = demand;
        this.panelConfigurationSubcontrollerSpecialDemands = panelConfigurationSubcontrollerSpecialsDemands;
        // Built before initialise so it can be placed in phasesPanel. Its constructor calls back
        // into reload while table and phasesPanel are still null, and the try blocks in reload
        // absorb that early call. The reload at the end of this constructor then fills the table
        // for real.
        this.panelConfigurationSubcontrollerSpecialPhases = new PanelConfigurationSubcontrollerSpecialPhases(m_controllerConfiguration, m_subcontrollerConfiguration, demand, this);
        initialise();
        reload();
    }

    public ALUVISA_SpecialDemand getSpecialDemand() {
        return demand;
    }

    @Override
    public void editable(boolean value) {
        if (panelConfigurationSubcontrollerSpecialPhases != null) {
            panelConfigurationSubcontrollerSpecialPhases.editable(value);
        }
        grants();
    }

    @Override
    public void selection() {
        // Order matters. reload comes first so the values are fresh. deselection then takes the
        // phases panel's menu buttons off the window, so the selection that follows adds them once
        // rather than twice.
        reload();
        deselection();
        if (panelConfigurationSubcontrollerSpecialPhases != null) {
            panelConfigurationSubcontrollerSpecialPhases.selection();
        }
    }

    @Override
    public void deselection() {
        if (panelConfigurationSubcontrollerSpecialPhases != null) {
            panelConfigurationSubcontrollerSpecialPhases.deselection();
        }
    }

    @Override
    public void grants() {
    }

    public void reload() {
        disableEvents();
        try {
            // 127 entries: index 0 holds a blank and indexes 1 to 126 hold their own number, so
            // entry 5 is "5".
            String[] numbersSpecialDemands = new String[127];
            for (int i = 0; i < numbersSpecialDemands.length; i++) {
                if (i == 0) {
                    numbersSpecialDemands[i] = " ";
                } else {
                    numbersSpecialDemands[i] = "" + i;
                }
            }
            // The combos are rebuilt on every reload, so the structure list follows the
            // subcontroller's current structures.
            table.removeAll();
            table.addComboBox(Shared.getMessage("Number"), numbersSpecialDemands, 22);
            table.addComboBox(Shared.getMessage("Structure"), m_subcontrollerConfiguration.getStructuresNumbers(), 22);
            table.revalidate();
            // The listener is detached at this point, so setting these values does not fire
            // SelectionListener and start another reload.
            table.setValue(Shared.getMessage("Number"), "" + demand.number);
            table.setValue(Shared.getMessage("Structure"), "" + demand.structure);
        } catch (Exception e) {
        }

        try {
            phasesPanel.revalidate();
        } catch (Exception e) {
        }
        grants();
        
        // Re-attached only after every value is in place.
        enableEvents();
        repaint();
    }

    private void initialise() {
        // One listener instance serves both combos, so disableEvents can remove it from each by
        // reference.
        selectionListener = new SelectionListener();

        tablePanel = new PanelConfigurationGeneric();
        table = new FlatTableInput(200);
        table.revalidate();
        tablePanel.setLayout(new BorderLayout());
        tablePanel.add(table.getScrollPane(), BorderLayout.CENTER);
        tablePanel.setRaisedBorder(0,0,1,0);
        
        phasesPanel = new PanelConfigurationGeneric();
        phasesPanel.setLayout(new BorderLayout());
        if (panelConfigurationSubcontrollerSpecialPhases != null) {
            phasesPanel.add(panelConfigurationSubcontrollerSpecialPhases, BorderLayout.CENTER);
        }
        phasesPanel.add(panelConfigurationSubcontrollerSpecialPhases, BorderLayout.CENTER);
        phasesPanel.add(new FlatTitle(Shared.getMessage("Special phases transitions"), 24), BorderLayout.NORTH);
        
        setLayout(new BorderLayout());
        add(tablePanel, BorderLayout.NORTH);
        add(phasesPanel, BorderLayout.CENTER);
    }

    private void enableEvents() {
        // Detaching first keeps a combo from holding the listener twice when this runs on a table
        // whose listener is already attached.
        disableEvents();
        try {
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Number"))).addActionListener(selectionListener);
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Structure"))).addActionListener(selectionListener);
        } catch (Exception e) {
        }

    }

    private void disableEvents() {
        // Any failure, such as table still being null during construction, is ignored.
        try {
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Number"))).removeActionListener(selectionListener);
            ((FlatComboBox) table.getComponentValue(Shared.getMessage("Structure"))).removeActionListener(selectionListener);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on a change in either combo and writes both values back into the demand.
     */
    private class SelectionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                int number = getInteger((String) table.getValue(Shared.getMessage("Number")));
                int structure = getInteger((String) table.getValue(Shared.getMessage("Structure")));
                // The structure is always stored. The number is stored only when
                // existsSpecialDemand reports it as unused; otherwise the demand keeps its old
                // number.
                demand.structure = structure;
                if (!m_subcontrollerConfiguration.existsSpecialDemand(number)) {
                    demand.number = number;
                    panelConfigurationSubcontrollerSpecialDemands.changeSpecialDemandName(PanelConfigurationSubcontrollerSpecialDemand.this);
                }
            } catch (Exception ex) {
            }
            // Re-reads the demand, so a refused number goes back to the stored value in the combo.
            reload();
        }

    }

}
