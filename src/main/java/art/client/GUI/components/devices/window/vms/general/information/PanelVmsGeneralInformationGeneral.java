/*
 * Shows the detailed configuration of a general VMS in a split pane: the shared device-information
 * panel on the left and a labelled input table of VMS-specific fields on the right. initialise
 * builds the layout and, through getAdvanceInformationTable, creates the table rows once, choosing
 * which rows exist from the device's information at construction time. reload then binds rows to
 * members of a VmsGeneralInformation object and fills in their values, and edit switches the table
 * between read-only and editable. Rows are found by their localized label text, so the message
 * keys used to create, bind and fill a row must be identical, spelled exactly as they stand.
 */
package art.client.GUI.components.devices.window.vms.general.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.stream.Stream;

import javax.swing.JSplitPane;

public class PanelVmsGeneralInformationGeneral extends FlatPanel {
    private FlatSplitPane flatSplitPane1 = null;
    private PanelDeviceInformationGeneral panelDeviceInformationGeneral1 = null;
    private FlatPanel panelRight = null;
    private FlatTableInput tableAdvance = null;

    private int rightTableWidth;
    private VmsGeneral vmsGeneral;
    private VmsGeneralInformation information;

    /**
     * Maps the type strings kept in the information object to the choices of the Type combo box.
     */
    enum VMS_TYPE{
        DGT_DGT("DGT"),
        DGT_DGT_MATRIX("DGT MATRIX"),
        DIANMING("DIANMING"),
        ECOTRAFIC("ECOTRAFIC"),
        INFOPARK("INFOPARK"),
        UNKNOWN("UNKNOWN");

        final public  String type;

        VMS_TYPE(String type_text){
            this.type = type_text;
        }

        /**
         * Returns the constant whose string equals type exactly, else UNKNOWN. For example, "DGT
         * MATRIX" gives DGT_DGT_MATRIX, while "dgt" or null gives UNKNOWN, because the comparison
         * is case-sensitive and String.equals is false for null.
         */
        static public VMS_TYPE getType(String type){
            return Stream.of(values())
                    .filter(val -> val.type.equals(type))
                    .findAny()
                    .orElse(UNKNOWN);
        }

        /**
         * The combo box shows this localized text, while the raw type string stays in the type
         * field.
         */
        public String toString(){
           return Shared.getMessage(this.type);
        }
    };

    public PanelVmsGeneralInformationGeneral(VmsGeneral vmsGeneral) {
        this.vmsGeneral = vmsGeneral;
        // Must be set before initialise, which passes it to the table constructor.
        rightTableWidth = 180;
        initialise();
        reload(vmsGeneral.getDeviceInformation());
    }

    public void edit(boolean value) {
        // Editable is set before reload because reload stops early while the table is editable.
        // Entering edit mode therefore leaves the shown values untouched, and leaving it refills
        // every row from the stored information.
        tableAdvance.setEditable(value);
        reload(information);
        if (panelDeviceInformationGeneral1 != null)
            panelDeviceInformationGeneral1.edit(value);
    }

