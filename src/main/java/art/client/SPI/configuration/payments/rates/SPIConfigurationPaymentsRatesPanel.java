/*
 * Edits one rate in a form of labelled fields and two date-time pickers, and saves it to the
 * server with an update button. The owning table panel calls reload(Rate) on each selection;
 * reload fills the form through reloadTableConsumer and applies the stored edit flag through edit.
 * Name, cost and IVA fields are bound to the rate by setField, the pickers write the start and end
 * timestamps straight into it, and the description is copied in only when saving. The edit flag
 * survives reloads with no rate, so edit mode returns when the next rate is shown.
 */
package art.client.SPI.configuration.payments.rates;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.gmao.spi.payments.Rate;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SPIConfigurationPaymentsRatesPanel extends ArticFlatPanel {

    /**
     * Edit mode as last requested, kept even while no rate is shown.
     */
    private boolean isEditing = false;
    /**
     * The same object the table row holds, so the bound fields change that row's rate directly.
     */
    private Rate rates;
    private FlatButton buttonUpdateRates;
    /**
     * Set in getTableData, which initialise calls, so both consumers and the pickers exist before
     * any reload or edit.
     */
    private Consumer<Boolean> isTableEditingConsumer;
    private Consumer<Rate> reloadTableConsumer;
    private FlatDatePicker datePickerFrom;
    private FlatDatePicker datePickerTo;
    /**
     * The description is not bound with setField, so the update button reads it through this
     * supplier.
     */
    private Supplier<String> textAreaValue = null;

    public SPIConfigurationPaymentsRatesPanel() {
        initialise();
    }

    public void initialise() {
        final ArticFlatPanel panel = new ArticFlatPanel();
        panel.setCenterComponent(ArticFlatPanel.getPanelWith(getTableData()).withBottomBorder());
        panel.setSouthComponent(getPanelUpdateRates().withTopBorder());
        setCenterComponent(panel);
    }

    @Override
    public void selection() {// Not used
    }

    @Override
    public void deselection() {// Not used
    }

    public void reload(final Rate rates) {
        // The rate is stored before reload, which reads it back through getRate.
        setRates(rates);
        reload();
    }

    private void setRates(final Rate rates) {
        this.rates = rates;
    }

    @Override
    public void reload() {
        // Runs before the null check so the form is always blanked first, then refilled when there
        // is a rate.
        reloadTableConsumer.accept(getRate());
        if (getRate() != null) {
            isTableEditingConsumer.accept(isEditing);
            edit(isEditing);
        } else {
            // Example: edit is on and the selection is cleared. The form is blanked and made
            // read-only, edit(false) disables the button and pickers, and restoring isEditing to
            // true means the next selected rate opens editable.
            reloadTableConsumer.accept(null);
            isTableEditingConsumer.accept(false);
            final boolean previousValue = isEditing;
            edit(false);
            isEditing = previousValue;
        }
    }

    @Override
    public void edit(final boolean value) {
        // The flag is stored before the early return, so a request to edit with no rate is
        // remembered without touching the form.
        isEditing = value;
        if (value && getRate() == null) 
            return;
        isTableEditingConsumer.accept(value);
        buttonUpdateRates.setEnabled(value);
        
        // A picker is built from several components, so every one of them is enabled or disabled.
        ArticSwingUtils.getAllComponents(datePickerFrom).forEach(com -> com.setEnabled(value));
        ArticSwingUtils.getAllComponents(datePickerTo).forEach(com -> com.setEnabled(value));
    }

    public Component getTableData() {
        // Both pickers are created here, before the consumers below capture them.
        datePickerFrom = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        datePickerFrom.addListener(datePickerFrom.new DatePickerListener() {

            @Override
            public void time(final long timestamp) {
            }

            @Override
            public void search(final long timestamp) {
            }

            @Override
            public void timeChanged(final long timestamp) {
                // Writes the picked start straight into the current rate, so the dates need no
                // separate binding.
                getRate().timestampStart = timestamp;
            }
        });
        datePickerTo = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
        datePickerTo.addListener(datePickerFrom.new DatePickerListener() {

            @Override
            public void time(final long timestamp) {
            }

            @Override
            public void search(final long timestamp) {
            }

            @Override
            public void timeChanged(final long timestamp) {
                getRate().timestampEnd = timestamp;
            }
        });
        final FlatTableInput tableInput = new FlatTableInput(200);
        // Every field is addressed later by its translated label, so setValue and setField must
        // use exactly these strings, including the "(%)" suffix on IVA.
        tableInput.addTextField(Shared.getMessage("Name"), 24);
        tableInput.addComponent(Shared.getMessage("Timestamp start"), datePickerFrom, 24);
        tableInput.addComponent(Shared.getMessage("Timestamp end"), datePickerTo, 24);
        tableInput.addNumericTextField(Shared.getMessage("Cost light vehicles"), 0d, 0d, 24);
        tableInput.addNumericTextField(Shared.getMessage("Cost heavy vehicles 1"), 0d, 0d, 24);
        tableInput.addNumericTextField(Shared.getMessage("Cost heavy vehicles 2"), 0d, 0d, 24);
        tableInput.addNumericTextField(Shared.getMessage("IVA") + "(%)", 0d, 0d, 24);
        tableInput.addTextArea(Shared.getMessage("Description"), 72);
        // Looks the value up by label on each call, so it returns the text present at save time.
        textAreaValue = () -> (String) tableInput.getValue(Shared.getMessage("Description"));
        isTableEditingConsumer = val -> tableInput.setEditable(val);
        reloadTableConsumer = rate -> {
            // Unbinds and empties every field except Description; an error on one field is
            // swallowed so the rest are still cleared. With no rate, the description text stays as
            // it was.
            tableInput.getComponentsNames().forEach(name -> {
                try {
                    if (!name.equals(Shared.getMessage("Description"))) {
                        tableInput.setField(name, null, "");
                        tableInput.setValue(name, "");
                    }
                } catch (final Exception ex) {
                }
            });
            // The date pickers hold no empty date, so their text is blanked too; the timestamps the
            // rate has are shown again below.
            ArticSwingUtils.<JTextField>getComponentsOfType(datePickerFrom, JTextField.class).forEach(field -> field.setText(""));
            ArticSwingUtils.<JTextField>getComponentsOfType(datePickerTo, JTextField.class).forEach(field -> field.setText(""));
            if (rate != null) {
                tableInput.setValue(Shared.getMessage("Name"), getRate().name);
                tableInput.setValue(Shared.getMessage("Cost light vehicles"), getRate().costLightVehicles);
                tableInput.setValue(Shared.getMessage("Cost heavy vehicles 1"), getRate().costHeavyVehicles1);
                tableInput.setValue(Shared.getMessage("Cost heavy vehicles 2"), getRate().costHeavyVehicles2);
                tableInput.setValue(Shared.getMessage("IVA") + "(%)", getRate().IVA);
                tableInput.setValue(Shared.getMessage("Description"), getRate().description);
                // Null timestamps leave the pickers blank.
                if (getRate().timestampStart != null)
                    datePickerFrom.setTimestamp(getRate().timestampStart);
                if (getRate().timestampEnd != null)
                    datePickerTo.setTimestamp(getRate().timestampEnd);

                // Binding after the values are shown ties later edits to the rate's fields by
                // name; Description is left out and saved from textAreaValue instead.
                tableInput.setField(Shared.getMessage("Name"), getRate(), "name");
                tableInput.setField(Shared.getMessage("Cost light vehicles"), getRate(), "costLightVehicles");
                tableInput.setField(Shared.getMessage("Cost heavy vehicles 1"), getRate(), "costHeavyVehicles1");
                tableInput.setField(Shared.getMessage("Cost heavy vehicles 2"), getRate(), "costHeavyVehicles2");
                tableInput.setField(Shared.getMessage("IVA") + "(%)", getRate(), "IVA");
            }
        };
        return tableInput.getScrollPane();
    }

    private Rate getRate() {
        return rates;
    }

    private ArticFlatPanel getPanelUpdateRates() {
        final ArticFlatPanel panel = new ArticFlatPanel();
        buttonUpdateRates = new FlatButton(Shared.getMessage("Update rate"));
        buttonUpdateRates.setEnabled(false);
        buttonUpdateRates.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonUpdateRates.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonUpdateRates.addActionListener(evt -> {
            try {
                // The description is copied in just before sending, as the one field not bound to
                // the rate. Success and failure each show a dialog on the parent window.
                getRate().description = textAreaValue.get();
                InvokesSPI.setRate(getRate());
                FlatDialog.showDialog((JFrame) getParentWindow().get(), Shared.getMessage("Rate update"), Shared.getMessage("Rate was succesfully updated"), true, FlatDialog.INFORMATION);
            } catch (final Exception ex) {
                FlatDialog.showDialog((JFrame) getParentWindow().get(), Shared.getMessage("Error updating rates"), ex.getMessage(), true, FlatDialog.ERROR);
            }
        });
        // Width 0 with height 32 fixes the button's height while the panel sets its width.
        buttonUpdateRates.setPreferredSize(new Dimension(0, 32));
        buttonUpdateRates.revalidate();
        panel.setCenterComponent(buttonUpdateRates);
        return panel;
    }
}
