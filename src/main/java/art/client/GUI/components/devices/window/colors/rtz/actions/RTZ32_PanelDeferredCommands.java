/*
 * Builds a panel for choosing a date and time for commands. The time is set either in the picker
 * or through a preset that sets it to now plus a fixed number of minutes. Both fields sit in one
 * editable table, and the picker's listener reacts to none of its events.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class RTZ32_PanelDeferredCommands extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands>{

    @Override
    public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands){
        FlatPanel panel=new FlatPanel();
        FlatDatePicker datePickerCommands=new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);

        FlatTableInput table=new FlatTableInput(200);
        table.addComponent(Shared.getMessage("Datetime"), datePickerCommands, 24);
        // Each preset carries a number of minutes and a label; the label is what the combo shows.
        table.addComboBox(Shared.getMessage("Presets"), new ComboItem[]{
            new ComboItem(1, "1 minute"),
            new ComboItem(15, "15 minutes"),
            new ComboItem(30, "30 minutes"),
            new ComboItem(60, "1 hour"),
            new ComboItem(720, "12 hours"),
            new ComboItem(1440, "24 hours"),
        }, 24);
        table.setEditable(true);
        FlatComboBox comboPresets=(FlatComboBox) table.getComponentValue(Shared.getMessage("Presets"));
        comboPresets.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(ItemEvent e){
                if(e.getStateChange()==ItemEvent.SELECTED){
                    ComboItem item=(ComboItem)e.getItem();
                    // E.g. choosing "15 minutes" at a clock of T ms sets T + 900,000. Only the
                    // SELECTED event moves the picker, so the deselection of the former preset
                    // changes nothing.
                    datePickerCommands.setTimestamp(System.currentTimeMillis() + item.getTimeMilis());
                }
            }
        });

        datePickerCommands.addListener(datePickerCommands.new DatePickerListener(){
            @Override
            public void time(long timestamp){}
            @Override
            public void search(long timestamp){}
            @Override
            public void timeChanged(long timestamp){}
        });

        panel.setLayout(new BorderLayout());
        panel.add(table.getScrollPane(), BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);

        revalidate();
        repaint();
    }

    /**
     * Inner class for dateTime presets
     */
    private class ComboItem{
        private final int minutes;
        private final String name;

        public ComboItem(int minutes, String name){
            this.minutes=minutes;
            this.name=name;
        }

        @Override
        public String toString(){
            return name;
        }

        /**
         * Computed in int and widened on return; the largest preset, 1440 minutes, gives
         * 86,400,000, well within int range.
         */
        public long getTimeMilis(){
            return minutes*60*1000;
        }
    }
}
