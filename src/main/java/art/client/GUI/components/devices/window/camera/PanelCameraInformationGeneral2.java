/*
 * Shows a camera's general information as a two-way form: hardware details, protocol and polling,
 * PTZ settings and connection settings, each as one labelled row in a table. initialise builds the
 * rows and fills both protocol combo boxes; reload then binds each row to a field path of a
 * CameraInformation model, and refresh copies the model's values into the rows. timer calls
 * refresh, and edit switches the table between read-only and editable. While the table is
 * editable, reload does nothing, and refresh is skipped unless the lock has been turned off. Rows
 * are found by their translated label, so a row must use the same Shared.getMessage key when it is
 * added, bound and filled.
 */
package art.client.GUI.components.devices.window.camera;

import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.Device;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraInformation;
import art.library.model.devices.cctv.camera.information.CameraInformationConnection;
import art.library.model.devices.cctv.camera.information.CameraInformationPtz;
import art.library.model.devices.cctv.camera.information.CameraInformationPtzFeatures;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.stream.Stream;

public class PanelCameraInformationGeneral2 extends FlatPanel {

    /**
     * Model the rows show; reload replaces it, and setFieldPTZ and refresh both read it.
     */
    private CameraInformation cameraInformation = null;
    private FlatTableInput table = null;

    /**
     * When true, refresh leaves the rows alone while the table is editable, so the periodic timer
     * does not overwrite values being typed.
     */
    private boolean lockRefreshWhenEdit = true;

    /**
     * Only builds the rows and stores the model; no row is bound to a field until reload runs.
     */
    public PanelCameraInformationGeneral2(CameraInformation cameraInformation) {
        this.cameraInformation = cameraInformation;
        initialise();
    }

    public void timer() {
        refresh();
    }

    public void edit(boolean value) {
        table.setEditable(value);
    }

    /**
     * Ignored while the table is editable, so an incoming model cannot replace one being edited.
     * Otherwise the new model is bound row by row and then shown through refresh.
     */
    public void reload( CameraInformation cameraInformation ) {
        if ( table.isEditable()) return;
        try {
            // If either combo box lookup fails, the catch skips everything below, so the old model
            // stays in place; refresh still runs afterwards.
            FlatComboBox protocolBox = (FlatComboBox)table.getComponentValue(Shared.getMessage("Protocol"));
            FlatComboBox protocolPtzBox = (FlatComboBox)table.getComponentValue(Shared.getMessage("PTZ Protocol"));
            // Every action listener on both protocol combo boxes is removed before rebinding,
            // including any added outside this class, so none from an earlier binding stays
            // attached.
            Stream.of(protocolBox.getActionListeners()).forEach(listener -> protocolBox.removeActionListener(listener));
            Stream.of(protocolPtzBox.getActionListeners()).forEach(listener -> protocolPtzBox.removeActionListener(listener));

            this.cameraInformation = cameraInformation;
            table.setField( Shared.getMessage("Manufacturer"), cameraInformation, "manufacturer");
            table.setField( Shared.getMessage("Model"), cameraInformation, "model");
            table.setField( Shared.getMessage("Firmware version"), cameraInformation, "firmwareVersion");
            table.setField( Shared.getMessage("Serial number"), cameraInformation, "serialNumber");
            table.setField( Shared.getMessage("Hardware identifier"), cameraInformation, "hardwareId");
            table.setField( Shared.getMessage("Protocol"), cameraInformation, "protocol");
            table.setField( Shared.getMessage("Polling"), cameraInformation, "polling");
            // A missing PTZ block is created on the passed-in model itself, with an empty protocol
            // matching the blank entry added to the combo boxes in initialise, so the PTZ rows and
            // setFieldPTZ have an object to write to.
            if ( cameraInformation.ptz==null ) {
                cameraInformation.ptz = new CameraInformationPtz();
                cameraInformation.ptz.protocol = "";
            }
            // Resolved by name: the PTZ protocol combo calls setFieldPTZ
            table.setField( Shared.getMessage("PTZ Protocol"), this, "setFieldPTZ");
            table.setField( Shared.getMessage("PTZ Address"), cameraInformation, "ptz.address");
            table.setField( Shared.getMessage("PTZ Port"), cameraInformation, "ptz.port");
            table.setField( Shared.getMessage("PTZ Serial settings"), cameraInformation, "ptz.serialSettings");
            table.setField( Shared.getMessage("PTZ Pan speed"), cameraInformation, "ptz.panSpeed");
            // Likewise a missing connection block is created so the connection rows have a target,
            // since refresh reads connection without a null check.
            if ( cameraInformation.connection==null ) cameraInformation.connection = new CameraInformationConnection();
            table.setField( Shared.getMessage("Address"), cameraInformation, "connection.address");
            table.setField( Shared.getMessage("Multicast Address"), cameraInformation, "connection.multicastAddress");
            table.setField( Shared.getMessage("User"), cameraInformation, "connection.user");
            table.setField( Shared.getMessage("Password"), cameraInformation, "connection.password");
            table.setField( Shared.getMessage("HTTP port"), cameraInformation, "connection.httpPort");
            table.setField( Shared.getMessage("ONVIF port"), cameraInformation, "connection.onvifPort");
            table.setField( Shared.getMessage("RTSP port"), cameraInformation, "connection.rtspPort");
            table.setField( Shared.getMessage("RTSP parameters MRL"), cameraInformation, "connection.rstpParametersMRL");
            table.setField( Shared.getMessage("SDP"), cameraInformation, "connection.sdp");
            table.setField( Shared.getMessage("Default multicast"), cameraInformation, "connection.defaultMulticast");
        } catch (Exception e) {}
        // Runs even after a failed binding, so the rows show whichever model is current.
        refresh();
    }

