/*
 * Builds the tabbed window for an application device. getPanelContent creates the Information,
 * Status and Effective view panels, plus an inner Traces tab set that holds the Historical and
 * Real time panels. reload, grants, timer and edit forward to each panel that already exists. The
 * window also tracks one selected tab, calling deselection on the old tab and selection on the new
 * one when the tab changes or the window is shown. PanelTraces repeats that selection pattern one
 * level down. If building fails, the window shows an exception panel instead of the tabs.
 */
package art.client.GUI.components.devices.window.application;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.application.information.PanelApplicationInformation;
import art.client.GUI.components.devices.window.application.status.PanelApplicationStatus;
import art.client.GUI.components.devices.window.application.traces.PanelApplicationTracesHistorical;
import art.client.GUI.components.devices.window.application.traces.PanelApplicationTracesRealtime;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.application.Application;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;

public class WindowApplication extends DeviceWindow implements IFlatAsyncInit {

    // Panels    
    private PanelApplicationInformation panelInformation = null;
    /**
     * These stay null until getPanelContent builds them, which is why every forwarding method
     * checks each one first.
     */
    private PanelApplicationStatus panelStatus = null;
    /**
     * Both traces panels are also children of PanelTraces, but the window forwards to them
     * directly, so they are refreshed whichever inner tab is selected.
     */
    private PanelApplicationTracesHistorical panelTracesHistorical;
    private PanelApplicationTracesRealtime panelTracesRealtime;

    public WindowApplication(Device device) {
        super(device);
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/server.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        // Runs after the icon and title are set; the panels themselves are only created when
        // getPanelContent runs.
        buildContentAsync();
    }

    @Override
    public void reload() {
        if (panelInformation != null) {
            this.panelInformation.reload();
        }
        
        if (panelStatus != null) {
            this.panelStatus.reload();
        }
        
        // panelEffectiveView is an inherited field, assigned in getPanelContent like the panels
        // declared here.
        if (panelEffectiveView != null) {
            panelEffectiveView.reload();
        }
        
        if (panelTracesHistorical != null) {
            panelTracesHistorical.reload();
        }
        
        if (panelTracesRealtime != null) {
            panelTracesRealtime.reload();
        }
    }

    @Override
    public void grants() {
        // The base window's grants run first, then each panel's, in tab order.
        super.grants();
        
        if (panelInformation != null) {
            this.panelInformation.grants();
        }
        
        if (panelStatus != null) {
            this.panelStatus.grants();
        }
        
        if (panelEffectiveView != null) {
            panelEffectiveView.grants();
        }
        
        if (panelTracesHistorical != null) {
            panelTracesHistorical.grants();
        }
        
        if (panelTracesRealtime != null) {
            panelTracesRealtime.grants();
        }
    }

    @Override
    public void timer() {
        super.timer();
        if (panelInformation != null) {
            this.panelInformation.timer();
        }
        
        if (panelStatus != null) {
            this.panelStatus.timer();
        }
        
        if (panelEffectiveView != null) {
            panelEffectiveView.timer();
        }
        
        if (panelTracesHistorical != null) {
            panelTracesHistorical.timer();
        }
        
        if (panelTracesRealtime != null) {
            panelTracesRealtime.timer();
        }
    }

    @Override
    public void edit(boolean bln) {
        // The same edit flag reaches every existing panel, so all tabs switch mode together.
        super.edit(bln);
        if (panelInformation != null) {
            this.panelInformation.edit(bln);
        }
        
        if (panelStatus != null) {
            this.panelStatus.edit(bln);
        }
        
        if (panelEffectiveView != null) {
            panelEffectiveView.edit(bln);
        }
        
        if (panelTracesHistorical != null) {
            panelTracesHistorical.edit(bln);
        }
        
        if (panelTracesRealtime != null) {
            panelTracesRealtime.edit(bln);
        }
    }

