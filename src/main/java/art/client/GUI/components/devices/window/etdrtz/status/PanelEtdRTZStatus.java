/*
 * Shows an RTZ device's status as two tabs, General and Traffic, each built on the same Etd, and
 * keeps the visible tab informed of selection. Changing tab deselects the previous panel and
 * selects the new one, tracked in the inherited panelSelected; reload and deselection fan out to
 * all three sub-panels, while timer reaches only the realtime panel. selection and deselection
 * both end by revalidating the enclosing FlatWindow.
 */
package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.etd.Etd;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelEtdRTZStatus extends PanelDeviceStatus {

    // panels
    private PanelEtdZaragozaStatusGeneral panelStatusGeneral;
    private PanelEtdZaragozaStatusTraffic panelEtdStatusTraffic;
    private PanelEtdZaragozaStatusRealtime panelEtdStatusRealtime;

    /**
     * initialise must run before reload, since reload's null checks would otherwise skip every
     * sub-panel.
     */
    public PanelEtdRTZStatus(Etd device) {
        super(device);
        this.initialise();
        this.reload();
    }

    @Override
    public void timer() {
        super.timer();

        // real time
        if (this.panelEtdStatusRealtime != null) {
            this.panelEtdStatusRealtime.timer();
        }
    }

    /**
     * Status is display only, so editing mode has no effect here.
     */
    @Override
    public void edit(boolean value) {
    }

    @Override
    public void selection() {
        // Only the visible tab is told it is selected; the cast assumes every tab is a FlatPanel.
        if (this.flatTabbedPane != null && this.flatTabbedPane.getSelectedComponent() != null) {
            ((FlatPanel) this.flatTabbedPane.getSelectedComponent()).selection();
        }
        // SwingUtilities.getRoot must return a FlatWindow, so this needs the panel to be shown
        // inside one; otherwise the cast or the revalidate call fails.
        FlatWindow flatWindow = (FlatWindow) SwingUtilities.getRoot(this);
        flatWindow.revalidate();
    }

    @Override
    public void deselection() {
        // Unlike selection, every sub-panel is deselected, whichever tab is showing.
        if (this.panelStatusGeneral != null) {
            this.panelStatusGeneral.deselection();
        }
        if (this.panelEtdStatusTraffic != null) {
            this.panelEtdStatusTraffic.deselection();
        }
        if (this.panelEtdStatusRealtime != null) {
            this.panelEtdStatusRealtime.deselection();
        }
        FlatWindow flatWindow = (FlatWindow) SwingUtilities.getRoot(this);
        flatWindow.revalidate();
    }

    @Override
    public void reload() {
        if (this.panelStatusGeneral != null) {
            this.panelStatusGeneral.reload();
        }
        if (this.panelEtdStatusRealtime != null) {
            this.panelEtdStatusRealtime.reload();
        }
        if (this.panelEtdStatusTraffic != null) {
            this.panelEtdStatusTraffic.reload();
        }
    }

    @Override
    protected void initialise() {
        this.panelStatusGeneral = new PanelEtdZaragozaStatusGeneral((Etd) getDevice());
        this.panelEtdStatusTraffic = new PanelEtdZaragozaStatusTraffic((Etd) getDevice());
        this.panelEtdStatusRealtime = new PanelEtdZaragozaStatusRealtime((Etd) getDevice());
        this.flatTabbedPane = new FlatTabbedPane();
        // Tab titles stay fixed to the localised names.
        this.flatTabbedPane.allowTitleChange(false);
        this.flatTabbedPane.addTab(Shared.getMessage("General"), this.panelStatusGeneral);
        this.flatTabbedPane.addTab(Shared.getMessage("Traffic"), this.panelEtdStatusTraffic);

        this.flatTabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // The old panel is deselected before panelSelected is replaced; reversing the
                // steps would hand the new panel both calls.
                if (panelSelected != null) {
                    panelSelected.deselection();
                }
                panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
                panelSelected.selection();
            }
        });

        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);

        // JTabbedPane selects the first tab added, and the listener was attached after the tabs,
        // so it never saw that selection; this line records the General panel as the starting one.
        this.panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
    }
}
