/*
 * Edits one conflict line (link) of a plan. At the top is an intergreen-count combo box, in the
 * middle a phase diagram of the link's transitions, and at the bottom back and forward buttons
 * that move the link within the plan. When the combo value changes, the listener updates the
 * link's intergreens and the subcontroller's structure, then calls reload to re-read the count and
 * reconfigure the diagram. While reload writes the combo value it detaches the combo listener and
 * reattaches it afterwards, so that value is not treated as a user change. The shared plan diagram
 * is repainted after each change, and the table and button bars are hidden when the panel is not
 * editable.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramPlan;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

/**
 * Panel der Anzeige von Konflikten-Linie Konfiguration Subcontroller
 *
 */
public class PanelConfigurationSubcontrollerDataStructureLink extends PanelConfigurationGeneric {

    /** Controller Konfiguration */
    private M_ControllerConfiguration m_controllerConfiguration = null;
    /** Subcontroller Konfiguration */
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;

    /** Daten-Phasenlinie */
    private ALUVISA_Plan structure = null;
    /** Daten-Konflikten-Linie */
    private ALUVISA_Link link = null;

    /** Tabelle mit den Eingabemöglichkeiten */
    private FlatTableInput table = null;

    /** Listener bei Änderung */
    private MyActionListener myActionListener = null;

    /** Diagramm */
    private DiagramALUVISAPhases diagram = null;
    /** Diagramm Phasenlinie */
    private DiagramPlan diagramPlan = null;

    /** Panel der Tabelle */
    private FlatPanel tablePanel = null;
    /** Panel für die Buttons */
    private FlatPanel buttonPanel = null;
    /** Button zurück */
    private FlatButton backButton = null;
    /** Button vor */
    private FlatButton forwardButton = null;

