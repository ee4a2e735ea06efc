/*
 * Shows the Etd's detailed status: a read-only table with the Period value on top and the device's
 * SVG status view below. reload fetches the current status from the device, writes its period into
 * the table and refreshes the SVG panel.
 */
package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdStatus;

import java.awt.BorderLayout;

public class PanelEtdZaragozaStatusGeneralDetail extends FlatPanel {

    private EtdStatus etdStatus = null;
    private FlatTableInput table = null;
    private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
    private Etd device;

    /**
     * initialise runs before reload, since reload writes into the table that initialise builds.
     */
    public PanelEtdZaragozaStatusGeneralDetail(Etd etd) {
        this.device = etd;

        initialise();
        reload();
    }

    public void reload() {
        // Each report puts a new status object on the device, so it is read again.
        this.etdStatus = this.device.getDeviceStatus();
        if (this.table != null) {
            // The row is found by its localised label, so this key must match the one given to
            // addNumericTextField.
            this.table.setValue(Shared.getMessage("Period"), this.etdStatus.period);
        }
        if (panelDeviceStatusGeneralSvg != null) {
            panelDeviceStatusGeneralSvg.reload();
        }
        repaint();
    }

    // ------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------
    private void initialise() {
        FlatPanel panel = new FlatPanel();

        this.table = new FlatTableInput(200);
        this.table.addTitle(Shared.getMessage("Detailed Status"), 26);
        this.table.addNumericTextField(Shared.getMessage("Period"), 0, 0, 24);
        this.table.revalidate();
        // Period is shown only; turning editing off keeps it from being typed into.
        this.table.setEditable(false);

        panel.setLayout(new BorderLayout());
        panel.add(this.table.getScrollPane(), BorderLayout.CENTER);
        panel.setRaisedBorder(0, 0, 1, 0);

        setLayout(new BorderLayout());
        this.add(panel, BorderLayout.NORTH);

        panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(device);
        add(panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
    }

    /**
     * Exposed so PanelEtdZaragozaStatusGeneral can turn off wheel scrolling on the table's scroll
     * pane.
     */
    public FlatTableInput getTable() {
        return this.table;
    }
}