    /**
     * Reached by name through the PTZ Protocol row. Stores the chosen protocol and, whatever it
     * is, including the blank entry, sets all nine PTZ feature flags to true, creating the feature
     * block if missing. Requires ptz to be non-null, which reload ensures before binding this row.
     */
    private void setFieldPTZ( String ptz ){
        cameraInformation.ptz.protocol = ptz;
        if (cameraInformation.ptzFeatures == null) cameraInformation.ptzFeatures = new CameraInformationPtzFeatures();
        cameraInformation.ptzFeatures.movement = true;
        cameraInformation.ptzFeatures.presets = true;
        cameraInformation.ptzFeatures.tours = true;
        cameraInformation.ptzFeatures.zoom = true;
        cameraInformation.ptzFeatures.home = true;
        cameraInformation.ptzFeatures.focus = true;
        cameraInformation.ptzFeatures.rotate180 = true;
        cameraInformation.ptzFeatures.variableSpeed = true;
        cameraInformation.ptzFeatures.absoluteMovement = true;
    }

    /**
     * Copies the current model into the rows; skipped while editing if the lock is on. PTZ rows
     * are written only when ptz exists. The connection rows have no such check: a null connection
     * or a null sdp throws, the catch swallows it, and every row after that point keeps its
     * previous value, but repaint still runs.
     */
    private void refresh() {
        if ( lockRefreshWhenEdit && table.isEditable()) return;
        try {
            table.setValue(Shared.getMessage("Manufacturer"), cameraInformation.manufacturer);
            table.setValue(Shared.getMessage("Model"), cameraInformation.model);
            table.setValue(Shared.getMessage("Firmware version"), cameraInformation.firmwareVersion);
            table.setValue(Shared.getMessage("Serial number"), cameraInformation.serialNumber);
            table.setValue(Shared.getMessage("Hardware identifier"), cameraInformation.hardwareId);
            table.setValue(Shared.getMessage("Protocol"), cameraInformation.protocol);
            table.setValue(Shared.getMessage("Polling"), cameraInformation.polling);
            if (cameraInformation.ptz!=null){
                table.setValue(Shared.getMessage("PTZ Protocol"), cameraInformation.ptz.protocol);
                table.setValue(Shared.getMessage("PTZ Address"), cameraInformation.ptz.address);
                table.setValue(Shared.getMessage("PTZ Port"), cameraInformation.ptz.port);
                table.setValue(Shared.getMessage("PTZ Serial settings"), cameraInformation.ptz.serialSettings);
                table.setValue(Shared.getMessage("PTZ Pan speed"), cameraInformation.ptz.panSpeed);
            }
            table.setValue(Shared.getMessage("Address"), cameraInformation.connection.address);
            table.setValue(Shared.getMessage("Multicast Address"), cameraInformation.connection.multicastAddress);
            table.setValue(Shared.getMessage("User"), cameraInformation.connection.user);
            table.setValue(Shared.getMessage("Password"), cameraInformation.connection.password);
            table.setValue(Shared.getMessage("HTTP port"), cameraInformation.connection.httpPort);
            table.setValue(Shared.getMessage("ONVIF port"), cameraInformation.connection.onvifPort);
            table.setValue(Shared.getMessage("RTSP port"), cameraInformation.connection.rtspPort);
            table.setValue(Shared.getMessage("RTSP parameters MRL"), cameraInformation.connection.rstpParametersMRL);
            // This changes only the shown text, not the model: each newline in sdp is shown as
            // a backslash followed by n. The model keeps its newlines, so calling it again shows
            // the same text.
            table.setValue(Shared.getMessage("SDP"), cameraInformation.connection.sdp.replace("\n", Character.toString('\\') + Character.toString('n')));
            table.setValue(Shared.getMessage("Default multicast"), cameraInformation.connection.defaultMulticast);
        } catch (Exception e) {}
        repaint();
    }

