/*
 * Builds the panel for the online plan command of an RTZ32 controller: a combo of program numbers
 * at the top and a diagram of the chosen program's distribution below it. Each selection in the
 * combo has two effects. The table stores the number and that program's offset into the commands,
 * and the item listener rebuilds the preview. initialise must run before any selection, since it
 * sets the commands and device that setFieldPlan reads.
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
import java.util.stream.Stream;
import javax.swing.SwingUtilities;

public class RTZ32_PanelCommandsPlanOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands>{
    /**
     * Set by initialise; setFieldPlan writes the chosen number and offset into its online plan.
     */
    private RTZ32_ControllerCommands commands;
    private RTZ32_Controller controllerDevice;

    /**
     * The first selection comes from commands.online.plan.number, so reopening the panel shows the
     * plan already held in the commands.
     */
    @Override
    public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands){
        this.commands=commands;
        this.controllerDevice=device;

        PanelSelectedPlan selectedPlan=new PanelSelectedPlan(device);

        // Candidates are the numbers 1 to 17. A real device with a non-empty identifier keeps only
        // the programs whose rtz32 entry is not empty, e.g. only 1, 2 and 5 when those alone are
        // configured.
        Object[] programs=Stream.iterate(1, seed->seed+1).limit(17).toArray();
        //if instanceof virtual device, all 17 programs
        if(!(device instanceof VirtualZone) && !(device instanceof VirtualRoute) && !"".equals(device.getIdentifier()))
            programs=Stream.of(programs).filter(val->!device.getDeviceConfiguration().rtz32.getProgram((int) val).isEmpty()).toArray();

        FlatTableInput table=new FlatTableInput(200);
        table.addTitle(Shared.getMessage("Distribution"));
        table.addComboBox(Shared.getMessage("Number"), programs, 24);
        FlatComboBox comboPlan=(FlatComboBox)table.getComponentValue(Shared.getMessage("Number"));
        // Only SELECTED events redraw the preview. Below, this listener is also called by hand
        // with a number of at least 1, so a stored plan number of 0 previews program 1.
        comboPlan.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e){
                if(e.getStateChange()==ItemEvent.SELECTED)
                    selectedPlan.setCurrentProgram((int)e.getItem());
            }
        });
        // The table writes the chosen value back through setFieldPlan, so the commands always
        // carry the number and offset of the program shown; it writes only while editable, so it
        // is editable before the number shown is selected (a combo tells each selection, even of
        // the item it shows).
        table.setField(Shared.getMessage("Number"), this, "setFieldPlan");
        table.setEditable(true);

        //set selected plan
        comboPlan.setSelectedItem(Stream.of(programs).filter(program->(int)program==commands.online.plan.number).findAny().orElse(comboPlan.getItemAt(0)));
        //force update, because item could already be selected
        comboPlan.getItemListeners()[0].itemStateChanged(new ItemEvent(comboPlan, 0, Math.max(1, commands.online.plan.number), ItemEvent.SELECTED));

        // The table's preferred height is the height of its rows; the whole panel asks for 800
        // more pixels for the diagram.
        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));

        setLayout(new BorderLayout());
        add(ArticSwingUtils.getPanelWithBorders(table.getScrollPane(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(ArticSwingUtils.getPanelWithBorders(selectedPlan, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);
        setPreferredSize(new Dimension(0, table.getDimensionHeight()+800));

        revalidate();
        repaint();
    }

    /**
     * Stores the selected plan and its offset into the commands
     * @param plan
     */
    private void setFieldPlan(Object plan){
        commands.online.plan.number=(int)plan;
        // The number is stored first because the offset lookup reads it back from the commands.
        commands.online.plan.offset=controllerDevice.getDeviceConfiguration().rtz32.getProgram(commands.online.plan.number).offset;
    }

    /**
     * Keeps the device so that each rebuild reads the configuration as it is at that moment.
     */
    private class PanelSelectedPlan extends FlatPanel{
        final RTZ32_Controller device;
        public PanelSelectedPlan(RTZ32_Controller device){
            this.device=device;
        }

        /**
         * Changes plan displayed
         * @param currentProgram
         */
        public void setCurrentProgram(int currentProgram){
            // The preview is replaced on the event thread; each change removes the previous
            // diagram before adding the new one.
            SwingUtilities.invokeLater(()->{
                // Builds the diagram for the program captured from this call. Any exception while
                // building shows a message panel in place of the diagram.
                AsyncPanel panel=new AsyncPanel(){
                    @Override
                    public Component getPanelContent(){
                        try{
                            return new Diagram_Distribution(PanelSelectedPlan.this.device.getDeviceConfiguration().rtz32, currentProgram);
                        }catch(Exception ex){
                            return new ArticExceptionPanel(Shared.getMessage("Distribution preview not available"), null);
                        }
                    }
                };

                removeAll();
                setLayout(new BorderLayout());
                add(new FlatTitle(Shared.getMessage("Diagram"), 26), BorderLayout.NORTH);
                add(panel, BorderLayout.CENTER);
                panel.revalidate();
                panel.repaint();
                revalidate();
                repaint();
            });
        }

        /**
         * Its constructor starts content building through buildContentAsync, so a subclass
         * supplies only getPanelContent.
         */
        private abstract class AsyncPanel extends FlatPanel implements IAsyncInit{
            public AsyncPanel(){
                buildContentAsync();
            }

            @Override
            public abstract Component getPanelContent();
        }
    }
}