    public void reload(VmsGeneralInformation information) {

        // Stored before the early returns, so a later edit(false) refills from the newest object,
        // even one received during editing or a null one.
        this.information = information;

        if (tableAdvance.isEditable())
            return;

        if (information == null)
            return;

        if (panelDeviceInformationGeneral1 != null)
            panelDeviceInformationGeneral1.reload(information);

        // setField ties a row label to an object and the name of one of its members; the matching
        // setValue calls further down show the current values.
        tableAdvance.setField(Shared.getMessage("Manufacter"), information, "manufacturer");

        tableAdvance.setField(Shared.getMessage("Model"), information, "model");

        tableAdvance.setField(Shared.getMessage("Firmware version"), information, "firmwareVersion");

        tableAdvance.setField(Shared.getMessage("Serial number"), information, "serialNumber");

        tableAdvance.setField(Shared.getMessage("Hardware identifier"), information, "hardwareId");

        tableAdvance.setField(Shared.getMessage("Maximum messages"), information, "maximumMessages");

        // The Type row is tied to this panel's setType method rather than to a field of
        // information, so a chosen enum constant is turned back into its type string.
        tableAdvance.setField(Shared.getMessage("Type"), this, "setType");

        // Same test as in getAdvanceInformationTable, but it reads the device's own information
        // rather than the argument; these four rows exist only when that test held at
        // construction.
        if(!"ECOTRAFIC".equals(vmsGeneral.getDeviceInformation().type)) {

        tableAdvance.setField(Shared.getMessage("Maximum brightness level"), information, "maximumBrightnessLevel");

        tableAdvance.setField(Shared.getMessage("Maximum timeout"), information, "maximumTimeout");

        tableAdvance.setField(Shared.getMessage("Maximum blink on"), information, "maximumBlinkOn");

        tableAdvance.setField(Shared.getMessage("Maximum blink off"), information, "maximumBlinkOff");

    }

        tableAdvance.setField(Shared.getMessage("Polling"), information, "polling");

        tableAdvance.setField(Shared.getMessage("Width"), information, "width");

        tableAdvance.setField(Shared.getMessage("Height"), information, "height");

        tableAdvance.setField(Shared.getMessage("Latitude"), information, "latitudeOffset");

        tableAdvance.setField(Shared.getMessage("Longitude"), information, "longitudeOffset");





        tableAdvance.setValue(Shared.getMessage("Manufacter"), information.manufacturer);

        tableAdvance.setValue(Shared.getMessage("Model"), information.model);

        tableAdvance.setValue(Shared.getMessage("Firmware version"), information.firmwareVersion);

        tableAdvance.setValue(Shared.getMessage("Serial number"), information.serialNumber);

        tableAdvance.setValue(Shared.getMessage("Hardware identifier"), information.hardwareId);

        tableAdvance.setValue(Shared.getMessage("Maximum messages"), information.maximumMessages);
        
        // The stored string becomes an enum constant for the combo box; an unrecognized or null
        // string shows as UNKNOWN.
        tableAdvance.setValue(Shared.getMessage("Type"), VMS_TYPE.getType(information.type));

        if(!"ECOTRAFIC".equals(vmsGeneral.getDeviceInformation().type)) {

        tableAdvance.setValue(Shared.getMessage("Maximum brightness level"), information.maximumBrightnessLevel);

        tableAdvance.setValue(Shared.getMessage("Maximum timeout"), information.maximumTimeout);

        tableAdvance.setValue(Shared.getMessage("Maximum blink on"), information.maximumBlinkOn);

        tableAdvance.setValue(Shared.getMessage("Maximum blink off"), information.maximumBlinkOff);

    }
    
        tableAdvance.setValue(Shared.getMessage("Polling"), information.polling);

        tableAdvance.setValue(Shared.getMessage("Width"), information.width);

        tableAdvance.setValue(Shared.getMessage("Height"), information.height);

        tableAdvance.setValue(Shared.getMessage("Latitude"), information.latitudeOffset);

        tableAdvance.setValue(Shared.getMessage("Longitude"), information.longitudeOffset);

        // An ERU connection takes precedence over TCP. Each branch needs the connection object on
        // both the device's information and the argument, and at most one branch fills Address,
        // Port and Timeout, which are created for every device.
        if(vmsGeneral.getDeviceInformation().connectionEru != null && information.connectionEru != null) {

        tableAdvance.setField(Shared.getMessage("Address"), information.connectionEru,"address");

        tableAdvance.setField(Shared.getMessage("Port"), information.connectionEru,"port");

        tableAdvance.setField(Shared.getMessage("Timeout"), information.connectionEru, "timeout");

        tableAdvance.setField(Shared.getMessage("ERU"), information.connectionEru, "eru");

        tableAdvance.setField(Shared.getMessage("Vms number"), information.connectionEru, "vmsNumber");

        tableAdvance.setValue(Shared.getMessage("Address"), information.connectionEru.address);

        tableAdvance.setValue(Shared.getMessage("Port"), information.connectionEru.port);

        tableAdvance.setValue(Shared.getMessage("Timeout"), information.connectionEru.timeout);

        tableAdvance.setValue(Shared.getMessage("ERU"), information.connectionEru.eru);

        tableAdvance.setValue(Shared.getMessage("Vms number"), information.connectionEru.vmsNumber);


        } else if(vmsGeneral.getDeviceInformation().connectionTcp != null && information.connectionTcp != null){

        tableAdvance.setField(Shared.getMessage("Address"), information.connectionTcp,"address");

        tableAdvance.setField(Shared.getMessage("Port"), information.connectionTcp,"port");

        tableAdvance.setField(Shared.getMessage("Timeout"), information.connectionTcp, "timeout");

        tableAdvance.setValue(Shared.getMessage("Address"), information.connectionTcp.address);

        tableAdvance.setValue(Shared.getMessage("Port"), information.connectionTcp.port);

        tableAdvance.setValue(Shared.getMessage("Timeout"), information.connectionTcp.timeout);

    }
        // Filled when the argument carries a dianming object; the rows themselves were created
        // only when the device's information had one at construction.
        if(information.dianming != null){
            tableAdvance.setField(Shared.getMessage("Antialising"), information.dianming, "antialiasing");
            tableAdvance.setField(Shared.getMessage("Full color"), information.dianming, "fullColor");

            tableAdvance.setValue(Shared.getMessage("Antialising"), information.dianming.antialiasing);
            tableAdvance.setValue(Shared.getMessage("Full color"), information.dianming.fullColor);
        }

        repaint();

    }
    // Called by name from the "Type" row of the table
    private void setType(Object obj){
        // A null argument passes the cast and then throws on .type; any object that is not a
        // VMS_TYPE fails the cast. Choosing UNKNOWN stores the string "UNKNOWN".
        information.type = VMS_TYPE.class.cast(obj).type;
    }

