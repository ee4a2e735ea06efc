/*
 * Lists the SPI server's dictionaries in a single-selection table and shows the selected one in a
 * detail panel beside it, in a split pane. The constructor builds the widgets, then fetches the
 * list on a background thread and applies it on the Swing event thread; reload() fetches on the
 * calling thread instead. Selecting a row hands that same Dictionary object to the detail panel
 * and enables the remove button. The add and remove buttons are put into the enclosing window's
 * menu on selection() and taken out on deselection(), while edit() shows or hides them and passes
 * the mode to the detail panel.
 */
package art.client.SPI.configuration.dictionaries;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.gmao.spi.dictionary.Dictionary;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel to configure SPI.
 *
 */
public class SPIConfigurationDictionariesPanel extends ArticFlatPanel {

    private FlatButton buttonAddDictionary;
    private FlatButton buttonRemoveDictionary;
    /**
     * Rows are Dictionary objects, shown by their name member.
     */
    private FlatTableVerticalFilter tableDictionarys;
    private SPIConfigurationDictionariesPanelDictionary panelDictionary;

    public SPIConfigurationDictionariesPanel() {
        initialise();
        // The listing runs on the common fork-join pool so the UI is not blocked, and invokeLater
        // brings the table update back to the event thread.
        CompletableFuture.supplyAsync(InvokesSPI::listDictionariesNoException)
            .thenAccept(dictionarys -> SwingUtilities.invokeLater(() -> this.applyDictionarys(dictionarys)));
    }

    @Override
    public void timer() {
        this.tableDictionarys.repaint();
    }

    @Override
    public void reload() {
        /*  We get the dictionaries from the server remote interface and update the table with them */
        this.applyDictionarys(InvokesSPI.listDictionariesNoException());
    }

    /**
     * A present array replaces every row and an empty Optional clears the table, so a failed
     * listing shows an empty list rather than stale rows.
     */
    private void applyDictionarys(Optional<Dictionary[]> dictionarys) {
        if (dictionarys.isPresent()) {
            this.tableDictionarys.tableData.setData(dictionarys.get());
        } else {
            this.tableDictionarys.tableData.clearData();
        }
        this.tableDictionarys.repaint();
    }

