/*
 * Shows a SOS device's details in one input table: initialise declares the rows once, and reload
 * copies values from a SosInformation into them and binds the connection rows to fields of its
 * connection object. The constructor and every timer tick reload from the stored information
 * object, and edit switches the table's editability and then reloads. While the table is editable,
 * reload returns early, so periodic refreshes neither overwrite what the user is typing nor
 * replace the stored information. Helper methods look devices up by name in the shared model.
 */
package art.client.GUI.components.devices.window.vms.sos.information;

import art.client.GUI.components.devices.window.vms.sos.configuration.PanelSosConfiguration;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * The panel with the detailed information of a SOS (MUSATEL).
 *
 */

public class PanelSosInformationGeneralDetail extends FlatPanel {

    private PanelSosConfiguration panelSosConfiguration = null;
    private FlatPanel panelTop;
    private FlatTableInput tableDetail;
    private boolean editing;
    /**
     * Subtracted, together with the info table's preferred height, from this panel's height to
     * place the split divider on resize.
     */
    private final int SPLIT_ADDED_PIXELS = 17;
    /**
     * The object each timer tick reads; it is replaced only by a reload made while the table is
     * not editable.
     */
    private SosInformation information;
    private FlatTable tableSos;
    private FlatTableInput tableInfo;
    private FlatSplitPane verticalFlatSplitPane;
    private FlatPanel panelBottom;

    //-------------------------------------------------------------------------
    public PanelSosInformationGeneralDetail(Sos sos) {
        information = sos.getDeviceInformation();
        // Must run before reload, because reload uses tableDetail.
        initialise();
        reload(information);

    } // PanelSosInformationGeneralDetail()

    //-------------------------------------------------------------------------
    public void timer() {

        // Re-reads this panel's stored object on every tick, so the table follows changes made to
        // that object; nothing changes while editing.
        reload(information);

    } // timer()

    //-------------------------------------------------------------------------
    public void edit(boolean value) {

        // Editability is set before the reload, so entering edit mode makes reload return at once
        // and keeps the current values, and leaving edit mode refreshes them from the stored
        // information.
        editing = value;

        tableDetail.setEditable(editing);

        reload(information);

    } // edit(value)

    //-------------------------------------------------------------------------
    public void reload(SosInformation information) {

        // A null argument leaves both the table and the stored object as they are.
        if (information != null) {
            // Table detail information
            if (tableDetail.isEditable()) return;
            this.information = information;

            tableDetail.setValue(Shared.getMessage("Type"), information.type);
            tableDetail.setValue(Shared.getMessage("Manufacturer"), information.manufacturer);
            tableDetail.setValue(Shared.getMessage("Model"), information.model);
            tableDetail.setValue(Shared.getMessage("Firmware version"), information.firmwareVersion);
            tableDetail.setValue(Shared.getMessage("Serial number"), information.serialNumber);
            tableDetail.setValue(Shared.getMessage("Hardware identifier"), information.hardwareId);
            // If reaching the nested musatel audio values throws, for example on a null object,
            // both volume rows keep their previous values and the refresh goes on, so Polling
            // below is still set.
            try {
                tableDetail.setValue(Shared.getMessage("Minimum speaker volume"), information.musatel.audio.minimumSpeakerVolume);
                tableDetail.setValue(Shared.getMessage("Maximum speaker volume"), information.musatel.audio.maximumSpeakerVolume);
            } catch (Exception e) {

            }
            tableDetail.setValue(Shared.getMessage("Polling"), information.polling);
            // All four connection values and bindings share one try, so an exception at any step
            // skips the steps after it; a null connection, for example, leaves all four rows and
            // bindings unchanged.
            try {
                tableDetail.setValue(Shared.getMessage("Address"), information.musatel.connection.address);
                tableDetail.setValue(Shared.getMessage("Port SOS"), information.musatel.connection.portSOS);
                tableDetail.setValue(Shared.getMessage("Port control center"), information.musatel.connection.portControlCenter);
                tableDetail.setValue(Shared.getMessage("Timeout"), information.musatel.connection.timeout);
                // Each binding uses a row declared in initialise and the matching field of the
                // musatel connection.
                tableDetail.setField(Shared.getMessage("Address"), information.musatel.connection, "address");
                tableDetail.setField(Shared.getMessage("Port SOS"), information.musatel.connection, "portSOS");
                tableDetail.setField(Shared.getMessage("Port control center"), information.musatel.connection, "portControlCenter");
                tableDetail.setField(Shared.getMessage("Timeout"), information.musatel.connection, "timeout");
            } catch (Exception e) {

            }

            // Table with the information of the selected Sos
            if (tableSos != null) tableSos.table.clearSelection();

            
        }


    } // reload(information)

