/*
 * Shows a speed enforcement device's detection counts for vehicles, violations and discardings in
 * a titled three-field table. getPanelContent builds the table and must run before reload, because
 * reload writes into it. reload refreshes the fields only when the device reports an update newer
 * than the last one applied.
 */
package art.client.GUI.components.devices.window.enforcement.speedenforcement.status;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.gost.speed.SpeedEnforcement;

import java.awt.Component;

public class SpeedEnforcementPanelStatus extends AbstractGenericDevicePanel<SpeedEnforcement> implements IAsyncInit, IWorkspaceComponent {
    private FlatTableInput tableInput;
    /**
     * Starting at 0 means the first reload with a later device timestamp, say 1000, fills the
     * fields, and another reload still at 1000 changes nothing.
     */
    private long lastUpdateTimestamp = 0;

    public SpeedEnforcementPanelStatus(SpeedEnforcement device) {
        super(device);
    }

    @Override
    protected void initialise() {

    }

    @Override
    public void reload() {
        if (lastUpdateTimestamp < getDevice().getLastTimestampUpdate()) {
            // Blanks every field first, so a status without detections shows empty values instead
            // of earlier counts.
            tableInput.getComponentsNames().forEach(name -> tableInput.setValue(name, ""));
            if (getDevice().getDeviceStatus().detections != null) {
                // Keys are the same translated labels passed to addTextField, so each value
                // reaches its own field.
                tableInput.setValue(Shared.getMessage("Vehicles"), getDevice().getDeviceStatus().detections.vehicles);
                tableInput.setValue(Shared.getMessage("Violations"), getDevice().getDeviceStatus().detections.violations);
                tableInput.setValue(Shared.getMessage("Discardings"), getDevice().getDeviceStatus().detections.discardings);
            }
            // Stored even when detections are absent, so the same update is not handled twice.
            this.lastUpdateTimestamp = getDevice().getLastTimestampUpdate();
        }
    }

    @Override
    public Component getPanelContent() {
        try {
            ArticFlatPanel panel = new ArticFlatPanel();

            tableInput = new FlatTableInput(150);
            tableInput.addTitle(Shared.getMessage("Detailed status"));
            tableInput.addTextField(Shared.getMessage("Vehicles"), 24);
            tableInput.addTextField(Shared.getMessage("Violations"), 24);
            tableInput.addTextField(Shared.getMessage("Discardings"), 24);
            panel.setCenterComponent(tableInput.getScrollPane());

            return panel;
        } catch (Exception ex) {
            // Any exception while building the table becomes an error panel instead of reaching
            // the caller.
            return new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), ex);
        }
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        return "AccessEnforcementPanelStatus";
    }
}
