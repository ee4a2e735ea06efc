/*
 * Shows a speed enforcement device's information as a labelled table, built the same way as the
 * red enforcement information panel. getPanelContent adds rows section by section and, for each
 * section, registers a consumer in lTableReloads that fills those rows. reload blanks every row,
 * then runs the consumers in order on either the information given to
 * reload(SpeedEnforcementInformation) or the device's own information. The extra section is chosen
 * at build time from the device information's type string, JMF or PNE. Its labels go through
 * Gost.getMessage rather than Shared.getMessage.
 */
package art.client.GUI.components.devices.window.enforcement.speedenforcement.information;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.gost.Gost;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.gost.speed.SpeedEnforcementInformation;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SpeedEnforcementPanelInformation extends AbstractGenericDevicePanel<SpeedEnforcement> implements IAsyncInit, IWorkspaceComponent {

    /**
     * Consumers run in build order, and each writes only the rows of its own section.
     */
    private final List<Consumer<SpeedEnforcementInformation>> lTableReloads = new ArrayList<>();
    private FlatTableInput tableInput;
    private SpeedEnforcementInformation information;

    public SpeedEnforcementPanelInformation(SpeedEnforcement device) {
        super(device);
    }

    @Override
    protected void initialise() {

    }

    @Override
    public Component getPanelContent() {

        try {
            ArticFlatPanel panel = new ArticFlatPanel();

            // flat table input
            tableInput = new FlatTableInput(150);

            // title
            tableInput.addTitle(Shared.getMessage("Detailed information"), 26);

            // information text fields
            tableInput.addTextField(Shared.getMessage("Type"));
            tableInput.addTextField(Shared.getMessage("Installation"));
            tableInput.addTextField(Shared.getMessage("Polling"));

            // This filler has no null check on information, so a reload needs stored or device
            // information to be non-null.
            lTableReloads.add((SpeedEnforcementInformation information) -> {
                tableInput.setValue(Shared.getMessage("Type"), information.type);
                tableInput.setValue(Shared.getMessage("Installation"), information.installation);
                tableInput.setValue(Shared.getMessage("Polling"), information.polling);
            });

            // jmf
            if (getDevice().getDeviceInformation().type.equals("JMF")) {
                fillTableWithJMFFields(tableInput);
            } // pne
            else if (getDevice().getDeviceInformation().type.equals("PNE")) {
                fillTableWithPNEFields(tableInput);
            }

            // panel content
            panel.setCenterComponent(tableInput.getScrollPane());
            return panel;

        } catch (Exception ex) {
            return new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), ex);
        }
    }

    @Override
    public void edit(boolean value) {
        // tableInput exists only after getPanelContent has run, so this must not be called
        // earlier.
        tableInput.setEditable(value);
    }

    public void reload(SpeedEnforcementInformation information) {
        // Kept for later reload() calls until null is passed, which switches back to the device
        // information.
        this.information = information;
        reload();
    }

    @Override
    public void reload() {
        if (tableInput != null) {
            // Blanking first leaves the rows of a missing jmf or pne object empty instead of
            // stale.
            clearTableInput();
            // reload
            lTableReloads.forEach(consumer -> consumer.accept(information != null ? information : getDevice().getDeviceInformation()));
        }
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        return "SpeedEnforcementPanelStatus";
    }

    private void fillTableWithJMFFields(FlatTableInput tableInput) {
        // jmf
        tableInput.addTitle(Shared.getMessage("JMF information"), 26);
        // information text fields
        tableInput.addTextField(Gost.getMessage("Identifier"), 24);
        // Rows are added and filled under the same Gost.getMessage text, which
        // WindowSpeedEnforcement routes to Shared.getMessage; if the two lookups differ, setValue
        // targets a different name.
        tableInput.addTextField(Gost.getMessage("Number images"), 24);
        tableInput.addTextField(Gost.getMessage("Detections folder"), 24);
        // reload
        lTableReloads.add((SpeedEnforcementInformation information) -> {
            if (information.jmf != null) {
                tableInput.setValue(Gost.getMessage("Identifier"), information.jmf.identifier);
                tableInput.setValue(Gost.getMessage("Number images"), information.jmf.numberImages);
                tableInput.setValue(Gost.getMessage("Detections folder"), information.jmf.detectionsFolder);
            }
        });
    }

    private void fillTableWithPNEFields(FlatTableInput tableInput) {
        // pne
        tableInput.addTitle(Shared.getMessage("PNE information"), 26);
        // information text fields
        tableInput.addTextField(Gost.getMessage("Identifier"), 24);
        tableInput.addTextField(Gost.getMessage("Number images"), 24);
        tableInput.addPasswordField(Gost.getMessage("Passphrase"), 24);
        tableInput.addTextField(Gost.getMessage("Recipient"), 24);
        tableInput.addTextField(Gost.getMessage("Detections folder"), 24);
        // reload
        lTableReloads.add((SpeedEnforcementInformation information) -> {
            // The section is chosen from the device type at build time, but it is filled from
            // whatever information reload passes, so a missing pne here leaves the five rows
            // empty.
            if (information.pne != null) {
                tableInput.setValue(Gost.getMessage("Identifier"), information.pne.identifier);
                tableInput.setValue(Gost.getMessage("Number images"), information.pne.numberImages);
                tableInput.setValue(Gost.getMessage("Passphrase"), information.pne.passphrase);
                tableInput.setValue(Gost.getMessage("Recipient"), information.pne.recipient);
                tableInput.setValue(Gost.getMessage("Detections folder"), information.pne.detectionsFolder);
            }
        });
    }

    private void clearTableInput() {
        tableInput.getComponentsNames().forEach(name -> tableInput.setValue(name, ""));
    }

}
