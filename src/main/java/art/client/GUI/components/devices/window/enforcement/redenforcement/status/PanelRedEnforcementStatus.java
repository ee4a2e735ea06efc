/*
 * Shows a red enforcement device's detection counters (vehicles, violations, discardings) in a
 * three-row table that the constructor builds once. Only the reloadTableStatus consumer holds the
 * table. reload, which timer also calls, feeds that consumer the device's current status through
 * ArticSwingUtils.doTry. All other panel hooks are empty.
 */
package art.client.GUI.components.devices.window.enforcement.redenforcement.status;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.red.RedEnforcementStatus;

import java.awt.BorderLayout;
import java.util.function.Consumer;

public class PanelRedEnforcementStatus extends ArticPanel {

    private final RedEnforcement device;
    /**
     * Captures the table built in initialise, so reloads can reach it without a separate field.
     */
    private Consumer<RedEnforcementStatus> reloadTableStatus;

    public PanelRedEnforcementStatus(RedEnforcement device) {
        this.device = device;
        initialise();
    }

    private void initialise() {
        FlatPanel panel_main = new FlatPanel();
        // table input status
        FlatTableInput tableInputStatus = new FlatTableInput(150);
        tableInputStatus.addTitle(Shared.getMessage("Detailed status"));
        //item1: Vehículos Leídos
        tableInputStatus.addNumericTextField(Shared.getMessage("Vehicles"), 0.0, 0.0);
        //item2:Violaciones Leídas
        tableInputStatus.addNumericTextField(Shared.getMessage("Violations"), 0.0, 0.0);
        //item3: Descartes
        tableInputStatus.addNumericTextField(Shared.getMessage("Discardings"), 0.0, 0.0);
        // status reloader
        reloadTableStatus = (RedEnforcementStatus status)
                -> PanelRedEnforcementStatus.reloadTableInputStatus(tableInputStatus, status);
        // main panel
        panel_main.setLayout(new BorderLayout());
        panel_main.add(tableInputStatus.getScrollPane(), BorderLayout.CENTER);
        // add elements to this
        setLayout(new BorderLayout());
        add(panel_main, BorderLayout.CENTER);
    }

    private static void reloadTableInputStatus(FlatTableInput table, RedEnforcementStatus status) {
        // Rows are blanked first, so a missing status or detections object leaves them empty
        // instead of showing stale counts.
        table.setValue(Shared.getMessage("Vehicles"), "");
        table.setValue(Shared.getMessage("Violations"), "");
        table.setValue(Shared.getMessage("Discardings"), "");
        if (status != null && status.detections != null) {
            table.setValue(Shared.getMessage("Vehicles"), status.detections.vehicles);
            table.setValue(Shared.getMessage("Violations"), status.detections.violations);
            table.setValue(Shared.getMessage("Discardings"), status.detections.discardings);
        }
    }

    @Override
    public void reload() {
        // device.getDeviceStatus() is read again on every call, so each timer tick shows the
        // status the device object currently holds.
        ArticSwingUtils.doTry(
                false,
                () -> reloadTableStatus.accept(device.getDeviceStatus())
        );
    }

    @Override
    public void grants() {
    }

    @Override
    public void help() {
    }

    @Override
    public void timer() {
        reload();
    }

    @Override
    public void print() {

    }

    @Override
    public void edit(boolean value) {

    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {

    }

}
