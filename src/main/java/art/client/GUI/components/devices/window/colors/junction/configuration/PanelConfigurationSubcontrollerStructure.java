/*
 * Builds and runs the editing panel for one ALUVISA_Plan structure of a subcontroller, choosing
 * its layout by the controller configuration version. Versions 2 and 3 get a three-row combo table
 * above a plan diagram and a side form; version 4 gets a two-row table and a phase sequence
 * diagram under the plan diagram. reload rebuilds the combo rows from the structure and
 * subcontroller configuration. MyActionListener writes combo changes back into the model,
 * renumbering every reference to the structure and resizing its phase lists. Clicks on the plan
 * diagram arrive through MyDiagramPlanListener, which swaps the phase or link form shown on the
 * right, and combo listeners are detached around every programmatic table update so that reload
 * does not trigger itself.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramPlan;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramPlanListener;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_SpareTimes;
import art.library.model.devices.colors.controller.M.configuration.M_Structure;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JSplitPane;
import javax.swing.event.ChangeListener;

/**
 * Controlador: Panel de datos de una estructura
 */
public class PanelConfigurationSubcontrollerStructure extends PanelConfigurationGeneric {

    /** Configuracion del 'controller' */
    private M_ControllerConfiguration m_controllerConfiguration = null;

    /** Configuracion del 'subcontroller' */
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;

    /** Panel del 'subcontroller' */
    private PanelConfigurationSubcontroller panelConfigurationSubcontroller = null;

    /** Panel general de estructuras */
    private PanelConfigurationSubcontrollerStructures panelConfigurationSubcontrollerStructures = null;

    /** Estructura */
    private ALUVISA_Plan structure = null;

    /** Evento de los cambios sobre el panel */
    private ChangeListener changeListener = null;

    /** Diagrama de la estructura */
    private DiagramPlan diagramPlan = null;

    /** Diagrama de las fases de la estructura */
    private DiagramALUVISAPhases diagramPhases = null;

    /** Panel del formulario, donde se visualizan los datos de la fase, enlace, etc. seleccionados */
    private FlatPanel panelInformacion = null;

    /** Panel de datos de una fase */
    private PanelConfigurationSubcontrollerDataStructurePhase panelConfigurationDataPhase = null;

    /** Panel de datos de un 'link' */
    private PanelConfigurationGeneric panelConfigurationDataLink = null;

    /** Tabla con los datos de la estructura */
    private FlatTableInput table1 = null;

    /** Panel con la tabla de datos de la estructura */
    private FlatPanel panel1 = null;

    /** Eventos del diagrama de la estructura */
    private MyDiagramPlanListener myDiagramPlanListener = null;

    /** Evento de los cambios sobre el panel */
    private MyActionListener myActionListener = null;

    /**
     * Constructor
     * @param panelConfigurationSubcontroller Panel del 'subcontroller'
     * @param m_controllerConfiguration Configuracion del 'controller'
     * @param m_subcontrollerConfiguration Configuracion del 'subcontroller'
     * @param structure Estructura
     * @param panelConfigurationSubcontrollerStructures Panel general de estructuras
     */
    public PanelConfigurationSubcontrollerStructure(PanelConfigurationSubcontroller panelConfigurationSubcontroller, M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Plan structure, PanelConfigurationSubcontrollerStructures panelConfigurationSubcontrollerStructures) {
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.structure = structure;
        this.panelConfigurationSubcontroller = panelConfigurationSubcontroller;
        this.panelConfigurationSubcontrollerStructures = panelConfigurationSubcontrollerStructures;
        // initialise must come before reload, because reload reads table1 and diagramPlan, which
        // only initialise creates. For a version other than 2, 3 or 4 nothing is created, and the
        // exceptions this causes in reload and grants are ignored.
        initialise();
        reload();
    }

    /**
     * Devuelve la estructura
     * @return Estructura
     */
    public ALUVISA_Plan getStructure() {
        return structure;
    }

