/*
 * Variant of the link panel without the intergreen table. A DiagramTransitions_K for the link
 * fills the panel, with a back and forward button bar underneath that moves the link within the
 * plan. Each button asks the subcontroller configuration to move the link, repaints the shared
 * plan diagram and then notifies an optional external listener with a null event.
 * setActionListener stores that listener and also hands it to the diagram, so changes from the
 * diagram and from the buttons reach the same receiver. editable passes the state on to the
 * diagram and hides the button bar when the panel is read-only.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramPlan;
import art.client.GUI.components.devices.window.colors.junction.configuration.components.DiagramTransitions_K;
import art.library.gui.flat.FlatButton;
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
public class PanelConfigurationSubcontrollerDataStructureLink_K extends PanelConfigurationGeneric {

    /* Elemente der Oberfläche */
    /** Controller Konfiguration */
    private M_ControllerConfiguration m_controllerConfiguration = null;
    /** Subcontroller Konfiguration */
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;

    /** Daten-Phasenlinie */
    private ALUVISA_Plan structure = null;
    /** Daten-Konflikten-Linie */
    private ALUVISA_Link link = null;

    /** Diagramm Konflikten-Linie */
    private DiagramTransitions_K diagram = null;
    /** Diagramm Phasenlinie */
    private DiagramPlan diagramPlan = null;

    /** Panel für Button */
    private PanelConfigurationGeneric buttonPanel = null;
    /** Button zurück */
    private FlatButton backButton = null;
    /** Button vor */
    private FlatButton forwardButton = null;

    /** Änderungs-Listener */
    private ActionListener listener = null;

    /**
     * Konstruktor
     * @param m_controllerConfiguration ALUVISA Konfiguration
     * @param m_subcontrollerConfiguration Subcontroller Konfiguration
     * @param diagramPlan Diagramm der Phasenlinie
     * @param structure Daten-Phasenlinie
     * @param link Daten-Konflikten-Linie
     */
    public PanelConfigurationSubcontrollerDataStructureLink_K(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, DiagramPlan diagramPlan, ALUVISA_Plan structure, ALUVISA_Link link) {
        super();

        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.structure = structure;
        this.link = link;
        this.diagramPlan = diagramPlan;

        // The diagram is created before initialise, because initialise places it in the layout and
        // setActionListener forwards to it.
        diagram = new DiagramTransitions_K(m_controllerConfiguration, m_subcontrollerConfiguration, structure, link, true);

        initialise();
        reload();
    }

    /**
     * Setzt den Listener bei Änderung
     * @param listener Listener, der bei Änderung benachrichtigt wird
     */
    public void setActionListener(ActionListener listener) {
        // The button handlers read this field each time they are clicked, so a listener set after
        // construction still gets their notifications.
        this.listener = listener;
        if (diagram != null) {
            // The same listener is handed to the diagram, so changes made inside the diagram are
            // reported to the same receiver as the buttons.
            diagram.setActionListener(listener);
        }
    }

    /**
     * Initialisiere die Oberfläche
     */
    private void initialise() {
        // PanelConfigurationGeneric instances are used as plain containers for the diagram, the
        // button bar and each button.
        PanelConfigurationGeneric mainPanel = new PanelConfigurationGeneric();

        PanelConfigurationGeneric diagramPanel = new PanelConfigurationGeneric();
        diagramPanel.setLayout(new BorderLayout());
        diagramPanel.add(diagram, BorderLayout.CENTER);
        diagramPanel.setRaisedBorder(0, 0, 1, 0);

        buttonPanel = new PanelConfigurationGeneric();
        buttonPanel.setLayout(new GridLayout(1, 2));
        buttonPanel.setRaisedBorder(1, 0, 0, 0);
        // The 1 by 2 grid gives the back and forward buttons equal halves of a bar with a fixed
        // height of 36.
        buttonPanel.setPreferredSize(new Dimension(0, 36));

        PanelConfigurationGeneric backPanel = new PanelConfigurationGeneric();
        backButton = new FlatButton();
        backButton.getLook().border = false;
        backButton.getLook().borderRollover = false;
        backButton.getLook().borderSelected = false;
        backButton.getLook().focus = true;
        backButton.getLook().horizontalAlignment = SwingConstants.CENTER;
        backButton.revalidate();
        backButton.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/back.png"));
        backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The link is moved first and the plan is repainted before the external listener
                // runs, so the receiver sees the updated order.
                m_subcontrollerConfiguration.moveBackwardsStructureLink(structure, link);
                diagramPlan.repaint();
                if (listener != null) {
                    // The event passed is null, so any receiver must not use its event argument.
                    listener.actionPerformed(null);
                }
            }
        });
        backPanel.setLayout(new BorderLayout());
        backPanel.add(backButton, BorderLayout.CENTER);
        backPanel.setRaisedBorder(0, 0, 0, 1);

        PanelConfigurationGeneric forwardPanel = new PanelConfigurationGeneric();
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
                // Same sequence as the back button, but the link is moved forward.
                m_subcontrollerConfiguration.moveForwardStructureLink(structure, link);
                diagramPlan.repaint();
                if (listener != null) {
                    listener.actionPerformed(null);
                }
            }
        });
        forwardPanel.setLayout(new BorderLayout());
        forwardPanel.add(forwardButton, BorderLayout.CENTER);
        forwardPanel.setRaisedBorder(0, 1, 0, 0);

        buttonPanel.add(backPanel);
        buttonPanel.add(forwardPanel);

        mainPanel.setLayout(new BorderLayout());
        // The diagram takes all the space above the button bar.
        mainPanel.add(diagramPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Aktualisiere die Ansicht
     */
    public void reload() {
        disableEvents();
        try {
            // An exception while reconfiguring the diagram is ignored, and the plan diagram is
            // still repainted below.
            diagram.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, link);
        }
        catch (Exception e) {
        }
        if (diagramPlan != null) {
            diagramPlan.repaint();
        }
        enableEvents();
        repaint();
    }

    /**
     * Aktiviere Listener
     */
    private void enableEvents() {
        disableEvents();
    }

    /**
     * Deaktiviere Listener
     */
    private void disableEvents() {
    }

    /**
     * Setzt die Änderbarkeit des Panels
     */
    @Override
    public void editable(boolean value) {
        diagram.editable(value);
        // Hiding the button bar in read-only mode removes the move actions. revalidate then lays
        // the panel out again.
        buttonPanel.setVisible(value);

        revalidate();
    }
}