    //-------------------------------------------------------------------------
    /**
     * Initialise the panel
     */
    private void initialise() {

        // --------------------------------------------------------------------------------------------------
        // Top panel
        // --------------------------------------------------------------------------------------------------
        panelTop = new FlatPanel();

        // Table Detail information SOS
        tableDetail = new FlatTableInput(200);
        tableDetail.addTitle(Shared.getMessage("Detail Information"), 26);
        tableDetail.addTextField(Shared.getMessage("Type"), 24);
        tableDetail.addTextField(Shared.getMessage("Main"), 24);
        tableDetail.addTextField(Shared.getMessage("Manufacturer"), 24);
        tableDetail.addTextField(Shared.getMessage("Model"), 24);
        tableDetail.addTextField(Shared.getMessage("Firmware version"), 24);
        tableDetail.addTextField(Shared.getMessage("Serial number"), 24);
        tableDetail.addTextField(Shared.getMessage("Hardware identifier"), 24);
        tableDetail.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0, 24);
        tableDetail.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 0);
        tableDetail.addNumericTextField(Shared.getMessage("Minimum speaker volume"), 0.0, 0.0, 24);
        tableDetail.addNumericTextField(Shared.getMessage("Maximum speaker volume"), 0.0, 0.0, 24);
        tableDetail.addTitle(Shared.getMessage("Tcp connection information"));
        tableDetail.addTextField(Shared.getMessage("Address"));
        tableDetail.addNumericTextField(Shared.getMessage("Port SOS"), 0.0, 0.0);
        tableDetail.addNumericTextField(Shared.getMessage("Port control center"), 0.0, 0.0);
        tableDetail.addNumericTextField(Shared.getMessage("Timeout"), 0.0, 0.0);
        tableDetail.setMeasurementUnits(Shared.getMessage("Timeout"), Shared.getMessage("milliseconds"), 100, 2);
        // The table starts read-only, so reload keeps filling it until edit(true) is called.
        tableDetail.setEditable(false);
        tableDetail.revalidate();

        tableDetail.setMinimumSize(new Dimension(0, 0));

        // Top panel
        panelTop.setLayout(new BorderLayout());
        panelTop.setMinimumSize(new Dimension(0, 0));
        // The top panel's preferred height is the table height plus one pixel; in the NORTH slot
        // of the BorderLayout that height is kept, and the bottom panel in CENTER takes the rest.
        panelTop.setPreferredSize(new Dimension(0, tableDetail.getDimensionHeight() + 1));
        panelTop.add(tableDetail.getScrollPane(), BorderLayout.CENTER);
        panelTop.setRaisedBorder(0, 0, 1, 0);

        // Bottom panel
        panelBottom = new FlatPanel();

        // This panel
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Divider location is the panel height minus the info table's preferred height
                // minus SPLIT_ADDED_PIXELS, for example 600 - 200 - 17 = 383; it is set only when
                // the split pane and info table both exist.
                if ((verticalFlatSplitPane != null) && (tableInfo != null) && (tableInfo.getPreferredSize() != null))
                    verticalFlatSplitPane.setDividerLocation((int) (getHeight() - tableInfo.getPreferredSize().getHeight() - SPLIT_ADDED_PIXELS));
            }
        });
        setLayout(new BorderLayout());
        add(panelTop, BorderLayout.NORTH);
        add(panelBottom, BorderLayout.CENTER);
        setMinimumSize(new Dimension(0, 0));
        setPreferredSize(new Dimension(0, 0));

    } // initialise()

    //-------------------------------------------------------------------------
    public int getTableDimensionHeight() {

        // Same height that initialise used for the top panel's preferred height, minus its added
        // pixel.
        return tableDetail.getDimensionHeight();

    } // getTableDimensionHeight()

    /**
     * Looks the name up in the shared device model; any exception, such as a ClassCastException
     * for an argument that is not a String, gives the translated "Unknown" instead.
     */
    public String getDeviceName(Object deviceName) {
        try {
            return Shared.model.modelDevices.getDevice((String) deviceName).toString();
        } catch (Exception ex) {
            return Shared.getMessage("Unknown");
        }
    }

    /**
     * Returns false whenever the lookup or the status read throws, for example for an argument
     * that is not a String.
     */
    public boolean isDeviceOnline(Object deviceName) {
        try {
            int deviceState = Shared.model.modelDevices.getDevice((String) deviceName).getDeviceStatus().status;
            if (deviceState != DeviceStatus.STATUS_OFFLINE || deviceState != DeviceStatus.STATUS_OFFLINE) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }

    }
}
