/*
 * Builds a tabbed editor with one tab per structure of a subcontroller configuration, and places
 * add and remove buttons in the parent window's menu bar. The model list listStructure drives
 * everything: each edit changes the model first, and reload then discards and rebuilds all tabs
 * from it. All structure panels share one change listener that triggers that reload. Selection and
 * deselection are passed from this panel to the active tab. The tab pane's own change events swap
 * the active tab by deselecting the old panel before recording the new one and selecting it.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.configuration.components.DiagramTransitions_K;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationSubcontrollerStructures extends PanelConfigurationGeneric {

    // OBJECTOS DE DOMINIO
    private M_ControllerConfiguration m_controllerConfiguration = null;
    /**
     * Holds listStructure and listConflictiveTransition, which add, remove, reload and grants read
     * or change directly.
     */
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
    /**
     * Handed to each structure panel when it is created; this class never calls it itself.
     */
    private PanelConfigurationSubcontroller panelConfigurationSubcontroller = null;
    // PANELES
    private FlatTabbedPane flatTabbedPane;
    // OYENTE
    private MyChangeListener listener = null;
    // COMPONENTES
    private FlatButton buttonAdd = null;
    /**
     * Both buttons are shown in the parent window's menu bar, not in this panel, and grants
     * toggles their visibility.
     */
    private FlatButton buttonRemove = null;
    // AUXILIARES
    private PanelConfigurationGeneric panelSelected = null;

    // CONSTRUCTOR
    public PanelConfigurationSubcontrollerStructures(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, PanelConfigurationSubcontroller panelConfigurationSubcontroller) {
        // RECIBIR
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.panelConfigurationSubcontroller = panelConfigurationSubcontroller;
        // INICIALIZAR
        initialise();
        // CARGAR
        reload();
    }

    // ON / OFF EDITABLE
    public void editable(boolean value) {
        // LLAMAR A LA SUPERCLASE
        super.editable(value);
        // COMPUERTAS
        grants();
    }

    /**
     * SELECCIÓN (componente seleccionado)
     */
    public void selection() {
        // BARRA DE MENÚ
        try {
            // VENTANA PADRE
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            // AÑADIR BARRA DE BOTONES
            window.addButtonSeparator();
            // AÑADIR BOTÓN
            window.addButtonMenu(buttonAdd);
            // AÑADIR BOTÓN
            window.addButtonMenu(buttonRemove);
        } catch (Exception e) {
        }
        // ESCALAFONAR
        if (panelSelected != null) {
            // SELECCIÓN DEL PANEL ACTIVO
            panelSelected.selection();
        }
    }

    /**
     * DESELECCIÓN (quitar la barra de menú)
     */
    public void deselection() {
        // QUITAR BOTONES DE LA BARRA DE MENÚ
        try {
            // VENTANA PADRE
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            // QUITAR BOTONES
            window.removeComponentMenu(buttonAdd);
            // Removes the two buttons that selection added. Any failure, such as a root that is
            // not a FlatWindow, is ignored so the child deselection below still runs.
            window.removeComponentMenu(buttonRemove);
        } catch (Exception e) {
        }
        // ESCALAFONAR
        if (panelSelected != null) {
            // Forwarded so the active tab handles its own deselection.
            panelSelected.deselection();
        }
    }

    // COMPUERTAS
    public void grants() {
        // Example: with 127 structures the add button hides, with 0 the remove button hides, and
        // neither shows while not editable. The edit state is then pushed into every tab. Any
        // exception, such as a null model list, is swallowed.
        try {
            // BOTÓN AÑADIR ESTRUCTURA
            buttonAdd.setVisible(m_subcontrollerConfiguration.listStructure.size() < 127 && isEditable());
            // BOTÓN ELIMINAR ESTRUCTURA
            buttonRemove.setVisible(m_subcontrollerConfiguration.listStructure.size() > 0 && isEditable());
            // PANELES DE ESTRUCTURA
            for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
                ((PanelConfigurationGeneric) flatTabbedPane.getComponentAt(i)).editable(isEditable());
            }
        } catch (Exception e) {
        }
    }

    // CARGAR COMPONENTES
    protected void reload() {
        // Rebuilds from scratch, so tabs follow listStructure in its order. An exception while
        // building stops adding further tabs, but grants and the selection update still run.
        // panelSelected becomes null when there are no tabs, and selection and deselection check
        // for that.
        try { // PANELES PESTAÑAS
            flatTabbedPane.removeAll();
            for (ALUVISA_Plan structure : m_subcontrollerConfiguration.listStructure) { // CREAR PANEL DE ESTRUCTURA
                // Each panel gets the shared listener, so a change inside any structure rebuilds
                // all tabs. Title example: a structure field of 3 gives the tab label " 3 ".
                PanelConfigurationSubcontrollerStructure panelConfigurationSubcontrollerStructure = new PanelConfigurationSubcontrollerStructure(panelConfigurationSubcontroller, m_controllerConfiguration, m_subcontrollerConfiguration, structure, this);
                // ON <EDITABLE>
                panelConfigurationSubcontrollerStructure.editable(isEditable());
                // ASIGNAR OYENTE
                panelConfigurationSubcontrollerStructure.setChangeListener(listener);
                // AÑADIR PANEL DE ESTRUCTURA
                flatTabbedPane.addTab(" " + structure.structure + " ", panelConfigurationSubcontrollerStructure);
            }
        } catch (Exception e) {
        }
        // COMPUERTAS
        grants();
        // PANEL SELECCIONADO
        panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
        // RECOMPONER
        revalidate();
        repaint();
    }

    // SELECCIONAR PANEL POR NÚMERO DE ESTRUCTURA
    protected void selectStructure(int structureNumber) {
        // Compares the plan's number field and selects the first matching tab; if none matches,
        // the current selection is kept. The cast relies on reload filling every tab with a
        // PanelConfigurationSubcontrollerStructure.
        for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
            PanelConfigurationSubcontrollerStructure panelConfigurationSubcontrollerStructure = (PanelConfigurationSubcontrollerStructure) flatTabbedPane.getComponentAt(i);
            // COMPROBAR
            if (panelConfigurationSubcontrollerStructure.getStructure().number == structureNumber) {
                // SELECCIONAR PANEL
                flatTabbedPane.setSelectedIndex(i);
                break;
            }
        }
    }

    // INICIALIZAR EL PANEL
    private void initialise() {
        // OYENTE
        listener = new MyChangeListener();
        // CREAR BOTÓN "AÑADIR ESTRUCTURA"
        buttonAdd = new FlatButton(Shared.getMessage("&Add structure"));
        // ICONO
        buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
        // ANCHO PREDEFINIDO
        buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
        // OYENTE
        buttonAdd.addActionListener(new ActionListener() {

            // Runs addStructure, which changes the model, rebuilds the tabs and selects the newest
            // one.
            @Override
            public void actionPerformed(ActionEvent evt) {
                // AÑADIR ESTRUCTURA
                addStructure();
            }
        });
        // CREAR BOTÓN "QUITAR ESTRUCTURA"
        buttonRemove = new FlatButton(Shared.getMessage("&Remove structure"));
        // ICONO
        buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
        // ANCHO PREDEFINIDO
        buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
        // OYENTE
        buttonRemove.addActionListener(new ActionListener() {

            // Runs removeStructure on whichever tab is currently selected.
            @Override
            public void actionPerformed(ActionEvent evt) {
                // QUITAR ESTRUCTURA
                removeStructure();
            }
        });
        // PANEL DE PESTAÑAS
        flatTabbedPane = new FlatTabbedPane();
        // NO PERMITIR CAMBIO DE TÍTULO
        flatTabbedPane.allowTitleChange(false);
        // OYENTES
        flatTabbedPane.addChangeListener(new ChangeListener() {

            // Deselection runs while panelSelected still points to the old tab, so that tab is
            // told first; only then is the new tab recorded and selected. Reversing the order
            // would send both calls to the new tab.
            public void stateChanged(ChangeEvent e) {
                // DESELECCIÓN
                deselection();
                // PANEL DE LA PESTAÑA SELECCIONADA
                panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
                // SELECCIÓN
                selection();
            }
        });
        // DISPOSICIÓN
        setLayout(new BorderLayout());
        // initialise builds the components before this reload; the constructor's later reload
        // rebuilds the same tabs again from the model.
        add(flatTabbedPane, BorderLayout.CENTER);
        // CARGAR
        reload();
    }

    // AÑADIR ESTRUCTURA
    private void addStructure() {
        // AÑADIR NUEVA ESTRUCTURA
        ALUVISA_Plan structure = m_subcontrollerConfiguration.addStructure();
        // PLAN
        if (m_controllerConfiguration.version == 4) { // PLAN ALUVISA
            // Version 4 configurations also get a new ALUVISA_Plan whose number comes from
            // getNextAluvisaPlanNumber and whose structure is the new structure's number. A null
            // return skips this step, but the reload still runs, and the last tab is selected if
            // any exist: with 4 tabs, index 3 is selected; with none, selection is skipped.
            if (structure != null) {
                // NUEVO ALUVISA_Plan
                ALUVISA_Plan plan = new ALUVISA_Plan();
                // NÚMERO
                plan.number = m_subcontrollerConfiguration.getNextAluvisaPlanNumber();
                // ESTRUCTURA
                plan.structure = structure.number;
                // AÑADIR ALUVISA_Plan A LA LISTA
                m_subcontrollerConfiguration.addAluvisaPlan(plan);
            }
        }
        // CARGAR
        reload();
        // SELECCIONAR ÚLTIMA ESTRUCTURA
        if ((flatTabbedPane.getTabCount() - 1) >= 0) {
            // SELECCIONAR ÚLTIMA ESTRUCTURA
            flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
        }
    }

    // QUITAR ESTRUCTURA
    private void removeStructure() {
        // If no tab is selected, the cast gives null and getStructure throws; the catch swallows
        // this and the reload below still runs.
        try { // PANEL DE ESTRUCTURA SELECCIONADO
            // The structure field chooses both the model entry to remove and, for version 4, the
            // conflictive transitions to drop. Matches are collected first and removed after the
            // loop, because removing from a standard list while iterating over it throws
            // ConcurrentModificationException. Example: removing structure 2 drops transitions
            // whose sourcePlan or destinationPlan is 2, and the updated configuration is then
            // passed to DiagramTransitions_K.reevaluate.
            PanelConfigurationSubcontrollerStructure panelConfigurationSubcontrollerStructure = (PanelConfigurationSubcontrollerStructure) flatTabbedPane.getSelectedComponent();
            // ESTRUCTURA
            int number = panelConfigurationSubcontrollerStructure.getStructure().structure;
            // QUITAR
            m_subcontrollerConfiguration.removeStructure(panelConfigurationSubcontrollerStructure.getStructure().structure);
            // PLAN
            if (m_controllerConfiguration.version == 4) { // FILTRAR
                // LISTA DONDE MATERIALIZAR SELECCIONADOS
                List<ALUVISA_ConflictiveTransition> remove = new ArrayList<>();
                // LISTA DE TRANSICIONES CONFLICTIVAS
                for (ALUVISA_ConflictiveTransition conflictive : m_subcontrollerConfiguration.listConflictiveTransition) {
                    // COMPROBAR
                    if ((conflictive.sourcePlan == number) || (conflictive.destinationPlan == number)) {
                        // AÑADIR
                        remove.add(conflictive);
                    }
                }
                // ELIMINAR
                m_subcontrollerConfiguration.listConflictiveTransition.removeAll(remove);
                // RE EVALUAR
                DiagramTransitions_K.reevaluate(m_subcontrollerConfiguration);
            }
        } catch (Exception e) {
        }
        // CARGAR DE NUEVO
        reload();
    }

    // CLASE -> OYENTE "ChangeListener"
    private class MyChangeListener implements ChangeListener {
        /**
         * Any change reported by a structure panel rebuilds every tab, including the panel that
         * reported it.
         */
        public void stateChanged(ChangeEvent e) {
            // CARGAR DE NUEVO
            reload();
        }
    }
}