    @Override
    public void selection() {
        // The ancestor is null until the panel is placed in a window, and then no buttons are
        // added.
        var window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.addButtonSeparator();
            window.addButtonMenu(this.buttonAddDictionary);
            window.addButtonMenu(this.buttonRemoveDictionary);
        }
    }

    @Override
    public void deselection() {
        var window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.removeComponentMenu(this.buttonAddDictionary);
            window.removeComponentMenu(this.buttonRemoveDictionary);
        }

    }

    @Override
    public void edit(boolean value) {
        this.panelDictionary.edit(value);
        this.buttonAddDictionary.setVisible(value);
        this.buttonRemoveDictionary.setVisible(value);
    }

    public void initialise() {
        this.tableDictionarys = this.getTableDictionarys();
        this.panelDictionary = new SPIConfigurationDictionariesPanelDictionary();
        // Only the width is a hint here; the split pane sets the height.
        this.panelDictionary.setPreferredSize(new Dimension(500, 0));

        this.buttonAddDictionary = new FlatButton(Shared.getMessage("Add dictionary"));
        this.buttonAddDictionary.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_car_crash.png"));
        this.buttonAddDictionary.getLook().horizontalAlignment = 0;
        this.buttonAddDictionary.addActionListener(this::addDictionary);
        // Hidden until edit(true) shows it.
        this.buttonAddDictionary.setVisible(false);
        this.buttonAddDictionary.revalidate();

        this.buttonRemoveDictionary = new FlatButton(Shared.getMessage("Remove dictionary"));
        this.buttonRemoveDictionary.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_car_crash.png"));
        this.buttonRemoveDictionary.getLook().horizontalAlignment = 0;
        this.buttonRemoveDictionary.addActionListener(this::removeDictionary);
        this.buttonRemoveDictionary.setVisible(false);
        // Stays disabled until the selection listener sees a selected row.
        this.buttonRemoveDictionary.setEnabled(false);
        this.buttonRemoveDictionary.revalidate();

        var splitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(
            this.tableDictionarys,
            this.panelDictionary.getPanelWithTitle(Shared.getMessage("Selected dictionary")));
        // Proportional location, so each side gets half the width.
        splitPane.setDividerLocation(0.5);
        this.setCenterComponent(splitPane);

    }

    /**
     * For each selected Dictionary, the server copy is deleted only if the server still has one,
     * and the row is removed either way. If deleteDictionary throws, removeData is skipped, so the
     * row stays and an error dialog is shown instead.
     */
    private void removeDictionary(ActionEvent evt) {
        for (var obj : this.tableDictionarys.getSelectedData()) {
            if (obj instanceof Dictionary) {
                try {
                    if (InvokesSPI.getDictionaryNoException(Dictionary.class.cast(obj).name).isPresent()) {
                        InvokesSPI.deleteDictionary(Dictionary.class.cast(obj).name);
                    }
                    this.tableDictionarys.tableData.removeData(obj);
                } catch (Exception ex) {
                    FlatDialog.showDialog(
                        (JFrame) this.getParentWindow().get(),
                        Shared.getMessage("Error deleting dictionary"),
                        ex.getMessage(),
                        true,
                        FlatDialog.ERROR);
                }
            }
        }
        this.tableDictionarys.repaint();
        // The removed dictionary may still be loaded in the detail panel, so it is cleared.
        this.panelDictionary.reload(null);
    }

    /**
     * Asks for a name, creates an empty Dictionary on the server, then adds and selects its row.
     * An existing name or a failed server call shows an error dialog and leaves the table
     * unchanged.
     */
    private void addDictionary(ActionEvent evt) {
        var name = FlatDialog.showDialogInput(
                (JFrame) SwingUtilities.getWindowAncestor(this),
                Shared.getMessage("New dictionary"),
                Shared.getMessage("Please, enter the dictionary name"),
                true,
                FlatDialog.INPUT);
        // Null (cancelled) and empty input are ignored.
        if (name == null || name.isEmpty()) {
            return;
        }
        var dictionary = new Dictionary();
        dictionary.name = name;
        try {
            // A dictionary already on the server is not emptied by an empty one of its name.
            if (InvokesSPI.getDictionaryNoException(name).isPresent()) {
                // Thrown so the duplicate case reaches the same error dialog as a server failure.
                throw new Exception(Shared.getMessage("Dictionary already exists"));
            }
            InvokesSPI.setDictionary(dictionary);
            // The list holds only the fixed dictionaries, so the new one is added to the table
            // and selected, which loads it into the detail panel for its values.
            this.tableDictionarys.tableData.addData(dictionary);
            this.tableDictionarys.setSelectedObjects(new Object[] { dictionary });
        } catch (Exception ex) {
            FlatDialog.showDialog(
                (JFrame) this.getParentWindow().get(),
                Shared.getMessage("Error adding dictionary"),
                ex.getMessage(),
                true,
                FlatDialog.ERROR);
        }
        this.tableDictionarys.repaint();
    }

    /**
     * Builds the table with one read-only column bound to the name member. The selection listener
     * keeps the detail panel and the remove button in step with the current row.
     */
    private FlatTableVerticalFilter getTableDictionarys() {
        var table = new FlatTableVerticalFilter();

        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric( Shared.getMessage("Name"), "name", 1, false, true, SwingConstants.LEFT));

        table.initialise();

        table.tableData.properties.sortNameColumn = Shared.getMessage("Name");
        // The table sorts on the Name column with sortAscendent set to false.
        table.tableData.properties.sortAscendent = false;

        // With single selection, removeDictionary acts on one dictionary at a time.
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setEditable(false);
        table.allowEditing(false);
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((obj) -> {
            // A null or empty selection clears the detail panel and disables remove.
            boolean objectSelected = obj != null && obj.length  > 0;
            if (objectSelected) {
                this.panelDictionary.reload(Dictionary.class.cast(obj[0]));
            } else {
                this.panelDictionary.reload(null);
            }
            this.buttonRemoveDictionary.setEnabled(objectSelected);
        }));
        return table;
    }
}
