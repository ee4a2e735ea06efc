/*
 * Shows a red enforcement device's information as a labelled table. getPanelContent builds the
 * rows once, section by section, and each section adds a consumer to lTableReloads that copies
 * matching values into its rows. reload first clears every row to an empty string. It then runs
 * the consumers in the order they were added, passing the information given to
 * reload(RedEnforcementInformation) or, if none was given, the device's own information. Whether
 * the neural or the simec section appears is fixed at build time, from the device information at
 * that moment. getPanelContent must run before edit, because tableInput is only created there.
 */
package art.client.GUI.components.devices.window.enforcement.redenforcement.information;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.red.RedEnforcementInformation;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.SwingConstants;

public class RedEnforcementPanelInformation extends AbstractGenericDevicePanel<RedEnforcement> implements IAsyncInit, IWorkspaceComponent {

    /**
     * One filler per table section, kept in build order; each filler writes only the rows its own
     * section added, so rows and fillers stay in step.
     */
    private final List<Consumer<RedEnforcementInformation>> lTableReloads = new ArrayList<>();
    private FlatTableInput tableInput;
    /**
     * Information passed in through reload(RedEnforcementInformation); while it is null, reload
     * falls back to getDevice().getDeviceInformation().
     */
    private RedEnforcementInformation information;

    public RedEnforcementPanelInformation(RedEnforcement device) {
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
            tableInput = new FlatTableInput(200);
            // title
            tableInput.addTitle(Shared.getMessage("Detailed information"), 26);
            // information text fields
            tableInput.addTextField(Shared.getMessage("Type"));
            tableInput.addTextField(Shared.getMessage("Installation"));
            tableInput.addTextField(Shared.getMessage("Polling"));
            // This filler reads information without a null check, so a reload needs either stored
            // information or non-null device information.
            lTableReloads.add(information -> {
                tableInput.setValue(Shared.getMessage("Type"), information.type);
                tableInput.setValue(Shared.getMessage("Installation"), information.installation);
                tableInput.setValue(Shared.getMessage("Polling"), information.polling);
            });
            //rules
            fillTableRules(tableInput);
            // specific
            if (getDevice().getDeviceInformation().neural != null) {
                fillNeuralFields(tableInput);
            } else if (getDevice().getDeviceInformation().simec != null) {
                fillSimecFields(tableInput);
            }
            // panel content
            panel.setCenterComponent(tableInput.getScrollPane());
            return panel;

        } catch (Exception ex) {
            // Any failure while building, for example null device information at the neural check,
            // produces this error panel instead; tableInput may then be set but only partly
            // filled.
            return new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), ex);
        }
    }

    @Override
    public void edit(boolean value) {
        tableInput.setEditable(value);
    }

    public void reload(RedEnforcementInformation information) {
        // The value is kept for later calls as well: a plain reload() keeps using it until null is
        // passed back in.
        this.information = information;
        reload();
    }

    @Override
    public void reload() {
        // Before getPanelContent has run there is no table, so a reload does nothing.
        if (tableInput != null) {
            // Clearing first means a row its filler skips, such as Minimum speed when rules is
            // null, shows empty instead of the previous value.
            clearTableInput();
            // reload
            lTableReloads.forEach(consumer -> consumer.accept(information != null ? information : getDevice().getDeviceInformation()));
        }
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        return "RedEnforcementPanelStatus";
    }

    private void clearTableInput() {
        // Rows are addressed by their translated label, so the same Shared.getMessage text must be
        // used when a row is added and when it is set.
        tableInput.getComponentsNames().forEach(name -> tableInput.setValue(name, ""));
    }
    
    private void fillTableRules(FlatTableInput tableInput) {
        //titles
        tableInput.addTitle(Shared.getMessage("Rules"), 26);
        tableInput.addTextField(Shared.getMessage("Minimum speed"), 24);
        tableInput.addTextField(Shared.getMessage("Maximum speed"), 24);
        tableInput.addTextField(Shared.getMessage("Grace time"), 24);
        // Units are attached by the same translated label, so the row must already exist under
        // exactly that name.
        tableInput.setMeasurementUnits(Shared.getMessage("Minimum speed"), Shared.getMessage("km/h"), 75, SwingConstants.CENTER);
        tableInput.setMeasurementUnits(Shared.getMessage("Maximum speed"), Shared.getMessage("km/h"), 75, SwingConstants.CENTER);
        tableInput.setMeasurementUnits(Shared.getMessage("Grace time"), Shared.getMessage("ms"), 75, SwingConstants.CENTER);
        // reload
        lTableReloads.add((RedEnforcementInformation information) -> {
            // Without rules, these three rows stay empty after the clear in reload.
            if (information.rules != null) {
                tableInput.setValue(Shared.getMessage("Minimum speed"), information.rules.minimumSpeed);
                tableInput.setValue(Shared.getMessage("Maximum speed"), information.rules.maximumSpeed);
                tableInput.setValue(Shared.getMessage("Grace time"), information.rules.graceTime);
            }
        });
    }
    
    private void fillNeuralFields(FlatTableInput tableInput) {
        //titles
        tableInput.addTitle(Shared.getMessage("Neural"), 26);
        tableInput.addTextField(Shared.getMessage("Address"), 24);
        tableInput.addTextField(Shared.getMessage("Port"), 24);
        tableInput.addTextField(Shared.getMessage("User"), 24);
        // Password is added as a password field rather than a text field; its filler sets it like
        // the other rows.
        tableInput.addPasswordField(Shared.getMessage("Password"), 24);
        // connection data
        lTableReloads.add((RedEnforcementInformation information) -> {
            // Both neural and its connection must be present; otherwise all four rows stay empty.
            if (information.neural != null && information.neural.connection != null) {
                tableInput.setValue(Shared.getMessage("Address"), information.neural.connection.address);
                tableInput.setValue(Shared.getMessage("Port"), information.neural.connection.port);
                tableInput.setValue(Shared.getMessage("User"), information.neural.connection.user);
                tableInput.setValue(Shared.getMessage("Password"), information.neural.connection.password);
            }
        });
    }

    private void fillSimecFields(FlatTableInput tableInput) {
        // title
        tableInput.addTitle(Shared.getMessage("Simec"), 26);
        // information text fields
        tableInput.addTextField(Shared.getMessage("Identifier"), 24);
        tableInput.addTextField(Shared.getMessage("Number images plate"), 24);
        tableInput.addTextField(Shared.getMessage("Number images overview"), 24);
        tableInput.addTextField(Shared.getMessage("Number images video"), 24);
        tableInput.addTextField(Shared.getMessage("Detections folder"), 24);
        // reload
        lTableReloads.add((RedEnforcementInformation information) -> {
            // The section was chosen from the device information at build time, but the filler
            // receives whatever information reload passes, so a missing simec here leaves the five
            // rows empty.
            if (information.simec != null && information.simec != null) {
                tableInput.setValue(Shared.getMessage("Identifier"), information.simec.identifier);
                tableInput.setValue(Shared.getMessage("Number images plate"), information.simec.numberImagesPlate);
                tableInput.setValue(Shared.getMessage("Number images overview"), information.simec.numberImagesOverview);
                tableInput.setValue(Shared.getMessage("Number images video"), information.simec.numberImagesVideo);
                tableInput.setValue(Shared.getMessage("Detections folder"), information.simec.detectionsFolder);
            }
        });
    }

}
