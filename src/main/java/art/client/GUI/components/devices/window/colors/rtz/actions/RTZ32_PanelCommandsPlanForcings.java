/*
 * Builds the detail panel for a forced distribution: a combo of program numbers above a diagram of
 * the chosen program. initialise fills the combo and wires it so each selection redraws the
 * diagram and writes the number and its offset into commands.forcings.plan through setFieldPlan.
 * It then preselects the stored number and shows its diagram. commands.forcings.plan must be
 * non-null before initialise, since the preselection reads its number.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.colors.rtz.configuration.components.Diagram_Distribution;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.virtualdevice.VirtualRoute;
import art.client.utils.virtualdevice.VirtualZone;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.SwingUtilities;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsPlanForcings extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

    /**
     * Both fields are set by initialise and read by setFieldPlan, so they must be in place before
     * the table writes back a selection.
     */
    private RTZ32_ControllerCommands commands;
    private RTZ32_Controller controllerDevice;

    @Override
    public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        this.commands = commands;
        this.controllerDevice = device;
        PanelSelectedPlan selectedPlan = new PanelSelectedPlan(device);

        // Candidates run from 1 to 17: iterate from 1 and keep the first 17 values.
        Object[] programs = Stream.iterate(1, seed -> seed + 1).limit(17).toArray();
        // For a real device with an identifier, only programs whose configuration is non-empty
        // stay. Virtual zones, virtual routes and devices with an empty identifier keep all 17.
        if (!(device instanceof VirtualZone) && !(device instanceof VirtualRoute) && !"".equals(device.getIdentifier())) {
            programs = Stream.of(programs).filter(val -> !device.getDeviceConfiguration().rtz32.getProgram((int) val).isEmpty()).toArray();
        }
        FlatTableInput table = new FlatTableInput(200);
        table.addTitle(Shared.getMessage("Distribution"));
        table.addComboBox(Shared.getMessage("Number"), programs, 24);

        FlatComboBox comboPlan = (FlatComboBox) table.getComponentValue(Shared.getMessage("Number"));
        comboPlan.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events redraw; the DESELECTED event for the previous item is
                // ignored, so each change draws once.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selectedPlan.setCurrentProgram((Integer) e.getItem());
                }
            }
        });
        // The table writes each selection back through setFieldPlan, even of the number shown,
        // while editable, so the commands carry the number and offset of the program shown.
        table.setField(Shared.getMessage("Number"), this, "setFieldPlan");
        table.setEditable(true);
        // Shows the stored number when it is among the choices, otherwise the first item; e.g. a
        // stored 5 with choices 1, 2, 3 shows 1.
        comboPlan.setSelectedItem(Stream.of(programs).filter(program -> ((int) program) == commands.forcings.plan.number).findAny().orElse(comboPlan.getItemAt(0)));
        // Calls the listener directly so a diagram appears at once. Its item is the stored number
        // raised to at least 1, e.g. 0 gives program 1.
        comboPlan.getItemListeners()[0].itemStateChanged(new ItemEvent(comboPlan, 0, Math.max(1, commands.forcings.plan.number), ItemEvent.SELECTED));

        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
        setLayout(new BorderLayout());

        add(ArticSwingUtils.getPanelWithBorders(table.getScrollPane(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(ArticSwingUtils.getPanelWithBorders(selectedPlan, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);

        // A width of 0 leaves the width to the layout; the extra 800 pixels of height give room
        // for the diagram below the table.
        setPreferredSize(new Dimension(0, table.getDimensionHeight() + 800));
        revalidate();
        repaint();
    }

    private void setFieldPlan(Object plan) {
        commands.forcings.plan.number = (int) plan;
        // The number is stored first because the offset is looked up from the configuration's
        // program with that number.
        commands.forcings.plan.offset = controllerDevice.getDeviceConfiguration().rtz32.getProgram(commands.forcings.plan.number).offset;
    }

    private class PanelSelectedPlan extends FlatPanel {
        final RTZ32_Controller device;

        public PanelSelectedPlan(RTZ32_Controller device) {
            this.device = device;
        }

        /**
         * The panel swap runs later on the event dispatch thread. Each call replaces the whole content with a
         * title and a fresh asynchronously built diagram.
         */
        public void setCurrentProgram(int currentProgram) {
            SwingUtilities.invokeLater(() -> {
                // Constructing the AsyncPanel starts buildContentAsync, and getPanelContent
                // supplies the diagram for the program passed to this call.
                AsyncPanel panel = new AsyncPanel() {
                    @Override
                    public Component getPanelContent() {
                        Component diagram;
                        try {
                            diagram = new Diagram_Distribution(PanelSelectedPlan.this.device.getDeviceConfiguration().rtz32, currentProgram);
                        } catch (Exception ex) {
                            diagram = new ArticExceptionPanel(Shared.getMessage("Distribution preview not available"), null);
                        }
                        return diagram;
                    }
                };

                removeAll();
                setLayout(new BorderLayout());
                add(new FlatTitle(Shared.getMessage("Diagram"), 26), BorderLayout.NORTH);
                add(panel, BorderLayout.CENTER);

                // Both panels are revalidated because the content was swapped after the earlier
                // layout.
                panel.revalidate();
                panel.repaint();
                revalidate();
                repaint();
            });
        }

        /**
         * Redeclaring getPanelContent as abstract makes each subclass supply it; the constructor
         * starts the async build as soon as the panel is created.
         */
        private abstract class AsyncPanel extends FlatPanel implements IAsyncInit {
            public AsyncPanel() {
                this.buildContentAsync();
            }

            @Override
            public abstract Component getPanelContent();
        }
    }
}
