/*
 * Lists devices in a sortable table on the left and shows the selected device's information on the
 * right, in a split pane. reload(list) fills the table with BeanDevice rows and pushes the
 * selected row's information to the detail panel. A selection in the table reloads the detail
 * panel and then calls selection(), which puts the "Open devices" button in the window menu only
 * while a row is selected. Double-clicking one row, or pressing the button, opens device property
 * windows through GuiManager. Both constructors call initialise() before reloading, because reload
 * uses the table and detail panel that initialise() creates.
 */
package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.rzeszow.customs.CustomsInformation;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class PanelListDeviceInformation extends ArticPanel {

    private FlatSplitPane horizontalFlatSplitPane = null;
    private FlatTableVerticalFilter tableDevices = null;
    private CustomsInformation information = null;
    private PanelDeviceInformationGeneral panelDeviceInformationGeneral = null;
    private FlatButton buttonOpenDevices = null;
    /**
     * The information last pushed to the detail panel by reload(list); table selections made
     * afterwards do not update it.
     */
    private DeviceInformation selectedInformation;  

    /**
     * The no-argument reload() does nothing, so this constructor leaves the table empty.
     */
    public PanelListDeviceInformation() {
        initialise();
        reload();
    }

    public PanelListDeviceInformation(List<Device> ldevice) {
        initialise();
        reload(ldevice);
    }

    @Override
    public void grants() {

    }

    @Override
    public void help() {

    }

    @Override
    public void timer() {
        // Only repaints; the data is refreshed solely through reload(list).
        repaint();
    }

    @Override
    public void print() {

    }

    @Override
    public void edit(boolean value) {

    }

    /**
     * Removing the button first keeps repeated calls from adding it twice. It is then re-added
     * only when a row is selected. Outside a FlatWindow, or before this panel is in one, the cast
     * fails and the exception is swallowed.
     */
    @Override
    public void selection() {
        deselection();
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            if (tableDevices.getSelectedData().length > 0) {
                window.addButtonMenu(buttonOpenDevices);
            }
            window.revalidate();
            window.repaint();
        } catch (Exception e) {

        }
    }

    @Override
    public void deselection() {
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            window.removeComponentMenu(buttonOpenDevices);
            window.revalidate();
            window.repaint();
        } catch (Exception e) {

        }
    }

    @Override
    public void reload() {

    }

    /**
     * Replaces the table rows with one bean per device. An empty list leaves the detail panel
     * untouched. The first row is auto-selected when nothing is selected; otherwise the detail
     * panel shows the information of the currently selected row.
     */
    public void reload(List<Device> ldevice) {
        // Every reload builds new beans. BeanDevice equality by device identifier is what lets the
        // table keep the selected row across reloads.
        this.tableDevices.tableData.setData(ldevice.stream().map(d -> new BeanDevice(d)).collect(Collectors.toList()));
        if (tableDevices.tableData.getData().length > 0) {
            // selectedInformation follows the table's current selection after every reload.
            if(tableDevices.getSelectedData().length == 0){
                tableDevices.setSelectedRow(0);
            }
            // Only the first selected row is shown in the detail panel, even when a range is
            // selected.
            BeanDevice bean = (BeanDevice) tableDevices.getSelectedData()[0];
            selectedInformation = bean.device.getDeviceInformation();
            panelDeviceInformationGeneral.reload(selectedInformation);
        }
    }

    public void initialise() {

        buttonOpenDevices = new FlatButton(Shared.getMessage("&Open devices"));
        buttonOpenDevices.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/windows.png"));
        // Width comes from the button's text width; the height of 0 is left to the menu layout.
        buttonOpenDevices.setPreferredSize(new Dimension(buttonOpenDevices.getStringWidth(), 0));
        buttonOpenDevices.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openDevices();
            }
        });

        horizontalFlatSplitPane = new FlatSplitPane();

        // left panel
        FlatPanel panelLeft = new FlatPanel();
        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(new FlatTitle(Shared.getMessage("Devices"), 26), BorderLayout.NORTH);
        tableDevices = createTableDevices();
        panelLeft.add(tableDevices, BorderLayout.CENTER);

        // right panel
        FlatPanel panelRight = new FlatPanel();
        panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, null, "Device information");
        panelRight.setLayout(new BorderLayout());
        panelRight.add(panelDeviceInformationGeneral, BorderLayout.CENTER);
        panelRight.setRaisedBorder(0, 0, 0, 0);
        panelRight.setPreferredSize(new Dimension(getWidth() / 2, 0));

        horizontalFlatSplitPane = new FlatSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
        horizontalFlatSplitPane.setOneTouchExpandable();
        horizontalFlatSplitPane.setLeftComponent(panelLeft);
        horizontalFlatSplitPane.setRightComponent(panelRight);
        // A proportional divider location takes effect only when the split pane has a size, so the
        // resize listener re-applies it. This also resets any divider move made by the user on
        // each resize.
        horizontalFlatSplitPane.setDividerLocation(0.5);

        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                if (horizontalFlatSplitPane != null) {
                    horizontalFlatSplitPane.setDividerLocation(0.5);
                }
            }
        });

        this.setLayout(new BorderLayout());
        this.add(horizontalFlatSplitPane, BorderLayout.CENTER);
        this.setRaisedBorder(0, 0, 0, 0);
    }

    protected FlatTableVerticalFilter createTableDevices() {
        FlatTableVerticalFilter tableDevices = new FlatTableVerticalFilter();
        // The weights are 0.3, 0.2 and 0.2; "getType" reads BeanDevice.getType(), which gives the
        // translated class name.
        tableDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "getType", 0.3f, false, true, 2));
        tableDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "device.information.name", 0.2f, false, true, 2));
        tableDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "device.information.number", 0.2f, false, true, 0));

        tableDevices.initialise();
        // The sort column is identified by its translated header, so it must equal the title given
        // to the Number column above.
        tableDevices.tableData.properties.sortNameColumn = Shared.getMessage("Number");
        tableDevices.tableData.properties.sortAscendent = true;
        // Allows one contiguous range of rows, so the button can open several devices at once.
        tableDevices.table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tableDevices.addFlatTableListener(new PanelListDeviceInformation.MyFlatTableListener());
        tableDevices.setMinimumSize(new Dimension(0, 0));
        tableDevices.setEditable(false);
        tableDevices.allowEditing(false);
        return tableDevices;
    }

    /**
     * Opens one properties window per selected row, in table order.
     */
    private void openDevices() {
        if (tableDevices.getSelectedData().length > 0) {
            Arrays.stream(tableDevices.getSelectedData())
                    .map(b -> ((BeanDevice) b).device)
                    .collect(Collectors.toList())
                    .forEach(d -> GuiManager.openDeviceWindowProperties(d));
        }
    }

    private class MyFlatTableListener extends FlatTableListener {

        @Override
        public void add(int index) {

        }

        @Override
        public void delete(Object[] beans, KeyEvent evt) {

        }

        @Override
        public void doubleClick(Object[] objects) {
            // Only a single-row double-click opens a window; multi-row opening goes through the
            // button.
            if (objects.length == 1) {
                BeanDevice bean = (BeanDevice) objects[0];
                GuiManager.openDeviceWindowProperties(bean.device);
            }
        }

        @Override
        public void selection(Object[] objects) {
            try {
                // An empty selection throws ArrayIndexOutOfBoundsException, which is caught, and
                // the detail panel is cleared with null.
                panelDeviceInformationGeneral.reload(((BeanDevice) objects[0]).device.getDeviceInformation());
            } catch (Exception e) {
                panelDeviceInformationGeneral.reload(null);
            }

            PanelListDeviceInformation.this.selection();
        }

        @Override
        public void modified(Object object) {

        }

        @Override
        public void button(Object obj, Object[] objects) {

        }
    }

    protected class BeanDevice {

        Device device;

        public BeanDevice(Device device) {
            this.device = device;
        }

        public String getType() {
            return Shared.getMessage(device.getClassName());
        }

        // a reload makes new beans; the table keeps the selected row by its device
        @Override
        public boolean equals(Object object) {
            return (object instanceof BeanDevice) && ((BeanDevice) object).device.getIdentifier().equals(device.getIdentifier());
        }

        @Override
        public int hashCode() {
            // Hashes the same identifier that equals compares, so beans for the same device fall
            // into the same bucket.
            return device.getIdentifier().hashCode();
        }
    }

}
