/*
 * Builds a form for the general safety settings of a controller configuration and keeps it in step
 * with the configuration's safetyGeneral object. The initialise method creates a FlatTableInput
 * with one row per setting: numeric fields with allowed ranges and units, and combo boxes for
 * restart type and dimming input and output. Each row is then bound to a field of safetyGeneral by
 * that field's name. The reload method copies the current values into the rows, and it runs on
 * construction and again on each selection. Each row is identified by its translated label, so
 * every call that touches a row must pass exactly the same message text.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class PanelConfigurationControllerAdvancedSafetyGeneral extends PanelConfigurationGeneric {
    /**
     * The model being shown; every row reads from, and is bound to, its safetyGeneral member.
     */
    private M_ControllerConfiguration m_controllerConfiguration = null;
    /**
     * Created in initialise, so it stays null until initialise has run; reload depends on it.
     */
    private FlatTableInput table = null;
    private boolean initialising = false;

    /**
     * initialise must come before reload because reload writes into the table that initialise
     * creates; if initialise failed before the table existed, the exception in reload is caught
     * there.
     */
    public PanelConfigurationControllerAdvancedSafetyGeneral(M_ControllerConfiguration m_controllerConfiguration) {
        this.m_controllerConfiguration = m_controllerConfiguration;
        initialise();
        reload();
    }

    @Override
    public void editable(boolean value) {
        grants();
    }

    @Override
    public void selection() {
        // Reloads on each selection, so changes made to the model while the panel was hidden show
        // up when it is displayed again.
        reload();
    }

    @Override
    public void deselection() {
    }

    @Override
    public void grants() {
    }

    public void reload() {
        initialising = true;
        // An exception from any row ends the copy at that row; later rows keep their earlier
        // values, and grants still runs after the catch.
        try {

            table.setValue(Shared.getMessage("Bright mode minimum mains voltage"),m_controllerConfiguration.safetyGeneral.brightMinimumMainsVoltage);
            table.setValue(Shared.getMessage("Dimming mode minimum mains voltage"),m_controllerConfiguration.safetyGeneral.dimmingMinimumMainsVoltage);

            table.setValue(Shared.getMessage("Bright mode maximum mains voltage"),m_controllerConfiguration.safetyGeneral.brightMaximumMainsVoltage);
            table.setValue(Shared.getMessage("Dimming mode maximum mains voltage"),m_controllerConfiguration.safetyGeneral.dimmingMaximumMainsVoltage);

            table.setValue(Shared.getMessage("Critical frequency limit"),m_controllerConfiguration.safetyGeneral.criticalFrequencyLimit);
            table.setValue(Shared.getMessage("Frequency limit"),m_controllerConfiguration.safetyGeneral.frequencyLimit);

            // Combo rows take a position, not a text; autoRestartType 3 selects the fourth entry
            // of textRestartTypes, so the order of that array defines what each stored number
            // means.
            table.setValueIndex(Shared.getMessage("Auto restart type"),m_controllerConfiguration.safetyGeneral.autoRestartType);
            table.setValue(Shared.getMessage("Auto restart time"),m_controllerConfiguration.safetyGeneral.autoRestartTime);
            table.setValue(Shared.getMessage("Number of restarts"),m_controllerConfiguration.safetyGeneral.numberRestarts);

            table.setValue(Shared.getMessage("Bright mode nominal mains voltage"),m_controllerConfiguration.safetyGeneral.brightNominalMainsVoltage);
            table.setValue(Shared.getMessage("Dimming mode nominal mains voltage"),m_controllerConfiguration.safetyGeneral.dimmingNominalMainsVoltage);

            table.setValue(Shared.getMessage("Protective earth deviation for warning"),m_controllerConfiguration.safetyGeneral.warningProtetiveEarthDeviation);
            table.setValue(Shared.getMessage("Protective earth deviation for failure"),m_controllerConfiguration.safetyGeneral.failureProtetiveEarthDeviation);

            // Index 0 is the blank entry and index n is the entry numbered n; for example,
            // dimmingDigitalInput 5 shows "Digital input 5".
            table.setValueIndex(Shared.getMessage("Dimming mode input"), m_controllerConfiguration.safetyGeneral.dimmingDigitalInput);
            table.setValueIndex(Shared.getMessage("Dimming mode output"), m_controllerConfiguration.safetyGeneral.dimmingDigitalOutput);

        } catch (Exception exception) {
            // Nothing to do
        }
        grants();
        initialising = false;
    }

    private void initialise() {

        try {

            // Auto restart
            String[] textRestartTypes = {
                    Shared.getMessage("Disabled"),
                    Shared.getMessage("Mains errors"),
                    Shared.getMessage("Temperature errors"),
                    Shared.getMessage("All errors"),
                    Shared.getMessage("Major errors")
            };

            // Digital inputs
            List<String> listInputs = new ArrayList<>();
            // The blank entry fills position 0, so the numbered entries line up with positions 1
            // to 128.
            listInputs.add(" ");
            // Adds 128 entries, so the list holds 129 items and a valid index runs from 0 to 128.
            for (int i = 1; i <= 128; i++) {
                listInputs.add(Shared.getMessage("Digital input") + " " + i);
            }
            Object[] textInputs = listInputs.toArray();

            // Digital outputs
            List<String> listOuputs = new ArrayList<>();
            listOuputs.add(" ");
            for (int i = 1; i <= 128; i++) {
                listOuputs.add(Shared.getMessage("Digital output") + " " + i);
            }
            Object[] textOuputs = listOuputs.toArray();

            // The table's scroll pane sits inside this inner panel, and the inner panel fills the
            // centre of this one.
            PanelConfigurationGeneric panel = new PanelConfigurationGeneric();

            table = new FlatTableInput(350);

            // From here on, the translated label is the key for the row; setMeasurementUnits,
            // setField and reload look the row up by the same text.
            table.addTitle(Shared.getMessage("General"), 26);
            // The two numbers are the lower and upper bounds of the field: the minimum voltages
            // accept 16 to 255, while the maximum voltages below accept 0 to 300.
            table.addNumericTextField(Shared.getMessage("Bright mode minimum mains voltage"), 16.0D, 255.0D, 22);
            table.addNumericTextField(Shared.getMessage("Dimming mode minimum mains voltage"), 16.0D, 255.0D, 22);

            table.addNumericTextField(Shared.getMessage("Bright mode maximum mains voltage"), 0.0D, 300.0D, 22);
            table.addNumericTextField(Shared.getMessage("Dimming mode maximum mains voltage"), 0.0D, 300.0D, 22);

            table.addNumericTextField(Shared.getMessage("Critical frequency limit"), 0.0D, 20.0D, 22);
            table.addNumericTextField(Shared.getMessage("Frequency limit"), 0.0D, 20.0D, 22);

            // The position of the chosen item is what setFieldIndex stores, as in reload.
            table.addComboBox(Shared.getMessage("Auto restart type"), textRestartTypes, 22);
            table.addNumericTextField(Shared.getMessage("Auto restart time"), 0.0D, 255.0D, 22);
            table.addNumericTextField(Shared.getMessage("Number of restarts"), 0.0D, 9.0D, 22);

            table.addNumericTextField(Shared.getMessage("Bright mode nominal mains voltage"), 0.0D, 255.0D, 22);
            table.addNumericTextField(Shared.getMessage("Dimming mode nominal mains voltage"), 0.0D, 255.0D, 22);

            table.addNumericTextField(Shared.getMessage("Protective earth deviation for warning"), 0.0D, 300.0D, 22);
            table.addNumericTextField(Shared.getMessage("Protective earth deviation for failure"), 0.0D, 300.0D, 22);

            table.addComboBox(Shared.getMessage("Dimming mode input"), textInputs, 22);
            table.addComboBox(Shared.getMessage("Dimming mode output"), textOuputs, 22);

            // Unit labels are set after every row exists because they refer to rows by label;
            // frequency limits show "%" and restart time shows "s".
            table.setMeasurementUnits(Shared.getMessage("Bright mode minimum mains voltage"), Shared.getMessage("V"), 150, 0);
            table.setMeasurementUnits(Shared.getMessage("Dimming mode minimum mains voltage"), Shared.getMessage("V"), 150, 0);

            table.setMeasurementUnits(Shared.getMessage("Bright mode maximum mains voltage"), Shared.getMessage("V"), 150, 0);
            table.setMeasurementUnits(Shared.getMessage("Dimming mode maximum mains voltage"), Shared.getMessage("V"), 150, 0);

            table.setMeasurementUnits(Shared.getMessage("Critical frequency limit"), Shared.getMessage("%"), 150, 0);
            table.setMeasurementUnits(Shared.getMessage("Frequency limit"), Shared.getMessage("%"), 150, 0);

            table.setMeasurementUnits(Shared.getMessage("Auto restart time"), Shared.getMessage("s"), 150, 0);

            table.setMeasurementUnits(Shared.getMessage("Bright mode nominal mains voltage"), Shared.getMessage("V"), 150, 0);
            table.setMeasurementUnits(Shared.getMessage("Dimming mode nominal mains voltage"), Shared.getMessage("V"), 150, 0);

            table.setMeasurementUnits(Shared.getMessage("Protective earth deviation for warning"), Shared.getMessage("V"), 150, 0);
            table.setMeasurementUnits(Shared.getMessage("Protective earth deviation for failure"), Shared.getMessage("V"), 150, 0);

            // Binds each row to the named field of safetyGeneral; the strings must match the
            // model's field names exactly, including their spelling.
            table.setField(Shared.getMessage("Bright mode minimum mains voltage"), m_controllerConfiguration.safetyGeneral,"brightMinimumMainsVoltage");
            table.setField(Shared.getMessage("Dimming mode minimum mains voltage"), m_controllerConfiguration.safetyGeneral,"dimmingMinimumMainsVoltage");

            table.setField(Shared.getMessage("Bright mode maximum mains voltage"), m_controllerConfiguration.safetyGeneral,"brightMaximumMainsVoltage");
            table.setField(Shared.getMessage("Dimming mode maximum mains voltage"), m_controllerConfiguration.safetyGeneral,"dimmingMaximumMainsVoltage");

            table.setField(Shared.getMessage("Critical frequency limit"), m_controllerConfiguration.safetyGeneral,"criticalFrequencyLimit");
            table.setField(Shared.getMessage("Frequency limit"), m_controllerConfiguration.safetyGeneral,"frequencyLimit");

            // Combo rows use setFieldIndex, so the bound field takes the selected position rather
            // than the item text.
            table.setFieldIndex(Shared.getMessage("Auto restart type"), m_controllerConfiguration.safetyGeneral, "autoRestartType");
            table.setField(Shared.getMessage("Auto restart time"), m_controllerConfiguration.safetyGeneral,"autoRestartTime");
            table.setField(Shared.getMessage("Number of restarts"), m_controllerConfiguration.safetyGeneral,"numberRestarts");

            table.setField(Shared.getMessage("Bright mode nominal mains voltage"), m_controllerConfiguration.safetyGeneral,"brightNominalMainsVoltage");
            table.setField(Shared.getMessage("Dimming mode nominal mains voltage"), m_controllerConfiguration.safetyGeneral,"dimmingNominalMainsVoltage");

            table.setField(Shared.getMessage("Protective earth deviation for warning"), m_controllerConfiguration.safetyGeneral,"warningProtetiveEarthDeviation");
            table.setField(Shared.getMessage("Protective earth deviation for failure"), m_controllerConfiguration.safetyGeneral,"failureProtetiveEarthDeviation");

            table.setFieldIndex(Shared.getMessage("Dimming mode input"), m_controllerConfiguration.safetyGeneral, "dimmingDigitalInput");
            table.setFieldIndex(Shared.getMessage("Dimming mode output"), m_controllerConfiguration.safetyGeneral, "dimmingDigitalOutput");

            panel.setLayout(new BorderLayout());
            panel.add(table.getScrollPane(), BorderLayout.CENTER);
            this.setLayout(new BorderLayout());
            this.add(panel, BorderLayout.CENTER);

        } catch (Exception exception) {
            // Nothing to do
        }
    }

    private int getValueIndex(int index) {
        if (index == 0)
            return 0;
        else
            return index;
    }

    private int setValueIndex(int value) {
        if (value == 0)
            return 0;
        else
            return value;
    }

    private int getValueOutputIndex(int index) {
        return index;
    }

    private int setValueOutputIndex(int value) {
        return value;
    }

}
