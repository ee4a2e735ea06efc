/*
 * Shows a table of historical device snapshots, with an optional filter that narrows the rows to
 * one device. The constructor builds the panel content asynchronously and calls reload only after
 * that, because reload and filter use the combo box and table created in getPanelContent. reload
 * fills the combo with device names and then calls filter. filter wraps every device of every
 * historical entry and keeps only the wrappers that pass all predicates in mapFilters. The filter
 * checkbox and the combo listener add or remove the device predicate and refilter, and a double
 * click on a row opens that device's properties window.
 */
package art.client.GUI.components.window.map.historical;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.swing.ListSelectionModel;

public class PanelTableHistorical extends ArticFlatPanel implements IAsyncInit{

    private FlatTableVerticalFilter tableHistoricalDevices;
    private boolean reloading = false;
    /**
     * Keys are passed to modelDevices.getDevice, and each value's ldevice list supplies the rows.
     */
    private final HashMap<String, PanelTimeControl.HistoricalDevice> mHistorical;
    /**
     * Keyed by the control that owns the filter, so re-selecting a device replaces the predicate
     * instead of stacking a second one. An empty map lets every row through.
     */
    private final Map<Object, Predicate<MyHistoricalDeviceWrapper>> mapFilters = new HashMap<>();
    private FlatComboBox comboDeviceFilter;

    public PanelTableHistorical(HashMap<String, PanelTimeControl.HistoricalDevice> mHistorical){
        this.mHistorical = mHistorical;
        buildContentAsync().thenRun(() -> reload());
    }

    @Override
    public void reload(){
        // Items are the devices' display strings, which is what the filter predicate compares
        // against wrapper toString values.
        comboDeviceFilter.setItems(mHistorical.keySet().stream().map(val ->  Shared.model.modelDevices.getDevice(val).toString()).toArray());
        filter();
    }

    private void filter(){
        // A new wrapper is made for each device on every call, and its timestamp is read once in
        // the wrapper constructor.
        List<Object> lDeviceWrappers = mHistorical.values().stream().flatMap(v -> v.ldevice.stream().map(device -> new MyHistoricalDeviceWrapper(device))).filter(mdw -> mapFilters.values().stream().allMatch(pr -> pr.test(mdw))).collect(Collectors.toList());
        tableHistoricalDevices.tableData.setData(lDeviceWrappers);
        tableHistoricalDevices.repaint();
    }

