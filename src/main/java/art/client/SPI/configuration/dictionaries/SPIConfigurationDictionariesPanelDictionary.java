/*
 * Shows and edits one Dictionary: a name form at the top, a table of its values with an add
 * button, and an update button that sends the whole object to the server. getTableData builds the
 * form and stores two lambdas that reload() and edit() use to reach it, so initialise() must run
 * before either one. Adding or deleting values changes the held Dictionary's values list directly,
 * and nothing reaches the server until Update is pressed. isEditing keeps the requested mode
 * across dictionary changes, so clearing the dictionary disables the controls without losing that
 * mode.
 */
package art.client.SPI.configuration.dictionaries;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.gmao.spi.dictionary.Dictionary;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel to configure SPI.
 *
 */
public class SPIConfigurationDictionariesPanelDictionary extends ArticFlatPanel{

    /**
     * Last mode passed to edit(); reload() applies it again to each new dictionary.
     */
    private boolean isEditing = false;
    /**
     * Null means nothing is selected. This is the same object as the parent table's row, so local
     * changes also show there.
     */
    private Dictionary dictionary;
    private FlatButton buttonUpdateDictionary;
    private Consumer<Boolean> isTableEditingConsumer;
    private Consumer<Dictionary> reloadTableConsumer;
    private FlatTableVerticalFilter tableValues;
    private FlatButton buttonAddValue;

    public SPIConfigurationDictionariesPanelDictionary() {
        this.initialise();
    }

