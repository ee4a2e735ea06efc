/*
 * Extends the generic device information panel with General and Snapshot sub-tabs for a camera.
 * Both are added to the inherited tabbed pane during initialise and get their data from the
 * camera's information object. reload, timer, deselection and permitted edits are passed to both
 * sub-tabs, while selection is passed only to the one recorded as showing.
 */
package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraInformation;

import java.awt.BorderLayout;

/**
 * Camera information panel
 */
public class PanelCameraInformation extends PanelDeviceInformation {
    private PanelCameraInformationGeneral panelCameraInformationGeneral = null;
    private PanelCameraInformationSnapshot panelCameraInformationSnapshot = null;

    public PanelCameraInformation(Camera camera) {
        super(camera);
        initialise();
    }

    @Override
    public void timer(){
        if(panelCameraInformationGeneral != null)
            panelCameraInformationGeneral.timer();

        if(panelCameraInformationSnapshot != null)
            panelCameraInformationSnapshot.timer();
    }

    @Override
    public void edit(boolean value){
        super.edit(value);

        // Sub-tabs become editable only when the current user has device-manager modify
        // permission; without it, only the inherited edit behaviour applies.
        if(CustomPermission.PERMISSION.DEVICE_MANAGER_MODIFY.visitable()) {
            if (panelCameraInformationGeneral != null)
                panelCameraInformationGeneral.edit(value);

            if(panelCameraInformationSnapshot != null)
                panelCameraInformationSnapshot.edit(value);
        }
    }

    @Override
    public void selection(){
        // The inherited selection runs first, then only the recorded panel is notified rather than
        // both sub-tabs.
        super.selection();
        if(panelSelected != null)
            panelSelected.selection();
    }

    @Override
    public void deselection(){
        super.deselection();

        if(panelCameraInformationGeneral != null)
            panelCameraInformationGeneral.deselection();

        if(panelCameraInformationSnapshot != null)
            panelCameraInformationSnapshot.deselection();
    }

    @Override
    public void reload() {
        // The information is read again on each reload, and the general tab gets the whole object
        // while the snapshot tab gets only its lsnapshot field.
        CameraInformation cameraInformation = (CameraInformation)getDeviceInformation();

        if(panelCameraInformationGeneral != null)
            panelCameraInformationGeneral.reload(cameraInformation);

        if(panelCameraInformationSnapshot != null)
            panelCameraInformationSnapshot.reload(cameraInformation.lsnapshot);
    }

    @Override
    protected void initialise() {
        super.initialise();
        CameraInformation cameraInformation = (CameraInformation)getDeviceInformation();
        panelCameraInformationGeneral = new PanelCameraInformationGeneral(cameraInformation, device.getClassName());
        panelCameraInformationSnapshot = new PanelCameraInformationSnapshot(cameraInformation.lsnapshot);

        flatTabbedPane.addTab(Shared.getMessage("General"), panelCameraInformationGeneral);
        flatTabbedPane.addTab(Shared.getMessage("Snapshot"), panelCameraInformationSnapshot);

        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
        // Records which tab is showing after both are added so that selection has a panel to pass
        // the call to; the cast expects that tab to be a FlatPanel.
        panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
    }
}
