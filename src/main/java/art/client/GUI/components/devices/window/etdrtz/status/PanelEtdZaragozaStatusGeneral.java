/*
 * Lays out the General status tab as a horizontal split: on the left, the device's general status
 * table above the Etd detail panel inside one vertical scroll pane; on the right, the device's
 * alarms. reload passes through to the three inner panels, each refreshing from the same device,
 * and the divider snaps back to the middle whenever this panel is resized.
 */
package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.etd.Etd;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class PanelEtdZaragozaStatusGeneral extends FlatPanel {

    protected FlatPanel panelSelected = null;
    private Etd device = null;
    private FlatSplitPane flatSplitPane = null;
    private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
    private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
    private FlatPanel panelLeft;
    private FlatPanel panelRight;
    private PanelEtdZaragozaStatusGeneralDetail panelEtdStatusGeneralDetail;

    /**
     * initialise creates the inner panels, so it must come before reload.
     */
    public PanelEtdZaragozaStatusGeneral(Etd device) {
        this.device = device;

        initialise();
        reload();
    }

    /**
     * timer, edit, selection and deselection do nothing here, though PanelEtdRTZStatus still calls
     * deselection on this panel.
     */
    public void timer() {
    }

    public void edit(boolean value) {
    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {
    }

    public void reload() {
        if (panelDeviceStatusGeneral != null) {
            panelDeviceStatusGeneral.reload();
        }
        if (panelDeviceStatusGeneralAlarms != null) {
            panelDeviceStatusGeneralAlarms.reload();
        }
        if (panelEtdStatusGeneralDetail != null) {
            this.panelEtdStatusGeneralDetail.reload();
        }
    }

    // ------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------
    private void initialise() {
        this.flatSplitPane = new FlatSplitPane();

        this.panelLeft = new FlatPanel();
        panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(device);
        this.panelEtdStatusGeneralDetail = new PanelEtdZaragozaStatusGeneralDetail(device);

        this.panelLeft.setLayout(new BorderLayout());
        this.panelLeft.add(this.panelDeviceStatusGeneral, BorderLayout.NORTH);
        this.panelLeft.add(this.panelEtdStatusGeneralDetail, BorderLayout.CENTER);
        // Width 0 and height equal to the general table's height plus 150; once the scroll
        // viewport is shorter than that the vertical scrollbar appears, and the detail panel in
        // CENTER takes whatever height is left under the table.
        this.panelLeft.setPreferredSize(
                new Dimension(
                        0,
                        this.panelDeviceStatusGeneral.getTableDimensionHeight() + 150));

        this.panelRight = new FlatPanel();
        panelDeviceStatusGeneralAlarms = new PanelDeviceStatusGeneralAlarms(device);

        this.panelRight.setLayout(new BorderLayout());
        this.panelRight.add(panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
        this.panelRight.setPreferredSize(this.panelDeviceStatusGeneral.getTableDimensionWith());

        FlatScrollPane scroll = new FlatScrollPane(this.panelLeft);
        // No horizontal scrolling, so the left column is fitted to the width the split pane gives
        // it.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // With wheel scrolling off, JScrollPane hands wheel events to the enclosing scroll pane,
        // so the wheel scrolls the whole left column instead of getting caught by the inner
        // tables.
        this.panelDeviceStatusGeneral.getGeneralStateTable().getScrollPane().setWheelScrollingEnabled(false);
        this.panelEtdStatusGeneralDetail.getTable().getScrollPane().setWheelScrollingEnabled(false);
        this.flatSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        this.flatSplitPane.setOneTouchExpandable();
        this.flatSplitPane.changeDividerSize(16);
        this.flatSplitPane.setLeftComponent(scroll);
        this.flatSplitPane.setRightComponent(panelRight);
        // Every resize puts the divider back at half the width, so a divider the user dragged
        // returns to the middle on the next resize.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (flatSplitPane != null) {
                    flatSplitPane.setDividerLocation(0.5);
                }
            }
        });

        this.setLayout(new BorderLayout());
        this.add(this.flatSplitPane, BorderLayout.CENTER);
    }
}