    public void initialise() {
        var panel = new ArticFlatPanel();
        // The order matters: these three builders assign the consumers, tableValues,
        // buttonAddValue and buttonUpdateDictionary that reload() and edit() dereference.
        panel.setNorthComponent(ArticFlatPanel.getPanelWith(this.getTableData()).withBottomBorder());
        panel.setCenterComponent(this.getPanelValues().withTopAndBottomBorders());
        panel.setSouthComponent(this.getPanelUpdateDictionary().withTopBorder());
        this.setCenterComponent(panel);
    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {
    }

    public void reload(Dictionary dictionary) {
        this.setDictionary(dictionary);
        reload();
    }

    private void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void reload() {
        // Clears every form field, then fills the name field when a dictionary is held.
        this.reloadTableConsumer.accept(this.getDictionary());
        if(this.getDictionary() != null){
            // Applies the saved mode again, so a newly selected dictionary opens in the mode the
            // user was last in.
            this.edit(this.isEditing);
            if(this.getDictionary().values != null){
                this.tableValues.tableData.setData(this.getDictionary().values.toArray());
            }else{
                this.tableValues.tableData.clearData();
            }
        }else{
            this.reloadTableConsumer.accept(null);
            this.tableValues.tableData.clearData();
            // edit(false) overwrites isEditing, so the mode is saved and restored around it. For
            // example, in edit mode, a selection of nothing disables the controls but keeps
            // isEditing true, and the next dictionary reopens editable.
            var isEditingValue = this.isEditing;
            this.edit(false);
            this.isEditing = isEditingValue;
        }
        this.tableValues.repaint();
    }

    @Override
    public void edit(boolean value) {
        this.isEditing = value;
        // The mode is always recorded, but enabling is skipped when there is no dictionary, so the
        // add and update buttons cannot act on null; disabling is always applied.
        if(value == true && this.getDictionary() == null){
            return;
        }
        this.tableValues.setEditable(value);
        this.isTableEditingConsumer.accept(value);
        this.buttonAddValue.setEnabled(value);
        this.buttonUpdateDictionary.setEnabled(value);
    }

    public Component getTableData() {
        var tableInput = new FlatTableInput(200);
        tableInput.addTextField(Shared.getMessage("Name"), 24);
        this.isTableEditingConsumer = (val) -> tableInput.setEditable(val);
        this.reloadTableConsumer = (dictionary) -> {
            // Each field's binding and value is reset to empty. Exceptions are swallowed per
            // field, so one failing field does not stop the others from being cleared.
            tableInput.getComponentsNames().forEach(name -> {
                try {
                    tableInput.setField(name, null, "");
                    tableInput.setValue(name, "");
                } catch (Exception ex) {
                }
            });
            if(dictionary != null){
                tableInput.setValue(Shared.getMessage("Name"), this.getDictionary().name);
                // After the value is shown, the field is given the held dictionary and its "name"
                // member.
                tableInput.setField(Shared.getMessage("Name"), this.getDictionary(), "name");
            }
        };
        return tableInput.getScrollPane();
    }

    private Dictionary getDictionary(){
        return this.dictionary;
    }

    private ArticFlatPanel getPanelUpdateDictionary() {
        var panel = new ArticFlatPanel();
        this.buttonUpdateDictionary = new FlatButton(Shared.getMessage("Update dictionary"));
        this.buttonUpdateDictionary.setEnabled(false);
        this.buttonUpdateDictionary.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        this.buttonUpdateDictionary.getLook().horizontalAlignment = 0;
        // Sends the held dictionary with its locally changed values. Both success and failure are
        // reported in a dialog.
        this.buttonUpdateDictionary.addActionListener((evt) -> {
            try {
                InvokesSPI.setDictionary(this.getDictionary());
                FlatDialog.showDialog((JFrame) this.getParentWindow().get(),
                        Shared.getMessage("Dictionary update"),
                        Shared.getMessage("Dictionary was succesfully updated"),
                        true,
                        FlatDialog.INFORMATION);
            } catch (Exception ex) {
                FlatDialog.showDialog((JFrame) this.getParentWindow().get(),
                        Shared.getMessage("Error updating dictionary"),
                        ex.getMessage(),
                        true,
                        FlatDialog.ERROR);
            }
        });
        this.buttonUpdateDictionary.setPreferredSize(new Dimension(0, 32));
        this.buttonUpdateDictionary.revalidate();
        panel.setCenterComponent(this.buttonUpdateDictionary);
        return panel;
    }

    private ArticFlatPanel getPanelValues() {
        this.tableValues = this.getTableValues();
        // Only delete is handled; the other callbacks do nothing.
        this.tableValues.addFlatTableListener(new FlatTableListener() {
            @Override public void doubleClick(Object[] objects) {}
            @Override public void selection(Object[] objects) {}
            @Override public void modified(Object object) {}
            @Override public void add(int index) {}

            @Override public void delete(Object[] objects, KeyEvent evt) {
                // A null or empty array is ignored. Otherwise the rows leave the table and the
                // matching entries leave the values list, so the next reload() does not bring them
                // back.
                if(objects != null && objects.length > 0){
                    // Remove from table
                    Stream.of(objects).forEach(tableValues.tableData::removeData);
                    // Remove from data
                    getDictionary().values.removeAll(Arrays.asList(objects));
                    tableValues.repaint();
                }
            }
            @Override public void button(Object source, Object[] objects) {}
        });
        var panel = new ArticFlatPanel();
        this.buttonAddValue = new FlatButton(Shared.getMessage(""));
        this.buttonAddValue.setPreferredSize(new Dimension(28, 28));
        this.buttonAddValue.addActionListener(this::addValue);
        this.buttonAddValue.getLook().horizontalAlignment = 0;
        this.buttonAddValue.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add199.png"));
        // Only edit(true) with a dictionary held enables it, and reload(null) disables it again,
        // so addValue always has a dictionary.
        this.buttonAddValue.setEnabled(false);
        this.buttonAddValue.revalidate();
        panel.setCenterComponent(ArticFlatPanel.getPanelWith(this.tableValues).withRightBorder());
        panel.setEastComponent(ArticFlatPanel.getPanelWith(this.buttonAddValue).withLeftBorder());
        return panel;
    }

    /**
     * Creates the values list on first use, then appends the entered text. A cancelled or empty
     * input adds nothing, but the panel still reloads.
     */
    private void addValue(ActionEvent evt){
        if(this.getDictionary().values == null){
            this.getDictionary().values = new ArrayList<>();
        }
        var value = FlatDialog.showDialogInput(
                (JFrame) SwingUtilities.getWindowAncestor(this),
                Shared.getMessage("New value"),
                Shared.getMessage("Please, enter the dictionary value"),
                true,
                FlatDialog.INPUT);
        if(value != null && value.isEmpty() == false){
            this.getDictionary().values.add(value);
        }
        // Rebuilds the table from the values list and applies the edit mode again.
        this.reload();
    }

    private FlatTableVerticalFilter getTableValues() {
        var table = new FlatTableVerticalFilter();

        // Each cell shows the row's toString result.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric( Shared.getMessage("Value"), "toString", 1, false, true, SwingConstants.LEFT));

        table.initialise();

        table.tableData.properties.sortNameColumn = Shared.getMessage("Lane");
        table.tableData.properties.sortAscendent = false;

        // Multiple selection lets one delete remove several values at once.
        table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setEditable(false);
        table.allowEditing(false);
        return table;
    }
}