    @Override
    public Component getPanelContent(){
        try{
            final ArticFlatPanel panel = new ArticFlatPanel();

            final ArticFlatPanel panelFilters = new ArticFlatPanel();

            final FlatTableInput tableInputFilters = new FlatTableInput(200);

            comboDeviceFilter = new FlatComboBox();
            comboDeviceFilter.setEnabled(false);
            comboDeviceFilter.addItemListener(new ItemListener(){
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (!reloading){
                        // Acts only while the combo is enabled, which the filter checkbox
                        // controls, and only on the selection event, not on the matching
                        // deselection.
                        if (comboDeviceFilter.isEnabled() && e.getStateChange() == ItemEvent.SELECTED){
                            mapFilters.put(comboDeviceFilter, (Predicate<MyHistoricalDeviceWrapper>) mdw -> mdw.toString().equals(comboDeviceFilter.getSelectedItem()));
                            filter();
                        }
                    }
                }
            });
            tableInputFilters.addCheckBoxComponent(Shared.getMessage("Device filter"), comboDeviceFilter, 24);
            FlatCheckBox cbox = ((FlatCheckBox) tableInputFilters.getComponentName(Shared.getMessage("Device filter")));
            cbox.addActionListener(evt ->{
                if (cbox.isSelected()){
                    // A predicate is added only if the combo has items; otherwise enabling the
                    // filter leaves the table unfiltered.
                    if (this.comboDeviceFilter.getItemCount() > 0){
                        mapFilters.put(comboDeviceFilter, (Predicate<MyHistoricalDeviceWrapper>) mdw -> mdw.toString().equals(comboDeviceFilter.getSelectedItem()));
                    }
                }else{
                    if (mapFilters.containsKey(comboDeviceFilter)){
                        mapFilters.remove(comboDeviceFilter);
                    }
                }
                // Enabling follows the checkbox, so the combo listener above starts or stops
                // reacting along with it.
                this.comboDeviceFilter.setEnabled(cbox.isSelected());
                filter();
            });

            panelFilters.setCenterComponent(tableInputFilters.getScrollPane());
            panelFilters.setPreferredSize(new Dimension(0, tableInputFilters.getDimensionHeight() + 1));

            tableHistoricalDevices = new FlatTableVerticalFilter();
            // The string arguments "toString", "getTextUpdate" and "getTimestamp" match the
            // wrapper method names, so renaming those methods means changing these strings too.
            // The column weights 0.5, 0.3 and 0.2 add up to 1.
            tableHistoricalDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device"), "toString", 0.5f, false, true, 2));
            tableHistoricalDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Field"), "getTextUpdate", 0.3f, false, true, 2));
            tableHistoricalDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "getTimestamp", 0.2f, false, true, 2));
            tableHistoricalDevices.initialise();
            // The sort column is named by the same localized "Timestamp" header text as the column
            // above, so both must stay the same.
            tableHistoricalDevices.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
            tableHistoricalDevices.tableData.properties.sortAscendent = true;
            tableHistoricalDevices.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            tableHistoricalDevices.setMinimumSize(new Dimension(0, 0));
            tableHistoricalDevices.setEditable(true);
            tableHistoricalDevices.allowEditing(false);
            tableHistoricalDevices.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
                // Every wrapper among the double-clicked objects opens its own properties window.
                for(Object obj: objects){
                    if (obj instanceof MyHistoricalDeviceWrapper){
                        GuiManager.openDeviceWindowProperties(MyHistoricalDeviceWrapper.class.cast(obj).getDevice());
                    }
                }
            }));

            panel.setNorthComponent(panelFilters.withBottomBorder());
            panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableHistoricalDevices).withTopBorder());
            return panel;
        } catch (Exception ex){
            // If any build step throws, an error panel is returned in place of the table.
            return new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), ex);
        }
    }

    /**
     * Adapts a historical device to the table's column getters, keeping the device's last update
     * time as the row timestamp.
     */
    private class MyHistoricalDeviceWrapper{

        private final long timestamp;
        private final Device historicalDevice;

        public MyHistoricalDeviceWrapper(Device historicalDevice){
            this.timestamp = historicalDevice.getLastTimestampUpdate();
            this.historicalDevice = historicalDevice;
        }

        /**
         * Reports which kind of update is most recent by comparing the four timestamps in the
         * order Alarms, Status, Information, Configuration. Only a strictly greater value replaces
         * the current one, so ties go to the earlier category: Alarms 100, Status 200, Information
         * 200 and Configuration 50 give "Status". If no timestamp is above 0, the result is an
         * empty string.
         */
        public String getTextUpdate(){
            String output = "";

            long highestTimestamp = 0;

            if (historicalDevice.getLastTimestampAlarmsUpdate() > highestTimestamp){
                highestTimestamp = historicalDevice.getLastTimestampAlarmsUpdate();
                output = Shared.getMessage("Alarms");
            }
            if (historicalDevice.getLastTimestampStatusUpdate() > highestTimestamp){
                highestTimestamp = historicalDevice.getLastTimestampStatusUpdate();
                output = Shared.getMessage("Status");
            }
            if (historicalDevice.getLastTimestampInformationUpdate() > highestTimestamp){
                highestTimestamp = historicalDevice.getLastTimestampInformationUpdate();
                output = Shared.getMessage("Information");
            }
            if (historicalDevice.getLastTimestampConfigurationUpdate() > highestTimestamp){
                highestTimestamp = historicalDevice.getLastTimestampConfigurationUpdate();
                output = Shared.getMessage("Configuration");
            }
            return output;
        }

        public Device getDevice() {
            return historicalDevice;
        }

        public void openDevice(){
            GuiManager.openDeviceWindowProperties(getDevice());
        }

        @Override
        public String toString(){
            return historicalDevice.toString();
        }

        public long getTimestamp(){
            return timestamp;
        }
    }
}
