/*
 * Builds and drives a window for a Poi device with two tabs, one for information and one for the
 * effective view. The panels exist only once getPanelContent has run, so reload, timer and edit
 * forward each call to a panel only if it has been built. Switching tabs and showing the window
 * both call selection, which deselects the previous panel and selects the one on the current tab.
 * If the device cannot be used as a Poi, or building fails in any other way, the failure is logged
 * and an exception panel is shown in place of the tabs.
 */
package art.client.GUI.components.devices.window.poi;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.poi.Poi;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowPoi extends DeviceWindow implements IAsyncInit {

    /**
     * Assigned only inside getPanelContent, so it stays null until the content is built; every
     * forwarding method checks it for that reason.
     */
    private PanelPoiInformation panelInformation = null;

    public WindowPoi(Device device) {
        super(device);
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/sagrada-familia.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        buildContentAsync();
    }

    @Override
    public void reload() {

        if (panelInformation != null) panelInformation.reload();
        if (panelEffectiveView != null) panelEffectiveView.reload();
    }

    @Override
    public void timer() {

        super.timer();

        if (panelInformation != null) panelInformation.timer();
        if (panelEffectiveView != null) panelEffectiveView.timer();
    }

    @Override
    public void edit(boolean value) {

        super.edit(value);

        if (panelInformation != null) panelInformation.edit(value);
        if (panelEffectiveView != null) panelEffectiveView.edit(value);
    }

    @Override
    protected void selection() {

        try {

            // The old panel is deselected before the new one is read so that only one panel is in
            // the selected state; if the cast below throws, panelSelected still points to the old,
            // already deselected panel and the exception is ignored.
            if (panelSelected != null) panelSelected.deselection();
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) panelSelected.selection();

        } catch (Exception e) {
        }
    }

    @Override
    public void help() {
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public Component getPanelContent() {

        try {

            // A device that is not a Poi makes this cast throw, and control goes to the catch
            // block, which returns the exception panel instead of the tabbed view.
            Poi poi = (Poi) getDevice();

            FlatPanel panel = new FlatPanel();

            flatTabbedPane = new FlatTabbedPane();
            panelInformation = new PanelPoiInformation(poi);
            panelEffectiveView = new PanelEffectiveView(poi);

            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);

            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            // Showing the window also calls selection, so the tab already selected when the window
            // appears gets selected too, not only tabs the user picks later.
            addComponentListener(new ComponentAdapter() {

                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            return panel;

        } catch (Exception e) {

            // The null-device text is the default and is replaced by the cast text whenever the
            // device field is set, so a non-Poi device logs a message ending in its class name.
            String message = Shared.getMessage("Error: The device that you want to use for this window is null");
            if (device != null) message = Shared.getMessage("Error: I couldn't cast the current device: ") + device.getClassName();
            Logger.getLogger(WindowPoi.class.getName()).log(Level.INFO, message, e);

            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }
}
