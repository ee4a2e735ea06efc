/*
 * Opens one camera as a tabbed window with information, status, configuration, live video,
 * effective view and actions panels. The constructor sets the icon and title and calls
 * buildContentAsync. getPanelContent creates the panels, so each panel field stays null until it
 * has run, and every method that forwards to the panels checks for null first. reload, grants,
 * timer and edit each pass the call on to a different set of panels. A tab change or the window
 * being shown calls selection, which tells the previously selected panel it lost selection and the
 * new one that it gained it. dispose stops the video renderer before the window closes.
 */
package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.camera.actions.PanelCameraActions;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window to view and edit Camera devices
 */
public class WindowCamera extends DeviceWindow implements IAsyncInit {

    /**
     * Set together in getPanelContent; if that method fails partway, panels created before the
     * failure stay set while later ones stay null.
     */
    private PanelCameraInformation panelCameraInformation = null;
    private PanelCameraConfiguration panelCameraConfiguration = null;
    private PanelCameraVideo panelCameraVideo = null;
    private PanelCameraStatus panelCameraStatus = null;
    private PanelCameraActions panelCameraActions = null;

    /**
     * The title is the translated device class name followed by the device's name.
     */
    public WindowCamera(Device device) {
        super(device);
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/security-camera.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        buildContentAsync();
    }

    /**
     * Reaches all six panels, the actions panel included.
     */
    @Override
    public void reload() {
        if (panelCameraStatus != null) {
            panelCameraStatus.reload();
        }
        if (panelCameraInformation != null) {
            panelCameraInformation.reload();
        }
        if (panelCameraConfiguration != null) {
            panelCameraConfiguration.reload();
        }
        if (panelCameraVideo != null) {
            panelCameraVideo.reload();
        }
        if ( panelEffectiveView != null ){
            panelEffectiveView.reload();
        }
        if (panelCameraActions != null) {
            panelCameraActions.reload();
        }
    }

    /**
     * Forwards to five panels; the actions panel gets no grants call here.
     */
    @Override
    public void grants(){
        super.grants();
        if (panelCameraStatus != null){
            panelCameraStatus.grants();
        }
        if (panelCameraInformation != null) {
            panelCameraInformation.grants();
        }
        if (panelCameraConfiguration != null)
        {
            panelCameraConfiguration.grants();
        }
        if (panelCameraVideo != null) {
            panelCameraVideo.grants();
        }
        if ( panelEffectiveView != null ){
            panelEffectiveView.grants();
        }
    }

    /**
     * Only the status, information, configuration and video panels get ticks; the effective view
     * and actions panels are not refreshed by the timer.
     */
    @Override
    public void timer() {
        super.timer();
        if (panelCameraStatus != null) {
            panelCameraStatus.timer();
        }
        if (panelCameraInformation != null) {
            panelCameraInformation.timer();
        }
        if (panelCameraConfiguration != null)
        {
            panelCameraConfiguration.timer();
        }
        if (panelCameraVideo != null) {
            panelCameraVideo.timer();
        }
    }

    /**
     * Only the information, configuration and video panels change edit mode.
     */
    @Override
    public void edit(boolean value) {
        super.edit(value);
        if (panelCameraInformation != null) {
            panelCameraInformation.edit(value);
        }
        if (panelCameraConfiguration != null)
        {
            panelCameraConfiguration.edit(value);
        }
        if (panelCameraVideo != null) {
            panelCameraVideo.edit(value);
        }

    }

    private void initialise() {
    }

    /**
     * Tells the previous panel it lost selection before the new tab's panel is told it gained it.
     * A tab that is not an ArticPanel makes the cast throw after the deselection, and the
     * swallowed exception leaves panelSelected pointing at the old panel.
     */
    @Override
    protected void selection() {
        try {
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void help() {
    }

    /**
     * Stops the live video renderer before the window is disposed. If the video panel was never
     * built, the exception is logged at SEVERE and disposal goes on.
     */
    @Override
    public void dispose() {
        try {
            panelCameraVideo.panelCameraVideoRender.stop();
        } catch (Exception ex) {
            Logger.getLogger(WindowCamera.class.getName()).log(Level.SEVERE, null, ex);
        }
        super.dispose();
    }

    /**
     * Any exception while building returns an error panel in place of the tabs.
     */
    @Override
    public Component getPanelContent() {
        try {
            Camera camera = (Camera) getDevice();
            FlatPanel panel = new FlatPanel();
            flatTabbedPane = new FlatTabbedPane();

            panelCameraInformation = new PanelCameraInformation(camera);
            panelCameraConfiguration = new PanelCameraConfiguration( camera, this );
            panelCameraStatus = new PanelCameraStatus(camera);
            panelCameraVideo = new PanelCameraVideo( camera, this );
            panelCameraActions = new PanelCameraActions(camera, new CameraCommands() );
            panelEffectiveView = new PanelEffectiveView( camera );
            
            // The order of these calls sets the order in which the tabs are shown.
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelCameraInformation);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelCameraStatus );
            flatTabbedPane.addTab(Shared.getMessage("Configuration"), panelCameraConfiguration);
            flatTabbedPane.addTab(Shared.getMessage("Live view"), panelCameraVideo);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelCameraActions );
            flatTabbedPane.allowTitleChange(false);
            // Each tab change updates the selected panel and turns off the video overlay,
            // whichever tab was chosen.
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                    if ( panelCameraVideo!=null && panelCameraVideo.panelCameraVideoRender!=null )
                        panelCameraVideo.panelCameraVideoRender.enableOverlay(false);
                }
            });
            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);
            // Re-runs selection for the current tab when the window becomes visible.
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });
            return panel;
        } catch (Exception e) {
            return new ArticExceptionPanel( Shared.getMessage("Error loading camera panels"), e );
        }
    }

}