    /**
     * Passing false lets timer refreshes overwrite the rows even while the table is editable.
     */
    public void setLockRefreshIfEdit( boolean lock ){
        lockRefreshWhenEdit = lock;
    }

    /**
     * Rows are added in display order under three titles; the labels given here are the keys that
     * reload and refresh use to find them.
     */
    private void initialise() {
        
        FlatPanel panel = new FlatPanel();
        table = new FlatTableInput(175);
        table.addTitle(Shared.getMessage("Hardware"), 22);
        table.addTextField(Shared.getMessage("Manufacturer"), 22);
        table.addTextField(Shared.getMessage("Model"), 22);
        table.addTextField(Shared.getMessage("Firmware version"), 22);
        table.addTextField(Shared.getMessage("Serial number"), 22);
        table.addTextField(Shared.getMessage("Hardware identifier"), 22);
        table.addComboBox(Shared.getMessage("Protocol"), new String[]{}, 22);
        table.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0, 22);
        table.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 0 );
        table.addTitle(Shared.getMessage("PTZ"), 22);
        table.addComboBox(Shared.getMessage("PTZ Protocol"), new String[]{}, 22);
        table.addNumericTextField(Shared.getMessage("PTZ Address"), 0.0, 65535.0, 22);
        table.addNumericTextField(Shared.getMessage("PTZ Port"), 0.0, 65535.0, 22);
        table.addTextField(Shared.getMessage("PTZ Serial settings"), 22);
        table.addNumericTextField(Shared.getMessage("PTZ Pan speed"), 0.0, 100.0, 22);
        table.addTitle(Shared.getMessage("Connection"), 22);
        table.addTextField(Shared.getMessage("Address"), 22);
        table.addTextField(Shared.getMessage("Multicast Address"), 22);
        table.addTextField(Shared.getMessage("User"), 22);
        table.addPasswordField(Shared.getMessage("Password"), 22);
        table.addNumericTextField(Shared.getMessage("HTTP port"), 0.0, 65535.0, 22);
        table.addNumericTextField(Shared.getMessage("ONVIF port"), 0.0, 65535.0, 22);
        table.addNumericTextField(Shared.getMessage("RTSP port"), 0.0, 65535.0, 22);
        table.addTextField(Shared.getMessage("RTSP parameters MRL"), 22);
        table.addTextField(Shared.getMessage("SDP"), 66 );
        table.addCheckBox(Shared.getMessage("Default multicast"), Shared.getMessage("Yes"), Shared.getMessage("No") );
        // Protocols from this camera's controller, else from the first known camera's controller
        String protocols[] = new String[]{};
        // Any failure, such as no device controller or a server that does not answer, moves on to
        // the fallback.
        try{
            // The controller's protocol list gets one blank entry appended so that an empty
            // protocol can be selected; for example ["A", "B"] becomes ["A", "B", ""].
            protocols = Invokes.getController(Shared.model.modelDevices.getDevice(cameraInformation.identifier)).get().getProtocols();
            protocols = Arrays.copyOf(protocols, protocols.length + 1);
            protocols[protocols.length-1] = "";
        } catch ( Exception e){
            try{
                // The fallback uses the first known device of the Camera class. An empty device
                // list throws and is swallowed, leaving protocols as an empty array with no blank
                // entry.
                Device cam = Shared.model.modelDevices.getDevices(Camera.class.getName()).get(0);
                protocols = Invokes.getController(cam).get().getProtocols();
                protocols = Arrays.copyOf(protocols, protocols.length + 1);
                protocols[protocols.length-1] = "";
            }catch(Exception ee){}
        }
        final FlatComboBox comboBoxProtocol = (FlatComboBox) table.getComponentValue(Shared.getMessage("Protocol"));
        // Both combo boxes get the same list, so the PTZ protocol choices are the same as the
        // camera protocol choices.
        comboBoxProtocol.setItems(protocols);
        final FlatComboBox comboBoxProtocolPTZ = (FlatComboBox) table.getComponentValue(Shared.getMessage("PTZ Protocol"));
        comboBoxProtocolPTZ.setItems(protocols);
        
        // The form starts read-only; edit(true) unlocks it.
        table.setEditable(false);
        table.revalidate();
        table.repaint();
        // The preferred height follows the table's height plus one; the zero width leaves the
        // width to the parent's BorderLayout.
        panel.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));
        panel.setLayout( new BorderLayout());
        panel.add( table.getScrollPane(), BorderLayout.CENTER );
        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);
    }
    
}