    /**
     * Konstruktor
     * @param m_controllerConfiguration ALUVISA Konfiguration
     * @param m_subcontrollerConfiguration Subcontroller Konfiguration
     * @param diagramPlan Diagramm der Phasenlinie
     * @param structure Daten-Phasenlinie
     * @param link Daten-Konflikten-Linie
     */
    public PanelConfigurationSubcontrollerDataStructureLink(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, DiagramPlan diagramPlan, ALUVISA_Plan structure, ALUVISA_Link link) {
        super();

        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.structure = structure;
        this.link = link;
        this.diagramPlan = diagramPlan;

        // The diagram is built from the plan and the link's current transition list. Colour
        // editing is off from the start and editable switches it off again.
        diagram = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, structure, link.lTransition);
        diagram.colorEditable(false);
        diagram.showFields(new boolean[] { true, false, false, false, false });
        // When the diagram reports a change, only the plan diagram passed in by the caller is
        // repainted.
        diagram.setActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (diagramPlan != null) {
                    diagramPlan.repaint();
                }
            }
        });

        // initialise must come before reload, because reload reads and writes table and diagram.
        initialise();
        reload();
    }

    /**
     * Darstellung der Komponenten
     */
    private void initialise() {
        myActionListener = new MyActionListener();

        // The loop runs from 0 up to and including 127, which fills all 128 slots, so counts 0 to
        // 127 can be chosen.
        Integer[] intergreens = new Integer[128];
        for (int i = 0; i <= 127; i++) {
            intergreens[i] = i;
        }

        FlatPanel mainPanel = new FlatPanel();

        tablePanel = new FlatPanel();
        table = new FlatTableInput(200);
        // This combo box is the only input row. myActionListener is attached to it in
        // enableEvents, not here.
        table.addComboBox(Shared.getMessage("Number of intergreens"), intergreens, 22);
        table.revalidate();

        tablePanel.setRaisedBorder(0, 0, 1, 0);
        tablePanel.setLayout(new BorderLayout());
        tablePanel.add(table.getScrollPane(), BorderLayout.CENTER);
        // BorderLayout.NORTH uses only the height, set from the table's height plus one. The width
        // of 0 is stretched to full width.
        tablePanel.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));

        FlatPanel diagramPanel = new FlatPanel();
        diagramPanel.setLayout(new BorderLayout());
        diagramPanel.add(diagram, BorderLayout.CENTER);
        diagramPanel.setRaisedBorder(0, 0, 1, 0);

        buttonPanel = new FlatPanel();
        // A 1 by 2 grid splits the bar into two equal halves for back and forward. The bar has a
        // fixed height of 36.
        buttonPanel.setLayout(new GridLayout(1, 2));
        buttonPanel.setRaisedBorder(1, 0, 0, 0);
        buttonPanel.setPreferredSize(new Dimension(0, 36));

        FlatPanel backPanel = new FlatPanel();
        backButton = new FlatButton();
        backButton.getLook().border = false;
        backButton.getLook().borderRollover = false;
        backButton.getLook().borderSelected = false;
        backButton.getLook().focus = true;
        backButton.getLook().horizontalAlignment = SwingConstants.CENTER;
        backButton.revalidate();
        backButton.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-backward-arrows.png"));
        backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Asks the subcontroller configuration to move this link backwards within the
                // plan, then repaints the plan diagram. The diagram in this panel is not
                // reconfigured here.
                m_subcontrollerConfiguration.moveBackwardsStructureLink(structure, link);
                diagramPlan.repaint();
            }
        });
        backPanel.setLayout(new BorderLayout());
        backPanel.add(backButton, BorderLayout.CENTER);
        backPanel.setRaisedBorder(0, 0, 0, 1);

        FlatPanel forwardPanel = new FlatPanel();
        forwardButton = new FlatButton();
        forwardButton.getLook().border = false;
        forwardButton.getLook().borderRollover = false;
        forwardButton.getLook().borderSelected = false;
        forwardButton.getLook().focus = true;
        forwardButton.getLook().horizontalAlignment = SwingConstants.CENTER;
        forwardButton.revalidate();
        forwardButton.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/front.png"));
        forwardButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Counterpart of the back button: it moves the link forward and repaints the plan
                // diagram.
                m_subcontrollerConfiguration.moveForwardStructureLink(structure, link);
                diagramPlan.repaint();
            }
        });
        forwardPanel.setLayout(new BorderLayout());
        forwardPanel.add(forwardButton, BorderLayout.CENTER);
        forwardPanel.setRaisedBorder(0, 1, 0, 0);

        buttonPanel.add(backPanel);
        buttonPanel.add(forwardPanel);

        mainPanel.setLayout(new BorderLayout());
        // The input row is at the top, the diagram fills the middle and the move buttons are at
        // the bottom.
        mainPanel.add(tablePanel, BorderLayout.NORTH);
        mainPanel.add(diagramPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Laden der Konfiguration
     */
    public void reload() {
        // The listener is detached before the combo value is set, so writing the current count
        // does not start another intergreen update and reload.
        disableEvents();
        try {
            // The value shown is the current size of link.lTransition. For example, a link with 3
            // transitions shows 3.
            table.setValue(Shared.getMessage("Number of intergreens"), new Integer(link.lTransition.size()));
            table.setEditable(isEditable());
            table.revalidate();

            // The diagram is pointed at the current configurations and link, so it shows any
            // transition list that updateIntergreens has replaced.
            diagram.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, link);

        }
        catch (Exception e) {
        }
        // This sits outside the try, so the plan diagram is repainted even when the table or
        // diagram update throws.
        if (diagramPlan != null) {
            diagramPlan.repaint();
        }
        // The listener is reattached only after all programmatic updates are done.
        enableEvents();
        repaint();
    }

    /**
     * Aktiviere die Listener
     * Aktion, ausgelöst bei Änderung der Anzahl der Zwischenzeiten
     */
    private void enableEvents() {
        // Removing the listener before adding it keeps repeated enableEvents calls from stacking
        // duplicate registrations.
        disableEvents();

        ((FlatComboBox) table.getComponentValue(Shared.getMessage("Number of intergreens"))).addActionListener(myActionListener);
    }

    /**
     * Deaktiviere die Listener
     */
    private void disableEvents() {
        ((FlatComboBox) table.getComponentValue(Shared.getMessage("Number of intergreens"))).removeActionListener(myActionListener);
    }

    /**
     * Setzt die Änderbarkeit des Panels
     */
    @Override
    public void editable(boolean value) {
        super.editable(value);
        table.setEditable(value);
        // colorEditable(false) is applied again after diagram.editable, so colour editing stays
        // off whatever value is passed in.
        diagram.editable(value);
        diagram.colorEditable(false);
        table.setEditable(value);

        // In read-only mode the intergreen row and the move buttons are hidden, so only the
        // diagram stays visible. revalidate then lays the panel out again.
        tablePanel.setVisible(value);
        buttonPanel.setVisible(value);

        revalidate();
    }

    /**
     * Listener bei Änderung an der GUI
     */
    private class MyActionListener implements ActionListener {
        /**
         * Runs when the user picks a new intergreen count. For example, choosing 4 calls
         * link.updateIntergreens with 4, then passes the resulting link.lTransition to
         * updateStructureLink so the plan takes over the new list.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                int total = (Integer) table.getValue(Shared.getMessage("Number of intergreens"));
                link.updateIntergreens(m_subcontrollerConfiguration, total);
                m_subcontrollerConfiguration.updateStructureLink(structure, link.lTransition);
            }
            catch (Exception e2) {
            }

            // reload runs even when the update threw, so the combo box and diagram go back to
            // showing what the model actually holds.
            reload();
        }
    }
}
