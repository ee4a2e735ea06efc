/*
 * Edits one traffic measurement point of an RTZ area: a field table for its identifier, name,
 * group, description, type and thresholds, and below it one tab per detector, each holding a
 * detector panel. Edits are written straight into the measurement point, either through table
 * field bindings or through the change methods. The change methods also repaint the
 * caller-supplied components and rename matching tab titles. The add and remove detector buttons
 * sit in the enclosing FlatWindow's menu, shown only while the panel is both selected and in
 * editing mode. Adding or removing a detector changes the list and rebuilds the lower panel
 * through reload.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trafficmeters;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.area.configuration.AreaConfigurationMeasurementPoint;
import art.library.model.devices.colors.area.configuration.AreaConfigurationMeasurementPointDetector;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class PanelArea_RTZConfigurationTrafficMeter extends FlatPanel {
    /**
     * Passed on to each detector panel; this class does not read it otherwise.
     */
    private RTZ32_AreaConfiguration                                 areaConfiguration = null;
    private AreaConfigurationMeasurementPoint       meterConfiguration = null;
    /**
     * Components outside this panel that are repainted, and retitled if they are tabbed panes,
     * when the meter changes.
     */
    private Component                               components[] = null;

    /**
     * Holds the detector tabs; it is emptied and refilled on each reload.
     */
    private FlatPanel                               panel2 = null;
    private FlatTableInput                          table = null;
    private FlatButton                              buttonAdd = null;
    private FlatButton                              buttonRemove = null;
    /**
     * Together with selected, decides whether the detector buttons appear in the window menu.
     */
    private boolean                                 editing = false;
    private boolean                                 selected = false;
    /**
     * Rebuilt by every reload; removeDetector reads its selected tab as the detector index.
     */
    private FlatTabbedPane                          flatTabbedPane = null;

    public PanelArea_RTZConfigurationTrafficMeter(
                        RTZ32_AreaConfiguration                     areaConfiguration,
                        AreaConfigurationMeasurementPoint           meterConfiguration,
                        Component                                   components[],
                        boolean                                     editing,
                        boolean                                     selected) {

        this.areaConfiguration = areaConfiguration;
        this.meterConfiguration = meterConfiguration;
        this.components = components;
        this.editing = editing;
        this.selected = selected;

        // initialise must run first because reload fills the table and panel2 that it creates.
        initialise();
        reload();
    }

    /**
     * Stores the state first because selectionInternal checks the selected flag.
     */
    public void selection(boolean selection) {        
        selected = selection;
        if (selection) {
            selectionInternal();
        } else {
            deselectionInternal();
        }
    }
    
    @Override
    public void selection() {
        selection(true);
    }

    @Override
    public void deselection() {
        selection(false);
    }

    /**
     * Removes the buttons first so that repeated selection does not add them twice, then adds them
     * only when selected and editing. If the root is not a FlatWindow, or the panel has no root
     * yet, the exception is swallowed and no buttons are shown.
     */
    private void selectionInternal() {
        
        deselectionInternal();
       
        try {        
            // Show menu bar.
            if (selected && editing) {

                FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
                window.addButtonSeparator();
                window.addButtonMenu(buttonAdd);            
                window.addButtonMenu(buttonRemove);  
                window.revalidate();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calling this when the buttons were never added is harmless here; failures from a missing or
     * foreign root window are ignored.
     */
    private void deselectionInternal() {
        try {  
            // Remove menu bar.
            FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
            window.removeComponentMenu(buttonAdd);
            window.removeComponentMenu(buttonRemove);
            window.revalidate();
            
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the table from the meter and rebuilds the detector tabs, taking the buttons off
     * during the rebuild and putting them back afterwards. An exception ends the try block early
     * and can leave the table or tabs partly filled, but selection and the reloading flag are
     * still restored.
     */
    private void reload() {
        // Cargo la tabla de datos del punto de medida
        reloading = true;

        deselectionInternal();
    
        // Datos de la tabla.
        try {

            // Datos de las posibles opciones.
            table.setEditable(editing);
            table.setValue(Shared.getMessage("Meter"                                        ), meterConfiguration.identifier); //$NON-NLS-1$
            table.setValue(Shared.getMessage("Name"                                         ), meterConfiguration.name); //$NON-NLS-1$
            table.setValue(Shared.getMessage("Group"                                        ), meterConfiguration.group); //$NON-NLS-1$
            table.setValue(Shared.getMessage("Description"                                  ), meterConfiguration.description); //$NON-NLS-1$
            // The type is stored as an index into the combo options built in initialise: 0 not
            // defined, 1 real, 2 virtual, 3 logical.
            table.setValueIndex(Shared.getMessage("Type"                                    ), meterConfiguration.type); //$NON-NLS-1$
            // Numeric values are passed as strings by concatenation.
            table.setValue(Shared.getMessage("Maximum intensity"                            ), ""+meterConfiguration.maximumIntensity); //$NON-NLS-1$
            table.setValue(Shared.getMessage("Occupation time coefficient in load calculation"),""+meterConfiguration.occupationTimeLoadCoefficient); //$NON-NLS-1$
            table.setValue(Shared.getMessage("Occupancy time for congestion"                ),""+meterConfiguration.occupancyCongestion); //$NON-NLS-1$

            // Datos de la tabla (campos).
            table.setField(Shared.getMessage("Meter"), this, "changeIdentifier"); //$NON-NLS-1$
            table.setField(Shared.getMessage("Name"), this, "changeName"); //$NON-NLS-1$
            table.setField(Shared.getMessage("Group"), this, "changeGroup"); //$NON-NLS-1$
            table.setField(Shared.getMessage("Description"), meterConfiguration, "description"); //$NON-NLS-1$
            table.setField(Shared.getMessage("Type"), meterConfiguration, "type"); //$NON-NLS-1$
            table.setField(Shared.getMessage("Maximum intensity"), meterConfiguration, "maximumIntensity"); //$NON-NLS-1$
            table.setField(Shared.getMessage("Occupation time coefficient in load calculation"), meterConfiguration, "occupationTimeLoadCoefficient"); //$NON-NLS-1$
            table.setField(Shared.getMessage("Occupancy time for congestion"), meterConfiguration, "occupancyCongestion"); //$NON-NLS-1$

            // Lista de pestanas.
            flatTabbedPane = new FlatTabbedPane();
            // Tabs are titled 1, 2, 3 by position, so after a removal the later detectors are
            // renumbered.
            for (int i=0; i<meterConfiguration.ldetector.size(); i++) {
                PanelArea_RTZConfigurationTrafficMeterDetector panelAreaConfigurationTrafficMeterDetector = new PanelArea_RTZConfigurationTrafficMeterDetector(areaConfiguration, meterConfiguration.ldetector.get(i), editing); 
                flatTabbedPane.addTab(String.valueOf(i+1), panelAreaConfigurationTrafficMeterDetector); // $NON-NLS-N$
                flatTabbedPane.allowTitleChange(false);
            }
            // Seteo el panel.
            panel2.removeAll();
            panel2.add(flatTabbedPane, BorderLayout.CENTER);
            panel2.add(getPanelTitle(Shared.getMessage("Detectors")), BorderLayout.NORTH); //$NON-NLS-1$

        } catch (Exception e) {
        }
        
        // Selection.
        selectionInternal();
        
        // Reset only after selectionInternal, so the whole reload counts as reloading.
        reloading = false;
    }

    /**
     * Funcion que inicializa los componentes de este panel.
     */
    private void initialise() {

        // Botones.
        buttonAdd = new FlatButton(Shared.getMessage("Add &detector")); // $NON-NLS-N$
        buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-music.png")); //$NON-NLS-1$
        // The width follows the label text.
        buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
        buttonAdd.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                addDetector();
            }
        });

        buttonRemove = new FlatButton(Shared.getMessage("Remove d&etector")); // $NON-NLS-N$
        buttonRemove.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/003-music.png")); //$NON-NLS-1$
        buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
        buttonRemove.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                removeDetector();
            }
        });
        
        // Panel superior
        FlatPanel panel1 = new FlatPanel();

        // Tabla de datos.
        table = new FlatTableInput(350);
        // The order of these labels fixes the index saved in the meter's type field.
        String types[] = new String[4];
        types[0] = Shared.getMessage("Not defined");
        types[1] = Shared.getMessage("Real");
        types[2] = Shared.getMessage("Virtual");
        types[3] = Shared.getMessage("Logical");
        table.addTextField(Shared.getMessage("Meter"                                        ), 24);
        table.addTextField(Shared.getMessage("Name"                                         ), 24);
        table.addTextField(Shared.getMessage("Group"                                        ), 24);
        table.addTextField(Shared.getMessage("Description"                                  ), 24);
        table.addComboBox(Shared.getMessage("Type"                                          ), types, 24);
        table.addNumericTextField(Shared.getMessage("Maximum intensity"                     ), 0.0, 0.0, 24);
        table.addNumericTextField(Shared.getMessage("Occupation time coefficient in load calculation"), 0.0, 100.0, 24);
        table.addNumericTextField(Shared.getMessage("Occupancy time for congestion"         ), 0.0, 100.0, 24);

        // Calculo.
        table.setMeasurementUnits(Shared.getMessage("Occupation time coefficient in load calculation"), Shared.getMessage("%"), 100, 0);
        table.setMeasurementUnits(Shared.getMessage("Occupancy time for congestion"), Shared.getMessage("%"), 100, 0);

        // Starts read-only; reload applies the editing flag.
        table.setEditable(false);
        table.revalidate();

        // Confimacion tabla superior (Title + Tabla).
        panel1.setLayout(new BorderLayout());
        panel1.add(table.getScrollPane(), BorderLayout.CENTER);
        // Sets the top panel's height to the table height plus one pixel, so the whole table shows
        // above the detector tabs.
        panel1.setPreferredSize(new Dimension(0, table.getDimensionHeight()+1));

        // Segundo panel.
        panel2 = new FlatPanel();
        panel2.setLayout(new BorderLayout());
       
        // Asigno la tabla.
        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        add(panel2, BorderLayout.CENTER);  
    }

    /**
     * Set by reload; only changeIdentifier checks it.
     */
    boolean reloading = false;
    /**
     * Stores the new identifier, then renames every tab in each tabbed pane among components whose
     * title equals the old identifier, ignoring case, and repaints every component. Example:
     * changing "M1" to "M2" also retitles a tab named "m1". If components is null, the loop throws
     * and the catch leaves only the meter updated.
     */
    private void changeIdentifier(String name) {
        try {
            if (reloading) return;
            // Cambio en todos los lugares afectados por el cambio.
            final String identifierPrevious = this.meterConfiguration.identifier;
            meterConfiguration.identifier = name;
            // Pantallas afectadas por el cambio.
            for (Component component : components) {
                // Tabs.
                if (component instanceof FlatTabbedPane) {
                    FlatTabbedPane flatTabbedPane = (FlatTabbedPane)component;
                    for (int i=0; i<flatTabbedPane.getComponentCount(); i++) {
                        if (flatTabbedPane.getTitleAt(i).equalsIgnoreCase(identifierPrevious)) {
                            flatTabbedPane.setTitleAt(i, name);
                        }
                    }
                }
                // Final (repaint).
                component.repaint();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates the name and repaints the other views; no tab titles are changed for it.
     */
    private void changeName(String name) {
        try {
            meterConfiguration.name = name;
            // Pantallas afectadas por el cambio.
            for (Component component : components) {
                // Final (repaint).
                component.repaint();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates the group and repaints the other views in the same way.
     */
    private void changeGroup(String group) {
        try {
            meterConfiguration.group = group;
            // Pantallas afectadas por el cambio.
            for (Component component : components) {
                // Final (repaint).
                component.repaint();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends an empty detector and reloads, so it appears as the last tab.
     */
    private void addDetector() {
        try {
            AreaConfigurationMeasurementPointDetector detectorConfiguration = new AreaConfigurationMeasurementPointDetector();
            meterConfiguration.ldetector.add(detectorConfiguration);
            reload();
        } catch (Exception e) {
        }
    }

    /**
     * Removes the detector at the selected tab's index, which matches because tab i is built from
     * detector i. Any failure, such as an out-of-range index, skips the reload.
     */
    private void removeDetector() {
        try {
            // Borro el seleccionado.
            meterConfiguration.ldetector.remove(flatTabbedPane.getSelectedIndex());
            reload();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a header panel holding only the title, sized to the title table's height plus one
     * pixel.
     */
    private FlatPanel getPanelTitle(String title) {
        FlatPanel panel = new FlatPanel();
        FlatTableInput table = new FlatTableInput(200);
        table.addTitle(title, 24);
        table.revalidate();
        panel.setLayout(new BorderLayout());
        panel.setPreferredSize(new Dimension(0, table.getDimensionHeight()+1));
        panel.add(table.getScrollPane(), BorderLayout.NORTH);
        panel.setRaisedBorder(0, 0, 1, 0);
        return panel;
    }
}