    @Override
    protected void selection() {
        // Deselects the previous tab before selecting the new one, so at most one top-level tab is
        // in the selected state. Any exception, such as a ClassCastException from a tab that is
        // not an ArticPanel, is printed and swallowed.
        try {
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            // Casting            
            Application application = (Application) getDevice();

            // Instanciating components
            FlatPanel panel = new FlatPanel();
            flatTabbedPane = new FlatTabbedPane();

            panelInformation = new PanelApplicationInformation(application);
            panelStatus = new PanelApplicationStatus(application);
            panelEffectiveView = new PanelEffectiveView(application);
            // The traces panels take the device as a plain Device, while the other panels take the
            // cast Application.
            panelTracesHistorical = new PanelApplicationTracesHistorical(this.device);
            panelTracesRealtime = new PanelApplicationTracesRealtime(this.device);
            // A nested tab set, so "Traces" appears as one top-level tab holding two sub-tabs.
            PanelTraces tabbedPaneTraces = new PanelTraces();
            tabbedPaneTraces.addTab(Shared.getMessage("Historical"), panelTracesHistorical);
            tabbedPaneTraces.addTab(Shared.getMessage("Real time"), panelTracesRealtime);
            
            // Building Panel
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Traces"), tabbedPaneTraces);
            
            // This runs before the change listener is added, so it does not call selection(); the
            // componentShown listener below handles the first selection.
            flatTabbedPane.setSelectedIndex(0);
            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.addChangeListener((ChangeEvent e) -> {
                selection();
            });
            
            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            // When the window is shown, the current tab gets its selection() call even though no
            // tab change has happened.
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent e) {
                    selection();
                }
            });

            //Returning
            return panel;
        } catch (Exception e) {
            // The message depends on the device: if it is null, a generic null message; otherwise
            // a cast message naming the device's class.
            String mesagge = Shared.getMessage("Error: The device that you want to use for this window is null");
            if (this.device != null) {
                mesagge = Shared.getMessage("Error: I couldn't cast the current device: ") + this.device.getClassName();
            }
            Logger.getLogger(WindowApplication.class.getName()).log(Level.INFO, mesagge, e);
            // Returning a panel rather than throwing lets the window still open and show the
            // error.
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }
    
    /**
     * Wraps the two traces panels in an inner tab set and forwards reload, timer and edit only to
     * the inner tab currently selected.
     */
    private class PanelTraces extends ArticPanel {

        FlatTabbedPane tabbedPaneTraces;
        /**
         * The inner tab last given selection(), so the next change or a deselection can deselect
         * it.
         */
        ArticPanel pSelected;

        public PanelTraces() {
            initialise();
        }

        @Override
        public void reload() {
            ((ArticPanel) tabbedPaneTraces.getSelectedComponent()).reload();
        }

        @Override
        public void grants() {
        }

        @Override
        public void help() {
        }

        @Override
        public void timer() {
            ((ArticPanel) tabbedPaneTraces.getSelectedComponent()).timer();
        }

        @Override
        public void print() {
        }

        @Override
        public void edit(boolean bln) {
            ((ArticPanel) tabbedPaneTraces.getSelectedComponent()).edit(bln);
        }

        @Override
        public void selection() {
            if (pSelected != null) {
                pSelected.deselection();
            }
            pSelected = (ArticPanel) tabbedPaneTraces.getSelectedComponent();
            pSelected.selection();
        }

        @Override
        public void deselection() {
            if (pSelected != null) {
                pSelected.deselection();
            }
        }

        /**
         * Tabs added here go into the inner tab set, where the change listener registered in
         * initialise can call selection() as the selection moves.
         */
        public void addTab(String title, ArticPanel com) {
            tabbedPaneTraces.addTab(title, com);
        }

        //<editor-fold defaultstate="collapsed" desc="Initialise()...">
        private void initialise() {
            // Building Elements
            tabbedPaneTraces = new FlatTabbedPane();

            // Adding elements
            tabbedPaneTraces.allowTitleChange(false);
            // Registered before any tab is added, so a selection change while tabs are being added
            // also runs selection().
            tabbedPaneTraces.addChangeListener((ChangeEvent e) -> {
                selection();
            });

            // Building panel
            setLayout(new BorderLayout());
            add(tabbedPaneTraces, BorderLayout.CENTER);

            revalidate();
            repaint();
        }
    //</editor-fold>
    }
}
