/*
 * Edits a subcontroller's intergreens. A color combobox at the top picks the color the intergreen
 * diagram uses, a row beneath holds one combobox per entry of lintergreenPhase, and the diagram
 * fills the rest. Changing a number in that row rewrites every matching intergreen reference
 * across the subcontroller configuration. Add and remove buttons are placed in the enclosing
 * FlatWindow's menu by selection and taken out by deselection, and their visibility follows
 * editability and the list size. reload reapplies that visibility, hands the configuration to the
 * diagram and rebuilds the row from scratch.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramIntegreens;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_Intergreen;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreenToTimeTable;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreensPositionTimes;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
import art.library.model.devices.colors.controller.M.configuration.M_Structure;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class PanelConfigurationSubcontrollerIntergreens extends PanelConfigurationGeneric {
    private M_ControllerConfiguration m_controllerConfiguration = null;
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;

    private DiagramIntegreens diagram = null;
    private FlatPanel panel1 = null;
    private FlatTableInput table1 = null;
    private FlatButton buttonAdd = null;
    private FlatButton buttonRemove = null;
    private FlatPanel panel1_1 = null;
    private FlatPanel panel1_2_2 = null;

    public PanelConfigurationSubcontrollerIntergreens(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.diagram = new DiagramIntegreens(m_controllerConfiguration, m_subcontrollerConfiguration);
        initialise();
        reload();
    }

    /**
     * Version 4 configurations are shown read-only whatever is requested; reload then reapplies
     * the grants and rebuilds the row.
     */
    public void editable(boolean value) {
        if (m_controllerConfiguration.version == 4)
            super.editable(false);
        else
            super.editable(value);

        reload();
    }

    public void selection() {
        try {
            // A root that is not a FlatWindow, or no root at all, makes the cast or call throw;
            // this is swallowed, so the panel still reloads without menu buttons.
            FlatWindow window = ((FlatWindow) SwingUtilities.getRoot(this));
            window.addButtonSeparator();
            window.addButtonMenu(buttonAdd);
            window.addButtonMenu(buttonRemove);
        } catch (Exception ex) {}

        reload();
    }

    public void deselection() {
        try {
            FlatWindow window = ((FlatWindow) SwingUtilities.getRoot(this));
            window.removeComponentMenu(buttonAdd);
            window.removeComponentMenu(buttonRemove);
        } catch (Exception ex) {}
    }

    public void grants() {
        try {
            // Hiding panel1 hides both the color selector and the number row whenever the panel is
            // not editable.
            panel1.setVisible(isEditable());
            // The 127 limit matches addIntergreen's guard and the 1 to 127 choices in each row
            // combobox.
            buttonAdd.setVisible(m_subcontrollerConfiguration.lintergreenPhase.size() < 127 && isEditable());
            buttonRemove.setVisible(m_subcontrollerConfiguration.lintergreenPhase.size() > 0 && isEditable());
            diagram.editable(isEditable());
        } catch (Exception ex) {}
    }

    private void reload() {
        grants();

        diagram.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration);

        // Old comboboxes and their listeners are discarded and one grid column is made per
        // intergreen; an empty list gives zero columns and an empty row.
        panel1_2_2.removeAll();
        panel1_2_2.setLayout(new GridLayout(1, m_subcontrollerConfiguration.lintergreenPhase.size()));

        for (int i = 0; i < m_subcontrollerConfiguration.lintergreenPhase.size(); i++) {
            FlatPanel panel = new FlatPanel();
            FlatComboBox combobox = new FlatComboBox();
            // The name carries the list index so the listener can find which entry it edits.
            combobox.setName("" + i);

            panel.setLayout(new BorderLayout());
            panel.add(combobox, BorderLayout.CENTER);
            panel.setRaisedBorder(0, 1, 0, 1);

            for (int j = 1; j < 128; j++) {
                combobox.addItem("" + j);
            }

            // The listener is attached only after the items and current selection are set, so
            // filling the combobox does not trigger renumbering.
            combobox.setSelectedItem("" + m_subcontrollerConfiguration.lintergreenPhase.get(i).number);
            combobox.getLook().border = false;
            combobox.revalidate();
            combobox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Position comes from the combobox name and the new number from its selected
                    // text, both set when reload built it.
                    int position = Integer.parseInt(((FlatComboBox) e.getSource()).getName().toString());
                    int number = Integer.parseInt(((FlatComboBox) e.getSource()).getSelectedItem().toString());
                    // oldNumber is read before the entry is overwritten and is the key for every
                    // rename below.
                    int oldNumber = m_subcontrollerConfiguration.lintergreenPhase.get(position).number;

                    m_subcontrollerConfiguration.lintergreenPhase.get(position).number = number;

                    // Renumber every reference to the old intergreen number
                    for (M_Structure structure : m_subcontrollerConfiguration.lstructure) {
                        // For example, changing entry 0 from 5 to 9 turns every link intergreen 5
                        // into 9 here and in each list below. References that already held 9 are
                        // left untouched, so both sets then share 9.
                        for (int i = 0; i < structure.lLink.size(); i++) {
                            if (structure.lLink.get(i).intergreen == oldNumber)
                                structure.lLink.get(i).intergreen = number;
                        }
                    }

                    // ALUVISA structures and plans keep the intergreen as the number of each link
                    // transition, so every transition of every link is checked.
                    for (ALUVISA_Plan structure : m_subcontrollerConfiguration.listStructure) {
                        for (int i = 0; i < structure.lLink.size(); i++) {
                            for (int j = 0; j < structure.lLink.get(i).lTransition.size(); j++) {
                                if (structure.lLink.get(i).lTransition.get(j).number == oldNumber)
                                    structure.lLink.get(i).lTransition.get(j).number = number;
                            }
                        }
                    }

                    for (ALUVISA_Plan plan : m_subcontrollerConfiguration.listPlan) {
                        for (int i = 0; i < plan.lLink.size(); i++) {
                            for (int j = 0; j < plan.lLink.get(i).lTransition.size(); j++) {
                                if (plan.lLink.get(i).lTransition.get(j).number == oldNumber)
                                    plan.lLink.get(i).lTransition.get(j).number = number;
                            }
                        }
                    }

                    // Besides the entry already set above, this pass also renames any other entry
                    // that held the old number.
                    for (M_Phase phase : m_subcontrollerConfiguration.lintergreenPhase) {
                        if (phase.number == oldNumber)
                            phase.number = number;
                    }

                    for (M_IntergreensPositionTimes intergreenPositionTime : m_subcontrollerConfiguration.lintergreenPositionTimes) {
                        for (int i = 0; i < intergreenPositionTime.lIntegreenTimes.size(); i++) {
                            if (intergreenPositionTime.lIntegreenTimes.get(i).intergreen == oldNumber)
                                intergreenPositionTime.lIntegreenTimes.get(i).intergreen = number;
                        }
                    }

                    // positions is a list of intergreen numbers, so matches are replaced in place
                    // with set.
                    for (M_Intergreen intergreen : m_subcontrollerConfiguration.lintergreenPositions) {
                        for (int i = 0; i < intergreen.positions.size(); i++) {
                            if (intergreen.positions.get(i) == oldNumber)
                                intergreen.positions.set(i, number);
                        }
                    }

                    for (M_IntergreenToTimeTable intergreenToTimetable : m_subcontrollerConfiguration.lintergreenToTimeTable) {
                        for (int i = 0; i < intergreenToTimetable.lAssignment.size(); i++) {
                            if (intergreenToTimetable.lAssignment.get(i).intergreen == oldNumber)
                                intergreenToTimetable.lAssignment.get(i).intergreen = number;
                        }
                    }

                    for (ALUVISA_ConflictiveTransition conflictiveTransition : m_subcontrollerConfiguration.listConflictiveTransition) {
                        for (int i = 0; i < conflictiveTransition.lIntergreen.size(); i++) {
                            if (conflictiveTransition.lIntergreen.get(i).number == oldNumber)
                                conflictiveTransition.lIntergreen.get(i).number = number;
                        }
                    }
                }
            });
            panel1_2_2.add(panel);
        }

        repaint();
    }

    private void initialise() {
        buttonAdd = new FlatButton(Shared.getMessage("&Add intergreen"));
        buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
        buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
        buttonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addIntergreen();
            }
        });

        buttonRemove = new FlatButton(Shared.getMessage("&Remove intergreen"));
        buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/clear.png"));
        buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
        buttonRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeIntergreen();
            }
        });

        this.panel1 = new FlatPanel();
        this.panel1_1 = new FlatPanel();

        this.table1 = new FlatTableInput(84);
        // The choices are the controller's color numbers, drawn through a renderer that paints
        // each as a swatch.
        this.table1.addComboBox(Shared.getMessage("Color"), m_controllerConfiguration.getColorsNumbers(), 22);
        FlatComboBox combobox = ((FlatComboBox) this.table1.getComponentValue(Shared.getMessage("Color")));
        combobox.flatComboBoxItemRenderer = new MyFlatComboBoxItemRenderer();
        combobox.setRenderer(combobox.flatComboBoxItemRenderer);
        combobox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The diagram receives the selected index in the color list, not the color number
                // itself.
                diagram.setSelectedColor(table1.getValueIndex(Shared.getMessage("Color")));
            }
        });
        this.table1.setEditable(true);
        this.table1.revalidate();

        this.panel1_1.setLayout(new BorderLayout());
        this.panel1_1.add(this.table1.getScrollPane(), BorderLayout.CENTER);
        this.panel1_1.setRaisedBorder(0, 0, 1, 0);
        this.panel1_1.setPreferredSize(new Dimension(0, 24));

        FlatPanel panel1_2 = new FlatPanel();
        FlatPanel panel1_2_1 = new FlatPanel();
        panel1_2_1.setPreferredSize(new Dimension(85, 0));
        panel1_2_1.setRaisedBorder(0, 0, 0, 1);
        this.panel1_2_2 = new FlatPanel();
        this.panel1_2_2.setRaisedBorder(0, 1, 0, 0);
        panel1_2.setRaisedBorder(0, 0, 1, 0);
        panel1_2.setLayout(new BorderLayout());
        panel1_2.add(panel1_2_1, BorderLayout.WEST);
        panel1_2.add(this.panel1_2_2, BorderLayout.CENTER);
        panel1_2.setPreferredSize(new Dimension(0, 24));

        panel1.setLayout(new BorderLayout());
        panel1.add(this.panel1_1, BorderLayout.NORTH);
        panel1.add(panel1_2, BorderLayout.SOUTH);
        panel1.setPreferredSize(new Dimension(0, 49));

        setLayout(new BorderLayout());
        add(this.panel1, BorderLayout.NORTH);
        add(this.diagram, BorderLayout.CENTER);
    }

    private void addIntergreen() {
        try {
            // Stops at 127, the highest number a row combobox offers.
            if (m_subcontrollerConfiguration.lintergreenPhase.size() >= 127)
                return;
            // updateIntergreens receives the desired new count, one more than now, and reload then
            // shows the new entry.
            m_subcontrollerConfiguration.updateIntergreens(m_subcontrollerConfiguration.lintergreenPhase.size() + 1);
            reload();
        } catch (Exception ex) {}
    }

    private void removeIntergreen() {
        try {
            // This early return leaves the method before the reload at its end.
            if (m_subcontrollerConfiguration.lintergreenPhase.size() == 0)
                return;
            // Shrinks the list by one entry. reload runs afterwards even when updateIntergreens
            // throws, so the row matches whatever the model holds.
            m_subcontrollerConfiguration.updateIntergreens(m_subcontrollerConfiguration.lintergreenPhase.size() - 1);
            revalidate();
        } catch (Exception ex) {}
        reload();
    }

    /**
     * Paints each color item as a swatch: the item text is parsed as the color number and drawn by
     * DiagramColors with a 2-pixel inset on every side, so a non-numeric item throws
     * NumberFormatException while painting.
     */
    private class MyFlatComboBoxItemRenderer extends FlatComboBoxItemRenderer {
        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;

            DiagramColors.paint(
                    g2,
                    2.0,
                    2.0,
                    getWidth() - 4,
                    getHeight() - 4,
                    Integer.parseInt(getText()));
        }
    }
}