    private void initialise() {
        try {
            flatSplitPane1 = new FlatSplitPane();
            // A zero minimum size lets the one-touch divider collapse this left panel completely.
            panelDeviceInformationGeneral1 = new PanelDeviceInformationGeneral(vmsGeneral.getDeviceInformation(), vmsGeneral.getClassName());
            panelDeviceInformationGeneral1.setMinimumSize(new Dimension(0, 0));
            // Both halves ask for half of this panel's width as it is while the constructor runs.
            panelDeviceInformationGeneral1.setPreferredSize(new Dimension(getWidth() / 2, 0));
            panelRight = new FlatPanel();
            panelRight.setLayout(new BorderLayout());
            // Creates tableAdvance. A failure anywhere in this try is only printed, while the
            // reload call in the constructor uses tableAdvance as soon as initialise returns.
            panelRight.add(getAdvanceInformationTable().getScrollPane(), BorderLayout.CENTER);

            panelRight.setPreferredSize(new Dimension(getWidth() / 2, 0));
            panelRight.setRaisedBorder(0, 0, 1, 0);

            flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            flatSplitPane1.setOneTouchExpandable();
            flatSplitPane1.changeDividerSize(16);

            flatSplitPane1.setLeftComponent(panelDeviceInformationGeneral1);
            flatSplitPane1.setRightComponent(panelRight);
            flatSplitPane1.setDividerLocation(0.5);

            setLayout(new BorderLayout());
            add(flatSplitPane1, BorderLayout.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private FlatTableInput getAdvanceInformationTable() {
        // Rows appear in the order they are added here, which differs from the order reload binds
        // them; reload finds rows by label, not by position.
        tableAdvance = new FlatTableInput(rightTableWidth);
        tableAdvance.addTitle(Shared.getMessage("Delailed information"), 26);
        tableAdvance.addTextField(Shared.getMessage("Manufacter"), 24);
        // The combo offers every VMS_TYPE constant, UNKNOWN included.
        tableAdvance.addComboBox(Shared.getMessage("Type"), VMS_TYPE.values(),24);
        tableAdvance.addTextField(Shared.getMessage("Model"), 24);
        tableAdvance.addTextField(Shared.getMessage("Firmware version"), 24);
        tableAdvance.addTextField(Shared.getMessage("Serial number"), 24);
        tableAdvance.addTextField(Shared.getMessage("Hardware identifier"), 24);
        tableAdvance.addNumericTextField(Shared.getMessage("Maximum messages"), 0.0, 0.0, 24);

        // ECOTRAFIC signs get no timeout, brightness or blink rows. This is decided once, from the
        // device's information at construction.
        if(!"ECOTRAFIC".equals(vmsGeneral.getDeviceInformation().type)) {

        tableAdvance.addNumericTextField(Shared.getMessage("Maximum timeout"), 0.0, 0.0, 24);
        tableAdvance.setMeasurementUnits(Shared.getMessage("Maximum timeout"), Shared.getMessage("minutes"), 100, 0);

        tableAdvance.addNumericTextField(Shared.getMessage("Maximum brightness level"), 0.0, 0.0, 24);

        tableAdvance.addNumericTextField(Shared.getMessage("Maximum blink on"), 0.0, 0.0, 24);
        tableAdvance.setMeasurementUnits(Shared.getMessage("Maximum blink on"), Shared.getMessage("seconds"), 100, 0);

        tableAdvance.addNumericTextField(Shared.getMessage("Maximum blink off"), 0.0, 0.0, 24);
        tableAdvance.setMeasurementUnits(Shared.getMessage("Maximum blink off"), Shared.getMessage("seconds"), 100, 0);

    }
        tableAdvance.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0, 24);
        tableAdvance.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 0);

        tableAdvance.addNumericTextField(Shared.getMessage("Width"), 0.0, 0.0, 24);
        tableAdvance.setMeasurementUnits(Shared.getMessage("Width"), Shared.getMessage("pixels"), 100, 0);

        tableAdvance.addNumericTextField(Shared.getMessage("Height"), 0.0, 0.0, 24);
        tableAdvance.setMeasurementUnits(Shared.getMessage("Height"), Shared.getMessage("pixels"), 100, 0);

        tableAdvance.addTitle(Shared.getMessage("Preview location"), 24);

        tableAdvance.addNumericTextField(Shared.getMessage("Latitude"), 0.0, 0.0, 24);

        tableAdvance.addNumericTextField(Shared.getMessage("Longitude"), 0.0, 0.0, 24);

        // Dianming display rows are placed between the location rows and the connection section.
        if (vmsGeneral.getDeviceInformation().dianming != null )
        addDianmingInformationTable();

        tableAdvance.addTitle(Shared.getMessage("Connection"), 26);
        tableAdvance.addTextField(Shared.getMessage("Address"), 24);
        tableAdvance.addNumericTextField(Shared.getMessage("Port"), 0.0, 0.0, 24);
        tableAdvance.addNumericTextField(Shared.getMessage("Timeout"), 0.0, 0.0, 24);
        tableAdvance.setMeasurementUnits(Shared.getMessage("Timeout"), Shared.getMessage("milliseconds"), 100, 0);
        // ERU and Vms number rows exist only when the device had an ERU connection at
        // construction; other devices show only Address, Port and Timeout.
        if(vmsGeneral.getDeviceInformation().connectionEru != null) {
        tableAdvance.addTextField(Shared.getMessage("ERU"), 24);
        tableAdvance.addNumericTextField(Shared.getMessage("Vms number"), 0.0, 0.0, 24);
    }
        return tableAdvance;
    }

    private void addDianmingInformationTable(){
        // Two true/false checkboxes with localized labels, filled by reload from the dianming
        // object.
        tableAdvance.addTitle(Shared.getMessage("Display information"), 26);

        tableAdvance.addCheckBox(Shared.getMessage("Antialising"), Shared.getMessage("True"), Shared.getMessage("False"), 24);

        tableAdvance.addCheckBox(Shared.getMessage("Full color"), Shared.getMessage("True"), Shared.getMessage("False"), 24);
    }
}