    /**
     * Stores the editable state in the parent class, then pushes it through grants onto the table,
     * the plan diagram and any open phase or link form.
     */
    @Override
    public void editable(boolean value) {
        super.editable(value);
        grants();
    }

    /**
     * Rebuilds the table and diagrams each time the panel is selected, so changes made elsewhere
     * to the phases or the structure show up.
     */
    @Override
    public void selection() {
        reload();
    }

    @Override
    public void deselection() {
    }

    /**
     * Applies isEditable to every child, hiding the table panel entirely when not editable. The
     * phase and link forms are only updated once one has been opened, and any exception, such as a
     * child not yet built, is ignored.
     */
    @Override
    public void grants() {
        try {
            table1.setEditable(isEditable());
            panel1.setVisible(isEditable());
            diagramPlan.editable(isEditable());
            if (panelConfigurationDataPhase != null) {
                panelConfigurationDataPhase.editable(isEditable());
            }
            if (panelConfigurationDataLink != null) {
                panelConfigurationDataLink.editable(isEditable());
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Carga los datos del panel
     */
    private void reload() {
        // Listeners come off first because the setValue and setValueIndex calls below would
        // otherwise fire MyActionListener, which writes to the model and calls reload again.
        disableEvents();
        try {
            if (m_controllerConfiguration.version == 2 || m_controllerConfiguration.version == 3) {
                // This reads the table as it was before removeAll. On the first reload the table
                // still holds the rows built by initialise, which include a "Primary phases" row.
                int fixeds = table1.getValueIndex(Shared.getMessage("Primary phases"));
                // removeAll discards the old combos together with their listeners, which is why
                // enableEvents at the end must attach the listener to the new ones.
                table1.removeAll();
                table1.addComboBox(Shared.getMessage("Structure number"), getTextsNumbers(1, 127, false), 22);
                // The range of primary phase counts is bounded by the stable phases of the
                // subcontroller, not by the 127 used when the table was first built.
                table1.addComboBox(Shared.getMessage("Primary phases"), getTextsNumbers(1, m_subcontrollerConfiguration.lphaseStable.size(), true), 22);
                // Example: with 8 stable phases and 5 primary phases selected before the rebuild,
                // the actuated list stops at 3, so primary plus actuated cannot exceed the stable
                // phases.
                table1.addComboBox(Shared.getMessage("Actuated phases"), getTextsNumbers(1, m_subcontrollerConfiguration.lphaseStable.size() - fixeds, true), 22);
                // The phase count is written as the selected index, the same convention
                // MyActionListener follows when it reads the index back as a count.
                table1.setValueIndex(Shared.getMessage("Primary phases"), structure.getFixedPhases().size());
                table1.setValueIndex(Shared.getMessage("Actuated phases"), structure.getActuatedPhases().size());
                table1.setValue(Shared.getMessage("Structure number"), 0);
                // The number is set as text so it matches the strings built for the range 1 to
                // 127.
                table1.setValue(Shared.getMessage("Structure number"), "" + structure.structure);
            } else if (m_controllerConfiguration.version == 4) {
                // Version 4 has a single phase count, kept as the fixed phases, and its phase
                // diagram is refreshed from the primary path sequence of the structure.
                table1.removeAll();
                table1.addComboBox(Shared.getMessage("Structure number"), getTextsNumbers(1, 127, false), 22);
                table1.addComboBox(Shared.getMessage("Phases"), getTextsNumbers(1, m_subcontrollerConfiguration.lphaseStable.size(), true), 22);
                table1.setValueIndex(Shared.getMessage("Phases"), structure.getFixedPhases().size());
                table1.setValue(Shared.getMessage("Structure number"), 0);
                table1.setValue(Shared.getMessage("Structure number"), "" + structure.structure);
                diagramPhases.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, structure.getPrimaryPath().getPathSequence());
            }
            // Whichever branch ran, the table is laid out again and the plan diagram redraws from
            // the structure.
            table1.revalidate();
            diagramPlan.reload();
        } catch (Exception exception) {
        }
        // grants runs after the rebuild so the newly created combos take the current editable
        // state.
        grants();
        // The listener is attached to the new combos only after every value has been set.
        enableEvents();
    }

    /**
     * Establece el evento ChangeEvent para saber cuando ha habido cambios en el panel
     * @param changeListener Evento de los cambios sobre el panel
     */
    public void setChangeListener(ChangeListener changeListener) {
        // The listener receives a null event whenever the plan diagram reports plan changes,
        // through MyDiagramPlanListener.plans.
        this.changeListener = changeListener;
    }

    /**
     * Inicia el panel
     */
    private void initialise() {
        // Versions 2 and 3 share one layout and version 4 has its own; any other version builds
        // nothing and leaves table1 and diagramPlan null.
        if (m_controllerConfiguration.version == 2 || m_controllerConfiguration.version == 3) {
            initialise_ITC2_ITC3();
        } else if (m_controllerConfiguration.version == 4) {
            initialise_ITC3K();
        }
    }

    /**
     * Inicia el panel con el formato de las versiones ITC2 e ITC3
     */
    private void initialise_ITC2_ITC3() {
        // A single MyActionListener instance is kept for the life of the panel, so
        // removeActionListener in disableEvents finds exactly the instance that enableEvents
        // added.
        myActionListener = new MyActionListener();
        myDiagramPlanListener = new MyDiagramPlanListener();
        panel1 = new FlatPanel();
        table1 = new FlatTableInput(200);
        // These first rows offer counts up to 127; reload replaces them with ranges based on the
        // stable phases.
        table1.addComboBox(Shared.getMessage("Structure number"), getTextsNumbers(1, 127, false), 22);
        table1.addComboBox(Shared.getMessage("Primary phases"), getTextsNumbers(1, 127, true), 22);
        table1.addComboBox(Shared.getMessage("Actuated phases"), getTextsNumbers(1, 127, true), 22);
        table1.revalidate();
        panel1.setMatteBorder(0, 0, 0, 0);
        // The table panel is sized to the table's own height plus one pixel, so the NORTH slot
        // gives it only the room its rows need.
        panel1.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
        panel1.setLayout(new BorderLayout());
        panel1.add(table1.getScrollPane(), BorderLayout.CENTER);
        final FlatSplitPane flatSplitPane = new FlatSplitPane();
        flatSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane.setOneTouchExpandable();
        flatSplitPane.changeDividerSize(16);
        // The plan diagram is built in editable mode and reports selections to
        // myDiagramPlanListener, which fills panelInformacion.
        diagramPlan = new DiagramPlan(m_controllerConfiguration, m_subcontrollerConfiguration, structure, true);
        diagramPlan.setDiagramPlanListener(myDiagramPlanListener);
        flatSplitPane.setLeftComponent(diagramPlan);
        // Zero minimum sizes let the divider be dragged, or collapsed, fully to either side.
        diagramPlan.setMinimumSize(new Dimension(0, 0));
        panelInformacion = new FlatPanel();
        panelInformacion.setPreferredSize(new Dimension(350, 350));
        panelInformacion.setMinimumSize(new Dimension(0, 0));
        panelInformacion.setLayout(new BorderLayout());
        flatSplitPane.setRightComponent(panelInformacion);
        // On each resize the divider moves so the form keeps 350 pixels; for a width of 1000 the
        // divider goes to 650.
        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                flatSplitPane.setDividerLocation(PanelConfigurationSubcontrollerStructure.this.getWidth() - 350);
            }

        });
        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        add(flatSplitPane, BorderLayout.CENTER);
        // Applies the current editable state to the new components before reload loads any data.
        grants();
    }

    /**
     * Inicia el panel con el formato de la versión ITC3K
     */
    private void initialise_ITC3K() {
        // Same table and side form as versions 2 and 3, but with a single phase count row and a
        // vertical split holding the plan diagram above the phase sequence diagram.
        myActionListener = new MyActionListener();
        myDiagramPlanListener = new MyDiagramPlanListener();
        panel1 = new FlatPanel();
        table1 = new FlatTableInput(200);
        table1.addComboBox(Shared.getMessage("Structure number"), getTextsNumbers(1, 127, false), 22);
        table1.addComboBox(Shared.getMessage("Phases"), getTextsNumbers(1, 127, true), 22);
        table1.revalidate();
        panel1.setMatteBorder(0, 0, 0, 0);
        panel1.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
        panel1.setLayout(new BorderLayout());
        panel1.add(table1.getScrollPane(), BorderLayout.CENTER);
        final FlatSplitPane flatSplitPane1 = new FlatSplitPane();
        flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane1.setOneTouchExpandable();
        flatSplitPane1.changeDividerSize(16);
        FlatSplitPane flatSplitPane2 = new FlatSplitPane();
        flatSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        flatSplitPane2.setOneTouchExpandable();
        flatSplitPane2.changeDividerSize(16);
        flatSplitPane2.setDividerLocation(0.5);
        // The phase diagram starts with an empty sequence, which reload then fills from the
        // primary path of the structure.
        diagramPhases = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, new ArrayList<>());
        // Unlike the other layout, the plan diagram is also handed the phase diagram.
        diagramPlan = new DiagramPlan(m_controllerConfiguration, m_subcontrollerConfiguration, structure, diagramPhases, true);
        diagramPlan.setDiagramPlanListener(myDiagramPlanListener);
        diagramPlan.setMinimumSize(new Dimension(0, 0));
        // Zero preferred sizes leave the split of space between the two diagrams to the divider
        // rather than to their content.
        diagramPlan.setPreferredSize(new Dimension(0, 0));
        flatSplitPane2.setTopComponent(diagramPlan);
        diagramPhases.showFields(new boolean[] {true, true, false, false, true});
        diagramPhases.setMinimumSize(new Dimension(0, 0));
        diagramPhases.setPreferredSize(new Dimension(0, 0));
        // Any action from the phase diagram triggers a full reload, so the table and both diagrams
        // follow edits made in the phase sequence.
        diagramPhases.setActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                reload();
            }

        });
        flatSplitPane2.setBottomComponent(diagramPhases);
        flatSplitPane1.setLeftComponent(flatSplitPane2);
        panelInformacion = new FlatPanel();
        panelInformacion.setPreferredSize(new Dimension(400, 400));
        panelInformacion.setMinimumSize(new Dimension(0, 0));
        panelInformacion.setLayout(new BorderLayout());
        flatSplitPane1.setRightComponent(panelInformacion);
        // Keeps the form 400 pixels wide on every resize; a 1200 pixel panel puts the divider at
        // 800.
        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                flatSplitPane1.setDividerLocation(PanelConfigurationSubcontrollerStructure.this.getWidth() - 400);
            }

        });
        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        add(flatSplitPane1, BorderLayout.CENTER);
        grants();
    }

    /**
     * Activa los eventos del panel
     */
    private void enableEvents() {
        // Removing first keeps a repeated call from registering myActionListener twice on the same
        // combo, which would run each change twice.
        disableEvents();
        try {
            // The rows wired here match the rows reload builds for each version. Everything sits
            // in one try, so a failure on one row leaves the rows after it unwired.
            if (m_controllerConfiguration.version == 2 || m_controllerConfiguration.version == 3) {
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Structure number"))).addActionListener(myActionListener);
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Primary phases"))).addActionListener(myActionListener);
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Actuated phases"))).addActionListener(myActionListener);
            } else if (m_controllerConfiguration.version == 4) {
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Structure number"))).addActionListener(myActionListener);
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Phases"))).addActionListener(myActionListener);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Desactiva los eventos del panel
     */
    private void disableEvents() {
        // Mirror of enableEvents over the same version-dependent rows, with any exception ignored.
        try {
            if (m_controllerConfiguration.version == 2 || m_controllerConfiguration.version == 3) {
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Structure number"))).removeActionListener(myActionListener);
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Primary phases"))).removeActionListener(myActionListener);
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Actuated phases"))).removeActionListener(myActionListener);
            } else if (m_controllerConfiguration.version == 4) {
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Structure number"))).removeActionListener(myActionListener);
                ((FlatComboBox)table1.getComponentValue(Shared.getMessage("Phases"))).removeActionListener(myActionListener);
            }
        } catch (Exception exception) {
        }
    }

    /** Evento al hacer cambios sobre el panel */
    private class MyActionListener implements ActionListener {
        /**
         * Runs on any combo change. It applies the structure number first, then the phase counts,
         * and finally rebuilds the table, with listeners off during the model updates.
         */
        public void actionPerformed(ActionEvent e) {
            disableEvents();
            // Numero de la estructura
            try {
                // The selected text is parsed as the new number. A non-numeric or missing value
                // throws, which skips the renumbering but not the phase update below.
                int number = Integer.parseInt(((String)table1.getValue(Shared.getMessage("Structure number"))));
                // Renumbering only happens when no ALUVISA structure already uses the chosen
                // number, so picking a taken number leaves everything as it was.
                if (!m_subcontrollerConfiguration.existsAluvisaStructure(number)) {
                    // The old number is kept because every reference below is found by it.
                    // Example: renaming structure 3 to 5 moves the lstructure entries, plans and
                    // spare times that pointed at 3 over to 5.
                    int oldNumber = structure.structure;
                    structure.structure = number;
                    structure.number = number;
                    // listStructure is kept ordered by number, so the new number moves the
                    // structure to its sorted position.
                    Collections.sort(m_subcontrollerConfiguration.listStructure, new Comparator<ALUVISA_Plan>() {

                        @Override
                        public int compare(ALUVISA_Plan p1, ALUVISA_Plan p2) {
                            return Integer.valueOf(p1.number).compareTo(Integer.valueOf(p2.number));
                        }

                    });
                    for (M_Structure m_structure : m_subcontrollerConfiguration.lstructure) {
                        if (m_structure.number == oldNumber) {
                            m_structure.number = structure.structure;
                        }
                    }
                    // The structures panel is rebuilt and the renamed structure selected again by
                    // its new number.
                    if (panelConfigurationSubcontrollerStructures != null) {
                        panelConfigurationSubcontrollerStructures.reload();
                    }
                    if (panelConfigurationSubcontrollerStructures != null) {
                        panelConfigurationSubcontrollerStructures.selectStructure(structure.structure);
                    }
                    // ALUVISA plans change through updateStructure, while M_Plan and M_SpareTimes
                    // simply get the new number in their structure field.
                    for (ALUVISA_Plan plan : m_subcontrollerConfiguration.listPlan) {
                        if (plan.structure == oldNumber) {
                            plan.updateStructure(structure.structure);
                        }
                    }
                    for (M_Plan plan : m_subcontrollerConfiguration.lplan) {
                        if (plan.structure == oldNumber) {
                            plan.structure = structure.structure;
                        }
                    }
                    for (M_SpareTimes spare : m_subcontrollerConfiguration.lspareTime) {
                        if (spare.structure == oldNumber) {
                            spare.structure = structure.structure;
                        }
                    }
                }
            } catch (Exception exception) {
            }
            // Numero de fases
            try {
                // actuateds stays 0 for version 4, which has only the single Phases row.
                int fixeds = 0;
                int actuateds = 0;
                if (m_controllerConfiguration.version == 2 || m_controllerConfiguration.version == 3) {
                    fixeds = table1.getValueIndex(Shared.getMessage("Primary phases"));
                    actuateds = table1.getValueIndex(Shared.getMessage("Actuated phases"));
                }
                if (m_controllerConfiguration.version == 4) {
                    fixeds = table1.getValueIndex(Shared.getMessage("Phases"));
                }
                // Both counts are clamped to the stable phases. Example: with 8 stable phases, 6
                // primary and 4 actuated selected, fixeds stays 6 and actuateds becomes 2.
                fixeds = Math.min(fixeds, m_subcontrollerConfiguration.lphaseStable.size());
                actuateds = Math.min(actuateds, m_subcontrollerConfiguration.lphaseStable.size() - fixeds);
                // The structure is updated first, then each ALUVISA plan that uses it. The match
                // uses the number after any renumbering above, since those plans were already
                // moved to it.
                structure.updatePhases(m_subcontrollerConfiguration, fixeds, actuateds);
                for (ALUVISA_Plan plan : m_subcontrollerConfiguration.listPlan) {
                    if (plan.structure == structure.structure) {
                        plan.updatePhases(m_subcontrollerConfiguration, fixeds, actuateds);
                    }
                }
            } catch (Exception exception) {
            }
            // reload removes the listeners again, rebuilds the combos so the actuated range
            // reflects the new primary count, and then attaches the listeners again.
            enableEvents();
            reload();
        }
    }

    /** Eventos del diagrama de la estructura */
    private class MyDiagramPlanListener extends DiagramPlanListener {
        /**
         * A new phase form is built on every selection, so it always shows the chosen phase; the
         * field keeps the latest form so grants can change its editability.
         */
        @Override
        public void selected(ALUVISA_Phase phase) {
            panelConfigurationDataPhase = new PanelConfigurationSubcontrollerDataStructurePhase(m_controllerConfiguration, m_subcontrollerConfiguration, structure, phase, diagramPlan);
            panelConfigurationDataPhase.editable(isEditable());
            panelInformacion.removeAll();
            panelInformacion.add(panelConfigurationDataPhase, BorderLayout.CENTER);
            panelInformacion.revalidate();
            // diagramPhases is only built for version 4, so this refresh is skipped for versions 2
            // and 3.
            if (diagramPhases != null) {
                diagramPhases.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, structure.getPrimaryPath().getPathSequence());
                diagramPhases.repaint();
            }
        }

        /**
         * The type of link form depends on the version. Only the version 4 form reports its own
         * changes, and these redraw the phase sequence diagram.
         */
        @Override
        public void selected(ALUVISA_Link link) {
            if (m_controllerConfiguration.version == 2 || m_controllerConfiguration.version == 3) {
                panelConfigurationDataLink = new PanelConfigurationSubcontrollerDataStructureLink(m_controllerConfiguration, m_subcontrollerConfiguration, diagramPlan, structure, link);
                panelConfigurationDataLink.editable(isEditable());
            } else if (m_controllerConfiguration.version == 4) {
                panelConfigurationDataLink = new PanelConfigurationSubcontrollerDataStructureLink_K(m_controllerConfiguration, m_subcontrollerConfiguration, diagramPlan, structure, link);
                panelConfigurationDataLink.editable(isEditable());
                ((PanelConfigurationSubcontrollerDataStructureLink_K)panelConfigurationDataLink).setActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        if (diagramPhases != null) {
                            diagramPhases.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, structure.getPrimaryPath().getPathSequence());
                            diagramPhases.repaint();
                        }
                    }

                });
            }
            // The chosen link form replaces whatever phase or link form was shown before.
            panelInformacion.removeAll();
            panelInformacion.add(panelConfigurationDataLink, BorderLayout.CENTER);
            panelInformacion.revalidate();
            if (diagramPhases != null) {
                diagramPhases.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, structure.getPrimaryPath().getPathSequence());
                diagramPhases.repaint();
            }
        }

        /**
         * With nothing selected, the form area gets an empty panel. The last phase or link form
         * stays in its field and still receives grants.
         */
        @Override
        public void selected() {
            panelInformacion.removeAll();
            panelInformacion.add(new FlatPanel(), BorderLayout.CENTER);
            panelInformacion.revalidate();
            if (diagramPhases != null) {
                diagramPhases.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, structure.getPrimaryPath().getPathSequence());
                diagramPhases.repaint();
            }
        }

        @Override
        public void plans() {
            if (changeListener != null) {
                changeListener.stateChanged(null);
            }
        }
    }

}
